package com.tencent.assistant.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * String handling: sort keys for names.
 */
public class StringHelper {

    private static Transliterator toLatin;

    /**
     * The key names are sorted by: Chinese characters become pinyin (where the platform has the
     * Han-Latin transliterator, Android 10 and later), then the text is lower-cased. Null gives "".
     */
    public static String getSortKey(String name) {
        if (name == null) {
            return "";
        }
        String key = name.trim();
        if (Build.VERSION.SDK_INT >= 29) {
            key = latin().transliterate(key);
        }
        return key.toLowerCase(Locale.ENGLISH);
    }

    private static synchronized Transliterator latin() {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin;
    }
}
