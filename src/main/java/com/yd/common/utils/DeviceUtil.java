/*
 * Reads sizes and density from the display metrics.
 */
package com.yd.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和单位换算
 */
public class DeviceUtil {

    /**
     * @return {宽, 高}，单位 px
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5 px rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
