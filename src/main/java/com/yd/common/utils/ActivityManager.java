/*
 * Process-wide list of open activities, filled and emptied by BaseActivity, so that exit can
 * finish them all at once.
 */
package com.yd.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的 Activity 栈(BaseActivity 创建时加入、销毁时移除)
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开的 Activity，进程不退出
     */
    public void exit() {
        // Finishes from a copy, so the list can change during the loop. The list is then cleared
        // at once rather than waiting for each onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
