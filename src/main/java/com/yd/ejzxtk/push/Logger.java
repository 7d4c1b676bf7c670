package com.yd.ejzxtk.push;

import android.util.Log;

/**
 * Static log helpers for the push code, writing through android.util.Log.
 */
public class Logger {

    public static void e(String tag, String msg) {
        // Passes straight to Log.e; msg must not be null.
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
