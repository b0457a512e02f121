/*
 * Typed access to one private SharedPreferences file that stores only booleans and strings. put
 * turns any non-Boolean value into its string form.
 */
package com.welmenix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for all keys of the app.
 */
public class SPUtil {
    private static final String FILE_NAME = "weiquan_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers become text, e.g. 5 is stored as "5", so they must be read back with a
            // String default and parsed. A null value is stored as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, but get sees the new value right away.
        editor.apply();
    }

    /** The type of the default picks the stored type: Boolean or String. */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp(context).getBoolean(key, (Boolean) defaultValue);
        }
        return sp(context).getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
