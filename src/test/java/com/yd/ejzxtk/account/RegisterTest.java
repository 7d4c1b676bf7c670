/*
 * Tests registration through RegisterActivity. It covers the code button's countdown and its
 * return, a full registration followed by login, the review dialog when the server holds new
 * accounts, and the refusals for missing fields, a wrong code and a taken number. Codes come from
 * server.lastCode. Toast checks sleep 1.1 s first so that ToastUtil shows each toast.
 */
package com.yd.ejzxtk.account;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.account.LoginActivity;
import com.yd.ejzxtk.activity.account.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends ScreenTestBase {

    @Test
    public void codeCountsDownAndComesBackThenNewAccountRegistersAndLogsIn() throws Exception {
        // A random 11-digit 137 number, so the server most likely has no account for it yet.
        String mobile = "137" + String.format("%08d", new Random().nextInt(100000000));
        LoginActivity login = start(LoginActivity.class);
        // Register is opened from login, so the same login screen is still there afterwards for
        // the final login.
        click(login, R.id.btn_register);
        RegisterActivity register = next(RegisterActivity.class);
        TextView send = (TextView) register.findViewById(R.id.sendCode);
        type(register, R.id.et_phone, mobile);
        click(register, R.id.sendCode);
        waitFor(() -> send.getText().toString().endsWith("秒"));
        // While counting down, the button cannot be pressed again.
        assertFalse(send.isEnabled());
        // idleFor runs 61 seconds of looper time at once, so the countdown ends without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());

        type(register, R.id.et_verification_code, server.lastCode(mobile));
        type(register, R.id.et_password, "abc123");
        // This sleep keeps ToastUtil from dropping the success toast that follows the earlier
        // ones.
        Thread.sleep(1100);
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        assertEquals("注册成功", infoToast());

        // The login screen started at the top is reused with the new account.
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        next(MainActivity.class);
    }

    @Test
    public void accountAwaitingReviewGetsTheWaitDialog() throws Exception {
        // settings is a private field of BackendServer, read by reflection. Changing that live
        // object changes how the running server treats new accounts.
        Field field = BackendServer.class.getDeclaredField("settings");
        field.setAccessible(true);
        JSONObject settings = (JSONObject) field.get(server);
        // The old value is kept so the finally block can restore it for the other tests that share
        // this server.
        Object before = settings.get("register_status");
        // The stand-in's switch for new accounts: 2 = they wait for approval.
        settings.put("register_status", 2);
        try {
            String mobile = "137" + String.format("%08d", new Random().nextInt(100000000));
            RegisterActivity register = start(RegisterActivity.class);
            type(register, R.id.et_phone, mobile);
            click(register, R.id.sendCode);
            // Here the code's arrival is awaited on the server side, not through the button label.
            waitFor(() -> server.lastCode(mobile) != null);
            type(register, R.id.et_verification_code, server.lastCode(mobile));
            type(register, R.id.et_password, "123456");
            click(register, R.id.btn_register);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号审核中"));
            // The screen stays open while the account waits for review.
            assertFalse(register.isFinishing());
        } finally {
            settings.put("register_status", before);
        }
    }

    @Test
    public void missingFieldsWrongCodeAndTakenNumberAreRefused() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        TextView send = (TextView) register.findViewById(R.id.sendCode);
        // Both sendCode and btn_register check the phone number first.
        assertInfoToast(register, R.id.sendCode, "请输入手机号码!");
        assertInfoToast(register, R.id.btn_register, "请输入手机号码!");
        type(register, R.id.et_phone, "137" + String.format("%08d", new Random().nextInt(100000000)));
        // With a phone but no code, the refusal asks for the password, so the password is checked
        // before the code.
        assertInfoToast(register, R.id.btn_register, "请输入密码!");

        type(register, R.id.et_password, "123456");
        type(register, R.id.et_verification_code, "000000");
        // Phone, password and code are all set now, so the request reaches the server, which
        // rejects the code.
        click(register, R.id.btn_register);
        waitForToast("验证码错误或已过期");
        assertFalse(register.isFinishing());

        // A refused code request leaves the button usable for another try.
        type(register, R.id.et_phone, "13800000001");
        click(register, R.id.sendCode);
        waitForToast("该手机号已注册");
        assertTrue(send.isEnabled());
        assertEquals("重新发送", send.getText().toString());
    }

    /** ToastUtil drops a toast within 1 s of the one before, so each check waits that out. */
    private static void assertInfoToast(RegisterActivity screen, int button, String text) throws Exception {
        // The click comes right after the sleep, and the toast is read at once, so these checks
        // must be ones made before any request.
        Thread.sleep(1100);
        click(screen, button);
        assertEquals(text, infoToast());
    }

    /** The text of ToastUtil's toast, which has a custom view. */
    private static String infoToast() {
        // getLatestToast returns the Toast itself, so its custom view can be searched.
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.txt_context)).getText().toString();
    }
}
