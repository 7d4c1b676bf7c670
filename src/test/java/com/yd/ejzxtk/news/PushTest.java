/*
 * Tests how the app handles push-service broadcasts under Robolectric. Each test uses appRunning
 * to set which tasks the ActivityManager reports, then sends a push action through push or calls
 * NotificationClickReceiver directly, and checks which activity intent was started. An opened
 * notification goes through LaunchActivity when no task runs, and straight to the list its type
 * names when one does: type 1 opens system messages, type 2 opens test notices. A received
 * notification holds a wake lock for five seconds and creates a high-importance channel, but posts
 * nothing.
 */
package com.yd.ejzxtk.news;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.launch.LaunchActivity;
import com.yd.ejzxtk.activity.policetest.TestNoticeActivity;
import com.yd.ejzxtk.push.NotificationClickReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ScreenTestBase {

    /**
     * With no running task, the opened notification is routed through the launch screen, and the
     * type is passed down the whole chain.
     */
    @Test
    public void openingWhileTheAppIsNotRunningGoesThroughLaunch() {
        storeUser("1");
        appRunning(false);
        // The payload's type "2" is copied as a string extra onto the intent the receiver starts.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\"}");
        // peekNextStartedActivity leaves the intent queued, so next(LaunchActivity.class) can
        // still check it.
        Intent launch = shadowOf(app()).peekNextStartedActivity();
        assertEquals("2", launch.getStringExtra("type"));
        // The intent is started from a broadcast, outside any activity task, so NEW_TASK is
        // needed; CLEAR_TOP is expected together with it, and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, launch.getFlags());
        // Launch forwards the type to MainActivity, which then opens the notice list matching type
        // "2".
        next(LaunchActivity.class);
        next(MainActivity.class);
        next(TestNoticeActivity.class);
    }

    /**
     * With a task reported, each type opens its own list with no launch step: "1" opens
     * SystemMessageActivity and "2" opens TestNoticeActivity.
     */
    @Test
    public void openingWhileTheAppRunsOpensTheNamedListDirectly() {
        storeUser("1");
        appRunning(true);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"1\"}");
        next(SystemMessageActivity.class);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\"}");
        next(TestNoticeActivity.class);
    }

    /**
     * Three failing inputs: an unknown type "3", a payload without a type, and an intent with no
     * payload at all, the last one sent while the app is not running.
     */
    @Test
    public void openingWithoutAKnownTypeOpensNothing() {
        appRunning(true);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"3\"}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");
        appRunning(false);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        // Nothing is queued after all three pushes, so none of them started an activity, not even
        // the launch screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Sent as a real broadcast, so the receiver registered for ACTION_NOTIFICATION_RECEIVED is the
     * one that handles it.
     */
    @Test
    public void arrivingNotificationWakesTheScreenForFiveSecondsAndPostsNothing() {
        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE, "系统消息")
                .putExtra(JPushInterface.EXTRA_ALERT, "题库已更新")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\"}");
        app().sendBroadcast(received);
        // Broadcasts are delivered on the main looper, so it must idle before the wake lock and
        // channel can be checked.
        shadowOf(Looper.getMainLooper()).idle();

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel("com.yd.ejzxtk");
        assertEquals("消息通知", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // The channel exists, yet the notification manager holds no posted notification.
        assertEquals(0, shadowOf(nm).size());
        // Advancing the clock 5000 ms runs the delayed release, so the lock must be dropped within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(lock.isHeld());
    }

    /**
     * NotificationClickReceiver is called directly and must route the same way as the push
     * receiver: through launch when not running, and straight to the list when running.
     */
    @Test
    public void notificationClickReceiverRoutesByTypeLikeTheReceiver() {
        appRunning(false);
        new NotificationClickReceiver().onReceive(app(), opened("{\"type\":\"1\"}"));
        // getNextStartedActivity removes the intent from the queue, so the second check sees only
        // the intent from the second call.
        Intent launch = shadowOf(app()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("1", launch.getStringExtra("type"));
        appRunning(true);
        new NotificationClickReceiver().onReceive(app(), opened("{\"type\":\"2\"}"));
        assertEquals(TestNoticeActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sends the push service's broadcast, as the push stand-in names it, to the app. */
    private static void push(String action, String extra) {
        // A null extra builds an intent that carries only an alert and no EXTRA_EXTRA, which
        // covers a missing payload; otherwise the payload intent gets the given action.
        app().sendBroadcast(extra == null ? new Intent(action).putExtra(JPushInterface.EXTRA_ALERT, "题库已更新")
                : opened(extra).setAction(action));
        // Idling delivers the broadcast and records any startActivity call before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent opened(String extra) {
        // No action is set, because NotificationClickReceiver.onReceive is called directly; push
        // adds the action when it is needed.
        return new Intent().putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    /** What the system reports as this app's running tasks. */
    private static void appRunning(boolean running) {
        // An empty list stands for a stopped app; when running, one task is added whose base
        // activity is MainActivity in this package.
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (running) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = new ComponentName(app(), MainActivity.class);
            tasks.add(task);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }
}
