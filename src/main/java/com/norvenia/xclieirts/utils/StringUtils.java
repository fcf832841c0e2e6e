/*
 * Provides string helpers: a blank check and literal-separator split and join.
 */
package com.norvenia.xclieirts.utils;

import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, as does null.
        return s == null || s.trim().isEmpty();
    }

    /** Splits str on the literal separator. */
    public static String[] convertStrToArray(String str, String separator) {
        if (str == null || str.isEmpty()) return new String[0];
        // Quoting makes separators such as "." or "|" split literally. String.split drops trailing
        // empty parts, so "a,b,," gives two items.
        return str.split(Pattern.quote(separator));
    }

    /** Joins list with the separator. */
    public static String convertToString(List<String> list, String separator) {
        return list == null ? "" : String.join(separator, list);
    }
}
