/*
 * Typed wrappers over one private preferences file, "rennobex_sp", opened again through
 * App.getContext() on every call. Writes use apply, so the new value can be read at once while the
 * disk write finishes in the background.
 */
package com.rennobex.education.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennobex.education.App;

/**
 * Values kept across starts, in the app's SharedPreferences.
 */
public class SpTools {

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences("rennobex_sp", Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        // apply does not report failures. The same key read with a getter of another type throws
        // ClassCastException.
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        // def is returned only when the key has never been stored.
        return sp().getString(key, def);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }
}
