/*
 * Reads and writes single preference values. The typed getter or putter is picked from the runtime
 * type of the default or the value. The one-argument pair uses the tool_sp file.
 */
package com.ly.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ly.tool.base.ToolModuleInit;

/** SharedPreferences by the default value's type (Integer, Long, Float, Boolean, else String). */
public class SpUtils {
    public static Object get(String key, Object def) {
        return get(sp("tool_sp"), key, def);
    }

    public static void put(String key, Object value) {
        put(sp("tool_sp"), key, value);
    }

    public static SharedPreferences sp(String name) {
        return ToolModuleInit.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Object get(SharedPreferences sp, String key, Object def) {
        // The default fixes the type that is read; a key stored with another type makes the
        // platform getter throw ClassCastException.
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        // Any other default is read as text: a Double 1.5 reads as the String "1.5", and a null
        // default gives null when the key is missing.
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor e = sp.edit();
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, value == null ? null : value.toString());
        e.apply();
    }
}
