/*
 * Keeps login data and other app values in one private SharedPreferences file named "prefs", which
 * every accessor reaches through prefs(). setUser writes the user's fields under fixed keys that
 * getUserId and getString read back. setString and setInt store other keys in the same file, so
 * removeUser's clear wipes those values too. Writes use apply, which updates the in-memory values
 * at once and saves to disk in the background.
 */
package com.yd.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.yd.ejzxtk.model.UserBean;

/**
 * SharedPreferences 存取：登录用户信息和练习进度
 */
public class PrefsUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, so the height falls back to
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Stores the logged-in user; each field is read back with getString under its own name.
     */
    public static void setUser(Context context, UserBean user) {
        // One editor applies all nine fields together, so a reader never sees a half-written user.
        prefs(context).edit()
                .putString("uid", user.getUid())
                .putString("username", user.getUsername())
                .putString("avatar", user.getAvatar())
                .putString("mobile", user.getMobile())
                .putString("did", user.getDid())
                .putString("zid", user.getZid())
                .putString("gangwei", user.getGangwei())
                .putString("line", user.getLine())
                .putString("time", user.getTime())
                .apply();
    }

    /**
     * 退出登录：清除所有保存的数据
     */
    public static void removeUser(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static String getUserId(Context context) {
        return getString(context, "uid");
    }

    /**
     * Returns "" when the key is absent, so a missing value never shows as "null".
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
