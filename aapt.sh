#!/usr/bin/env bash
# Does what Android's Gradle plugin would, with Debian's aapt: unpacks the AndroidX aars that Maven
# copied to target/aars (classes into target/classes, resources beside them), makes R and the
# resource apk, and writes the file through which Robolectric finds the app. Maven runs it.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes/com/android/tools $t/generated-sources/r
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then
        # API 29's aapt takes neither <id name="x"/> nor the attribute android:lStar.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
        res+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F $t/app.apk --extra-packages androidx.activity:androidx.cardview:androidx.core:androidx.customview.poolingcontainer:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.startup
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.briterix.app\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.apk" > $t/classes/com/android/tools/test_config.properties
