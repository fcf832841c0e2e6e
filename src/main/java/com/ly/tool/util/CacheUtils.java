/*
 * Keeps two kinds of state in the tool_cache preferences file. Backend config entries are stored
 * one per key, each prefixed with config_. The logged-in user and their feature list are stored as
 * Gson JSON. setLogin writes both user entries and exitLogin removes both, while isLogin checks
 * only the user entry. canUse reads the feature list back and grants a feature when a matching
 * entry has no end time or one still ahead.
 */
package com.ly.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ly.tool.base.ToolModuleInit;
import com.ly.tool.bean.UserFeature;
import com.ly.tool.bean.UserPassword;
import com.ly.tool.constants.FeatureEnum;
import com.ly.tool.constants.SysConfigEnum;

import java.util.List;
import java.util.Map;

/** Config from the backend and the logged-in user, kept in SharedPreferences. */
public class CacheUtils {
    private static final String CONFIG = "config_";
    private static final String USER = "user";
    private static final String FEATURES = "features";
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return ToolModuleInit.getContext().getSharedPreferences("tool_cache", Context.MODE_PRIVATE);
    }

    public static void setConfig(Map<String, String> config) {
        SharedPreferences.Editor editor = sp().edit();
        // Entries are added or overwritten, and keys missing from the new map keep their old
        // value.
        for (Map.Entry<String, String> e : config.entrySet()) editor.putString(CONFIG + e.getKey(), e.getValue());
        editor.apply();
    }

    public static String getConfig(String key, String def) {
        // A null default tells a missing entry apart from a stored one, so def applies only when
        // the key is absent.
        String value = sp().getString(CONFIG + key, null);
        return value == null ? def : value;
    }

    public static int getConfigInt(SysConfigEnum key) {
        try {
            // Missing or unparsable values give 0: " 5 " gives 5, "abc" gives 0.
            return Integer.parseInt(getConfig(key.getKeyName(), "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getConfigBoolean(SysConfigEnum key) {
        // Only "true" counts, in any case and after trimming; a missing entry gives false.
        return "true".equalsIgnoreCase(getConfig(key.getKeyName(), "false").trim());
    }

    public static boolean isFree() {
        return getConfigBoolean(SysConfigEnum.IS_FREE);
    }

    public static void setLogin(UserPassword user, List<UserFeature> features) {
        sp().edit().putString(USER, GSON.toJson(user)).putString(FEATURES, GSON.toJson(features)).apply();
    }

    /** Never null (callers read it unguarded): logged out gives a user with an empty name. */
    public static UserPassword getUserPassword() {
        String json = sp().getString(USER, null);
        return json == null ? new UserPassword("", "") : GSON.fromJson(json, UserPassword.class);
    }

    public static String getUserName() {
        UserPassword user = getUserPassword();
        return user == null || user.getUserName() == null ? "" : user.getUserName();
    }

    public static boolean isLogin() {
        // The features entry is not consulted, so a stored user alone means logged in.
        return sp().getString(USER, null) != null;
    }

    public static void exitLogin() {
        sp().edit().remove(USER).remove(FEATURES).apply();
    }

    public static boolean canUse(FeatureEnum feature) {
        if (!isLogin()) return false;
        // The "[]" default turns a missing features entry into an empty list.
        List<UserFeature> features = GSON.fromJson(sp().getString(FEATURES, "[]"), new TypeToken<List<UserFeature>>() {
        }.getType());
        long now = System.currentTimeMillis();
        if (features != null) {
            for (UserFeature f : features) {
                // expireTime 0 means no end; otherwise it is compared with now in milliseconds. An
                // entry ending at now+1000 passes, while one ending exactly at now fails.
                if (feature.name().equals(f.getFeature()) && (f.getExpireTime() == 0 || f.getExpireTime() > now)) return true;
            }
        }
        return false;
    }
}
