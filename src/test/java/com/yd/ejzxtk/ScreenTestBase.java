package com.yd.ejzxtk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yd.common.PrefsUtil;
import com.yd.common.utils.MD5;
import com.yd.ejzxtk.model.UserBean;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the real screens against the backend stand-in, started once in this process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected static BackendServer server;

    /** The mobile of the account newUser() registered last. */
    protected static String mobile;

    @BeforeClass
    public static void startServer() {
        // The port must match the one in the URL that post() builds.
        server = BackendServer.start(18080);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the seeded account uid as the logged-in user, as a login does. */
    protected static void storeUser(String uid) {
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setStatus(1);
        PrefsUtil.setUser(app(), user);
    }

    /** Calls the stand-in as the app does (JSON body, string values) at a path "/api/..."; returns its reply. */
    protected static JSONObject post(String path, String... keysAndValues) {
        JSONObject body = new JSONObject();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException
        // before any request is sent.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            // The "\A" delimiter makes the whole reply one token. An error status or an empty body
            // throws here and surfaces as an AssertionError.
            return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new account (SMS code, then register), stores it as the logged-in user, returns its uid. */
    protected static String newUser() {
        // "136" plus eight digits of the microsecond clock, e.g. 123456789012 µs gives
        // "13656789012".
        mobile = String.format("136%08d", System.nanoTime() / 1000 % 100000000L);
        // The salt is the MD5 of a fixed prefix followed by the mobile.
        post("/api/User/smsVerification", "mobile", mobile, "salt", MD5.getMD5("SALT_PLACEHOLDER" + mobile), "type", "1");
        JSONObject reply = post("/api/User/userRegister", "mobile", mobile, "password", "123456",
                "code", server.lastCode(mobile));
        assertEquals(reply.getString("message"), 200, reply.getIntValue("code"));
        String uid = reply.getJSONObject("data").getString("uid");
        storeUser(uid);
        return uid;
    }

    /** Lets the main looper run while a request is in flight, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Ten-second deadline; the condition is checked after each idle, every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs what network threads posted to the main looper, so replies are handled
                // before the check.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, including the one a null result causes on unboxing,
            // fails the test at once.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until the latest toast shows the given text. */
    protected static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The screen started last, built and shown; fails when it is another one. The system's
     * permission request, which names no screen, is passed over.
     */
    protected static <T extends Activity> T next(Class<T> screen) {
        // Each call removes the intent from the queue, so consecutive next() calls check
        // consecutive starts.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Intents with no component name no screen and are skipped.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted; replies to network requests still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Lays a list out so its rows exist, as the screen's layout pass would. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // Specs of 0 mean UNSPECIFIED; the 1000 x 10000 layout leaves room for many rows to be
        // bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /** The row at the position, once the list is laid out. */
    protected static View row(RecyclerView list, int position) {
        // Null when no row at that position has been laid out.
        return laidOut(list).getLayoutManager().findViewByPosition(position);
    }

    /** Pulls the refresh layout up over its list, which asks for the next page. */
    protected static void pullUp(View layout, RecyclerView rv) {
        // Lays the list out first so the drag has rows under it.
        row(rv, 0);
        long t = SystemClock.uptimeMillis();
        // Down at y 400, move to y 100 after 50 ms, up 50 ms later: a 300-pixel upward drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** All texts shown under a view, for checks on what a screen displays. */
    protected static String shownTexts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Buttons and edit fields are TextViews too, so their texts appear; each text ends
            // with a newline.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(shownTexts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
