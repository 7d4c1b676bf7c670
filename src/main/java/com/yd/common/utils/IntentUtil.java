/*
 * Starts activities by class with a plain Intent and no extras, through one shared instance.
 */
package com.yd.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class IntentUtil {
    private static final IntentUtil instance = new IntentUtil();

    public static IntentUtil get() {
        return instance;
    }

    public void goActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public void goActivityResult(Activity activity, Class<?> cls, int requestCode) {
        // requestCode comes back in the caller's onActivityResult to tell which launch returned.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
