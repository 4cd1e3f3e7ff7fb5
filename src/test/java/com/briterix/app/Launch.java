package com.briterix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (no test: run it with `mvn -B test -Dtest=Launch`): does the host's part, as a
 * phone would, for the launcher activity that the manifest names, then prints the texts on the
 * screen and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /** Starts the app from its launcher and follows each activity it starts; gives the last one. */
    public static Activity start() throws Exception {
        // Downloads are written to external storage, which must read as mounted for the app to use
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // Follows the chain, such as splash to main, until a settle starts no further activity of
        // the app.
        for (Intent next; (next = settle(activity)) != null; ) {
            // Robolectric does not launch a started intent, so it is built here from its
            // component; setup runs create, start and resume.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        return activity;
    }

    /**
     * Runs the main looper, delayed handlers included; gives the intent of the app's activity that
     * was started, if one was (the system's, such as the permission request, stay the system's).
     */
    public static Intent settle(Activity activity) {
        // Ten seconds of looper time also runs delayed posts, such as a splash screen's wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // This drains the started-activity queue. Intents without a component, or for another
        // package, are dropped and not seen again.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                return next;
            }
        }
        return null;
    }

    /** Taps the view with that id, as a user would, and lets the app settle. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /** The grid of the screen on show. */
    public static RecyclerView grid(Activity main) {
        // The search is confined to the container, so it finds the grid of the fragment shown and
        // no other recyclerView.
        return main.findViewById(R.id.container).findViewById(R.id.recyclerView);
    }

    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.briterix.app");
        // Resolves the launcher activity from the manifest; get(0) throws if none answers the
        // intent.
        return main.setComponent(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.getComponentName());
    }

    @Test
    public void launch() throws Exception {
        Activity activity = start();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        // Sized from the laid-out decor view. NATIVE graphics mode makes draw fill in real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, which under Maven is the project root.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view not VISIBLE is skipped with all its children, so only texts on show print.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
