package com.yd.ejzxtk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yd.common.utils.AppUtils;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.launch.LaunchActivity;
import com.yd.ejzxtk.activity.policetest.TestNoticeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Tap on a notification built by MyReceiver, which puts the push bundle into the intent. The
 * "type" of its extra JSON opens system messages ("1") or test notices ("2"); when the app is not
 * running, LaunchActivity starts first and passes the type on.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationClick";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // No bundle or no extra JSON means nothing to open.
        if (bundle == null || bundle.getString(JPushInterface.EXTRA_EXTRA) == null) {
            return;
        }
        try {
            // optString gives "" for a missing type, never null.
            String type = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).optString("type");
            Intent i;
            // 0 is taken as not running; LaunchActivity then routes, so any type, even unknown,
            // starts the app.
            if (AppUtils.isAppAlive(context, context.getPackageName()) == 0) {
                i = new Intent(context, LaunchActivity.class);
                i.putExtra("type", type);
            } else if (type.equals("1")) {
                i = new Intent(context, SystemMessageActivity.class);
            } else if (type.equals("2")) {
                i = new Intent(context, TestNoticeActivity.class);
            } else {
                return;
            }
            // NEW_TASK is needed because a receiver is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TOP replaces an open copy of the target, and what sits above it, instead of
            // stacking another.
            context.startActivity(i);
        } catch (JSONException e) {
            // Malformed extra JSON is only logged; no screen opens.
            Logger.e(TAG, "onReceive: " + e.getMessage());
        }
    }
}
