/*
 * Robolectric tests of the main screen, driven through its views and through the app's API calls
 * against the test backend. They cover the tab buttons moving the ViewPager, unread dots on two
 * tabs, ad codes saved into the adConfig preferences, the back-key exit and the runtime permission
 * request. Most tests begin with storeUser("1") and start(MainActivity.class). The dot test
 * instead registers and logs in a fresh account through the screens, so that all of its messages
 * start unread. Asynchronous results are awaited with waitFor on a condition, and readAll marks
 * messages read before the dots are checked again.
 */
package com.yd.ejzxtk.shell;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.account.LoginActivity;
import com.yd.ejzxtk.activity.account.RegisterActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.fragment.LeaveWordFragment;
import com.yd.ejzxtk.fragment.MineFragment;
import com.yd.ejzxtk.fragment.PoliceTestFragment;
import com.yd.ejzxtk.model.SystemMessageModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainShellTest extends ScreenTestBase {

    /**
     * The permissions the activity is expected to request, in this order; both the requested array
     * and the callback lists are compared against it, so reordering it breaks the permission test.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void tabButtonsSwitchBetweenExamFeedbackAndMine() {
        storeUser("1");
        MainActivity main = start(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // The pager opens on the exam tab; each click must move the current item, and the last
        // click checks the way back from the mine tab.
        assertTrue(tabs.getItem(pager.getCurrentItem()) instanceof PoliceTestFragment);
        click(main, R.id.rb_ly);
        assertTrue(tabs.getItem(pager.getCurrentItem()) instanceof LeaveWordFragment);
        click(main, R.id.rb_mine);
        assertTrue(tabs.getItem(pager.getCurrentItem()) instanceof MineFragment);
        click(main, R.id.rb_jk);
        assertTrue(tabs.getItem(pager.getCurrentItem()) instanceof PoliceTestFragment);
    }

    @Test
    public void unreadDotsFollowNoticesOnExamTabAndMessagesOnMineTab() {
        MainActivity main = newUserEntersMain();
        View examDot = tab(main, PoliceTestFragment.class).findViewById(R.id.iv_baidian);
        View mineDot = tab(main, MineFragment.class).findViewById(R.id.iv_baidian);
        // Each dot view is looked up once and kept, so later checks read the same views across tab
        // switches.
        waitFor(() -> examDot.getVisibility() == View.VISIBLE && mineDot.getVisibility() == View.VISIBLE);

        // Notices read: back on the exam tab its dot goes off; the messages are still unread.
        readAll("2");
        // The exam dot is checked only after its tab has been left and selected again.
        click(main, R.id.rb_mine);
        click(main, R.id.rb_jk);
        waitFor(() -> examDot.getVisibility() == View.GONE);
        // Not awaited: the mine dot must still be on, since type 1 messages are still unread.
        assertEquals(View.VISIBLE, mineDot.getVisibility());

        readAll("1");
        click(main, R.id.rb_mine);
        waitFor(() -> mineDot.getVisibility() == View.GONE);
    }

    @Test
    public void adSettingsAreStoredInAdConfigUnderTheirTypes() throws Exception {
        JSONArray seeded;
        // The backend's seed ads are the expected content: one preference entry per ad, keyed by
        // adType, with codeId as the value.
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            seeded = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("ads");
        }
        storeUser("1");
        start(MainActivity.class);
        SharedPreferences adConfig = app().getSharedPreferences("adConfig", Context.MODE_PRIVATE);
        // Waits until the count of stored keys equals the seeded ad count; two seeded ads with the
        // same adType would share one key and keep the count below it.
        waitFor(() -> adConfig.getAll().size() == seeded.size());
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject ad = seeded.getJSONObject(i);
            assertEquals(ad.getString("codeId"), adConfig.getString(ad.getString("adType"), null));
        }
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() throws Exception {
        storeUser("1");
        MainActivity main = start(MainActivity.class);
        back(main, 0);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Repeat count 1 marks an auto-repeat of a held key; it must add no toast, so the count
        // stays 1.
        back(main, 1);
        assertEquals(1, ShadowToast.shownToastCount());
        // Sleeping past the two-second window makes the next press a first press again, giving a
        // second toast and no exit.
        Thread.sleep(2100);
        back(main, 0);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // A quick second press now should call System.exit(0); NoExit turns that call into a
        // SecurityException whose message carries the status.
        System.setSecurityManager(new NoExit());
        try {
            back(main, 0);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Without this reset, every later System.exit in this JVM would throw.
            System.setSecurityManager(null);
        }
        // The activity is still asserted as finishing although the exit was blocked, so finish
        // must run before System.exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void permissionsAreAskedWhenMissingAndTheAnswerReachesTheCallbacks() {
        storeUser("1");
        // WatchedMain is built here instead of MainActivity, so that its overridden callbacks
        // record what the activity reports.
        WatchedMain main = Robolectric.buildActivity(WatchedMain.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        // The result is given by hand, first permission granted and second denied, so each list
        // should end up holding exactly one permission.
        main.onRequestPermissionsResult(123, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(PERMS[0]), main.granted);
        assertEquals(Arrays.asList(PERMS[1]), main.denied);

        // Once both permissions are granted, a new MainActivity must not ask again, so its shadow
        // records no request.
        shadowOf(app()).grantPermissions(PERMS);
        MainActivity again = start(MainActivity.class);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    /** MainActivity with its permission callbacks recorded. */
    public static class WatchedMain extends MainActivity {
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            granted.addAll(perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            denied.addAll(perms);
        }
    }

    /** Turns System.exit into an exception, so the test process lives on. */
    private static final class NoExit extends SecurityManager {
        /**
         * Both checkPermission overrides are empty, so nothing else is refused while this manager
         * is installed, including setSecurityManager(null) in the test's finally.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The test matches this text, for example "exit 0".
            throw new SecurityException("exit " + status);
        }
    }

    private static void back(MainActivity main, int repeat) {
        // Dispatches only the down action, with repeat as the key's repeat count.
        main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat));
    }

    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Returns the root view of the first fragment of that class; getView is null until
                // that fragment has created its view.
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A new account, registered and logged in through the screens; no message of it is read yet. */
    private static MainActivity newUserEntersMain() {
        // The mobile is 137 followed by the random value padded to eight digits, e.g. 4321 gives
        // 13700004321.
        String mobile = "137" + String.format("%08d", new Random().nextInt(100000000));
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_phone, mobile);
        click(register, R.id.sendCode);
        // The button text ending in 秒 is taken as the sign that the code was sent, before the code
        // is read from server.lastCode.
        waitFor(() -> text(register, R.id.sendCode).endsWith("秒"));
        type(register, R.id.et_verification_code, server.lastCode(mobile));
        type(register, R.id.et_password, "123456");
        click(register, R.id.btn_register);
        // Success of registration, and of login below, is seen as the activity finishing; the
        // activity started next must be MainActivity.
        waitFor(register::isFinishing);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return next(MainActivity.class);
    }

    /** Reads every message of the type (1 system, 2 notices) through the app's own calls. */
    private static void readAll(String type) {
        // Pages start at 1 and the loop stops at the first empty page; a failed request also
        // leaves found empty and ends it.
        for (int page = 1; ; page++) {
            List<SystemMessageModel> found = new ArrayList<>();
            // One-element arrays let the anonymous callbacks change values that the waitFor
            // lambdas read.
            boolean[] done = {false};
            APIManager.getInstance().getSystemmessage(app(), type, "" + page,
                    new APIManager.APIManagerInterface.common_list<SystemMessageModel>() {
                        @Override
                        public void Success(Context context, List<SystemMessageModel> list) {
                            found.addAll(list);
                            done[0] = true;
                        }

                        @Override
                        public void Failure(Context context, org.json.JSONObject response) {
                            done[0] = true;
                        }
                    });
            waitFor(() -> done[0]);
            if (found.isEmpty()) {
                return;
            }
            // Each reply counts once whether it succeeds or fails, so the wait ends after all
            // replies have arrived.
            int[] read = {0};
            for (SystemMessageModel message : found) {
                APIManager.getInstance().readMessage(app(), "" + message.getAid(),
                        new APIManager.APIManagerInterface.common_object() {
                            @Override
                            public void Success(Context context, Object model) {
                                read[0]++;
                            }

                            @Override
                            public void Failure(Context context, org.json.JSONObject response) {
                                read[0]++;
                            }
                        });
            }
            waitFor(() -> read[0] == found.size());
        }
    }
}
