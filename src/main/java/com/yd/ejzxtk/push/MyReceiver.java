/*
 * Handles broadcasts from the JPush SDK: onReceive dispatches on the intent action and logs
 * registration ids, custom messages, rich-push callbacks and connection changes. A received
 * notification wakes the screen through wakeUp. An opened notification is routed by newIntent to a
 * page chosen from the "type" key in the JSON extra. printBundle only builds a log string of the
 * extras. Any exception in onReceive is caught and logged, so a bad payload never escapes the
 * receiver.
 */
package com.yd.ejzxtk.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.yd.common.utils.AppUtils;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.launch.LaunchActivity;
import com.yd.ejzxtk.activity.policetest.TestNoticeActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "TAG";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent has no extras this is null, and the first bundle access throws into
            // the catch at the end, which only logs it.
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // The parsed object is not kept; extra text that is not valid JSON throws
                // JSONException here, which the outer catch logs.
                new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的消息: " + printBundle(bundle));
                wakeUp(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                newIntent(context, bundle);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

                Logger.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Catching Exception keeps any failure, including JSON or missing-bundle errors,
            // inside the receiver.
            Log.e(TAG, "onReceive: " + e.getMessage());
        }
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is formatted by its known type: the notification id as int, the connection flag
        // as boolean, the JSON extra expanded key by key, and anything else through bundle.get.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    // An empty extra adds nothing to the output; continue moves on to the next
                    // key.
                    Logger.e(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON entry becomes its own line; for example, an extra of
                        // {"type":"2"} adds a line ending in value: [type - 2].
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra is only logged, and the loop keeps going with the
                    // remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    /**
     * 跳转页面
     *
     * @param context 上下文
     * @param bundle  打包的极光发送的消息
     */
    void newIntent(Context context, Bundle bundle) {
        //判断app进程是否存活
        int appAlive = AppUtils.isAppAlive(context, "com.yd.ejzxtk");


        // Nothing is started when the notification has no JSON extra.
        if (bundle.getString(JPushInterface.EXTRA_EXTRA) != null) {
            try {
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // An isAppAlive result of 0 starts LaunchActivity and hands it the type string,
                // leaving the choice of page to it. Any other result opens the page directly.
                if (appAlive == 0) {
                    Intent intent = new Intent(context, LaunchActivity.class);
                    // optString gives an empty string for a missing type key, so the extra is
                    // always a non-null String.
                    intent.putExtra("type", jsonObject.optString("type"));

                    // NEW_TASK is needed because a receiver's Context is not an Activity;
                    // CLEAR_TOP drops activities above an existing instance of the target.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Only types "1" and "2" open a page.
                    if (jsonObject.optString("type").equals("1")) {
                        Intent intent = new Intent(context, SystemMessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (jsonObject.optString("type").equals("2")) {
                        Intent intent = new Intent(context, TestNoticeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                Log.e(TAG, "isAppAlive" + appAlive + "----EXTRA_EXTRA: " + jsonObject.optString("type"));

            } catch (JSONException e) {
                // A malformed extra starts nothing; the error is only logged.
                Log.e(TAG, "newIntent: " + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    /**
     * 唤醒手机
     *
     * @param bundle 打包的极光发送的消息
     */
    void wakeUp(Context context, Bundle bundle) {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time rather than only keeping it
        // on; SCREEN_DIM keeps it dimly lit.
        final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
        //点亮屏幕
        wl.acquire();
        //计时5秒
        Handler handler = new Handler();
        // A Handler on the thread running onReceive releases the lock after 5000 ms, so the screen
        // stays lit for about five seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //释放
                wl.release();
            }
        }, 5000);


        // Notification channels exist only from Android 8.0 (API 26); on older versions this
        // method only wakes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The package name serves as channel id, so repeated calls reuse one channel, and
            // re-creating an existing channel does not reset the user's settings for it.
            String id = context.getPackageName();
            String name = "消息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            //开启指示灯
            mChannel.enableLights(true);
            //指示灯颜色
            mChannel.setLightColor(Color.RED);
            //开启震动
            mChannel.enableVibration(true);
            //设置桌面角标
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);


            // Text and title come from the JPush extras and may be null if the push did not set
            // them.
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE);

            Intent intent = new Intent(context, NotificationClickReceiver.class);
            // The whole push bundle is copied onto the click intent, so its target sees the same
            // extras.
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            //设置通知内容和点击跳转
            builder
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.home_logo)
                    .setContentIntent(pendingIntent);
        }
    }


}
