package com.briterix.app.Utily;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class reg {
    /**
     * The first match of regex in text, or "" when there is none.
     */
    public static String getBack(String text, String regex) {
        // The pattern is compiled on every call. An empty match also returns "", so the result
        // cannot tell it from no match.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
