/*
 * Checks whether a package has a task among the first 100 running tasks by comparing each task's
 * base activity package.
 */
package com.yd.common.utils;

import android.content.Context;

import java.util.List;

/**
 * 应用状态
 */
public class AppUtils {

    /**
     * @return 0 表示该应用没有正在运行的页面，1 表示有
     */
    public static int isAppAlive(Context context, String packageName) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (android.app.ActivityManager.RunningTaskInfo task : tasks) {
            // Returns 1 at the first match; a task without a base activity is skipped.
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return 1;
            }
        }
        return 0;
    }
}
