/*
 * Shows a centered short toast built from a custom layout, and skips the toast when calls come in
 * quick succession. The newest toast is kept in mainToast.
 */
package com.yd.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ejzxtk.R;

/**
 * 此工具类用于显示 Toast
 */

public class ToastUtil {
    public static Toast mainToast;
    private static long lastToastTime = 0;
    public static void ToastInfo(Context context,String string){
        // 如果时间较短, 则不弹出信息
        long curTime = System.currentTimeMillis();
        // A toast shows only if more than 1000 ms have passed since the previous call.
        if(curTime - lastToastTime > 1000){
            View view = LayoutInflater.from(context).inflate(R.layout.king_toast, null);
            TextView txtView_Context = (TextView) view.findViewById(R.id.txt_context);
            txtView_Context.setText(string);
            Toast toast = new Toast(context);
            mainToast = toast;
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }

        // Updated even when the toast was skipped, so calls 800 ms apart (0, 800, 1600) show only
        // the first one.
        lastToastTime = curTime;
    }

}
