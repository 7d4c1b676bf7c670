/*
 * Drives password reset, password change and phone change through the real screens against the
 * shared server. It reads SMS codes with server.lastCode instead of from a phone. Each success
 * case ends with logIn using the new password or number, which shows the server itself took the
 * change. register and logIn are the shared helpers. freshMobile picks a random 137 number, so
 * each run most likely gets a number the server has not seen. The refusal cases fill fields one at
 * a time, so each click stops at the next check in the screen's order.
 */
package com.yd.ejzxtk.account;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.common.PrefsUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.account.ForgetPasswordActivity;
import com.yd.ejzxtk.activity.account.LoginActivity;
import com.yd.ejzxtk.activity.account.RegisterActivity;
import com.yd.ejzxtk.activity.mine.ChangeLoginPsdActivity;
import com.yd.ejzxtk.activity.mine.ChangePhoneActivity;
import com.yd.ejzxtk.activity.mine.MyInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password reset, password change and phone change, each on a freshly registered account. */
public class AccountChangeTest extends ScreenTestBase {

    @Test
    public void forgottenPasswordIsResetAndEntersTheAppThenLogsIn() {
        // The account is created through RegisterActivity, so it exists on the server before the
        // reset.
        String mobile = register("123456");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_my_phone, mobile);
        click(forget, R.id.sendCode);
        // The button label turns into a countdown ending in "秒" only after the code request went
        // through. Waiting for it makes sure lastCode has a code to return.
        waitFor(() -> text(forget, R.id.sendCode).endsWith("秒"));
        type(forget, R.id.et_verification_code, server.lastCode(mobile));
        type(forget, R.id.et_password, "654321");
        type(forget, R.id.et_re_password, "654321");
        click(forget, R.id.btn_login);
        waitFor(forget::isFinishing);
        // A successful reset finishes the login screen that opened it, stores the mobile and
        // starts MainActivity.
        assertTrue(login.isFinishing());
        assertEquals(mobile, PrefsUtil.getString(app(), "mobile"));
        next(MainActivity.class);

        // Logging in with the new password proves the reset reached the server.
        logIn(mobile, "654321");
    }

    @Test
    public void resetRefusesBadPhoneMissingFieldsMismatchAndUnknownNumber() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        // Every assertInfoToast sleeps 1.1 s before clicking, so this test takes several seconds.
        assertInfoToast(forget, R.id.btn_login, "请输入手机号码!");
        // Ten digits: sendCode rejects the number locally, and the button stays enabled because no
        // request was sent.
        type(forget, R.id.et_my_phone, "1380000001");
        assertInfoToast(forget, R.id.sendCode, "请输入正确的手机号码!");
        assertTrue(forget.findViewById(R.id.sendCode).isEnabled());
        type(forget, R.id.et_my_phone, freshMobile());
        assertInfoToast(forget, R.id.btn_login, "请输入验证码!");
        // The code only needs to be non-empty here. The server refuses the unregistered number
        // before any code would matter.
        type(forget, R.id.et_verification_code, "000000");
        assertInfoToast(forget, R.id.btn_login, "请输入密码!");
        type(forget, R.id.et_password, "654321");
        assertInfoToast(forget, R.id.btn_login, "请再次输入密码!");
        type(forget, R.id.et_re_password, "654322");
        assertInfoToast(forget, R.id.btn_login, "两次密码输入不一致!");

        type(forget, R.id.et_re_password, "654321");
        click(forget, R.id.btn_login);
        // The request is refused for the fresh number, and the screen stays open.
        waitForToast("该手机号未注册");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void passwordChangedFromMyInfoThenNewOneLogsIn() {
        String mobile = register("123456");
        // logIn returns the MainActivity started after login. rb_mine shows the tab whose rl_info
        // row opens MyInfoActivity.
        MainActivity main = logIn(mobile, "123456");
        click(main, R.id.rb_mine);
        click(main, R.id.rl_info);
        MyInfoActivity info = next(MyInfoActivity.class);
        click(info, R.id.ll_xgmm);
        ChangeLoginPsdActivity change = next(ChangeLoginPsdActivity.class);
        type(change, R.id.et_ymm, "123456");
        type(change, R.id.et_xmm, "abcdef");
        type(change, R.id.et_rexmm, "abcdef");
        click(change, R.id.btn_submit);
        waitFor(change::isFinishing);
        // The toast is read only after the screen finishes, because it comes with the server's
        // success reply.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        logIn(mobile, "abcdef");
    }

    @Test
    public void passwordChangeRefusesMismatchAndWrongOldPassword() {
        // uid "1" is the seeded account. Nothing is registered, because the first refusal is local
        // and the second comes from the server.
        storeUser("1");
        ChangeLoginPsdActivity change = start(ChangeLoginPsdActivity.class);
        type(change, R.id.et_ymm, "123456");
        type(change, R.id.et_xmm, "abcdef");
        type(change, R.id.et_rexmm, "abcdeg");
        click(change, R.id.btn_submit);
        // The toast is read right after the click with no wait, so the mismatch check must run
        // before any request.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        // The new and repeat passwords match again, and the old one is wrong, so the request
        // reaches the server and is refused there.
        type(change, R.id.et_ymm, "654321");
        type(change, R.id.et_rexmm, "abcdef");
        click(change, R.id.btn_submit);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
    }

    @Test
    public void phoneRowOfMyInfoChangesThePhoneAndShowsTheNewNumber() {
        String mobile = register("123456");
        MainActivity main = logIn(mobile, "123456");
        click(main, R.id.rb_mine);
        click(main, R.id.rl_info);
        // The intent is taken by hand, not through next. This keeps the ActivityController, so the
        // test can pause, stop and later restart MyInfoActivity.
        Intent opened = shadowOf(app()).getNextStartedActivity();
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class, opened).setup();
        assertEquals(mobile, text(info.get(), R.id.tv_phone));

        click(info.get(), R.id.ll_phone);
        ChangePhoneActivity change = next(ChangePhoneActivity.class);
        // Stopping MyInfoActivity while ChangePhoneActivity is on top lets restart and resume
        // below take the path of a screen returned to.
        info.pause().stop();
        assertEquals("更改手机号", text(change, R.id.tv_title));
        String newMobile = freshMobile();
        type(change, R.id.et_my_phone, newMobile);
        click(change, R.id.sendCode);
        waitFor(() -> text(change, R.id.sendCode).endsWith("秒"));
        type(change, R.id.et_verification_code, server.lastCode(newMobile));
        click(change, R.id.btn_register);
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // After the screen comes back, the phone row must show newMobile.
        info.restart().resume();
        assertEquals(newMobile, text(info.get(), R.id.tv_phone));
        // The password is unchanged, and only the mobile used to log in is new.
        logIn(newMobile, "123456");
    }

    @Test
    public void phoneChangeRefusesEmptyFieldsAndANumberInUse() {
        // Both numbers used here belong to seeded accounts, so the code request below is refused
        // as already in use.
        storeUser("1");
        ChangePhoneActivity change = start(ChangePhoneActivity.class);
        click(change, R.id.btn_register);
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_my_phone, "13800000002");
        click(change, R.id.btn_register);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

        // A refused code request leaves the button usable for another try.
        click(change, R.id.sendCode);
        // The refusal comes in the server's reply, so the test waits for it.
        waitForToast("该手机号已被使用");
        TextView send = (TextView) change.findViewById(R.id.sendCode);
        assertTrue(send.isEnabled());
        assertEquals("重新发送", send.getText().toString());
    }

    private static String freshMobile() {
        // nextInt(100000000) gives 0 to 99999999, padded to eight digits. For example, 42 becomes
        // "13700000042", which keeps every number at 11 digits.
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a new account through the register screen and returns its mobile. */
    private static String register(String password) {
        // Nothing is logged in. The helper only waits for RegisterActivity to finish.
        String mobile = freshMobile();
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_phone, mobile);
        click(register, R.id.sendCode);
        waitFor(() -> text(register, R.id.sendCode).endsWith("秒"));
        type(register, R.id.et_verification_code, server.lastCode(mobile));
        type(register, R.id.et_password, password);
        click(register, R.id.btn_register);
        // The screen finishes only when the server accepts the registration.
        waitFor(register::isFinishing);
        return mobile;
    }

    private static MainActivity logIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // next fails here if login started any screen other than MainActivity.
        return next(MainActivity.class);
    }

    /** ToastUtil drops a toast within 1 s of the one before, so each check waits that out. */
    private static void assertInfoToast(ForgetPasswordActivity screen, int button, String text) throws Exception {
        Thread.sleep(1100);
        click(screen, button);
        Toast toast = ShadowToast.getLatestToast();
        // ToastUtil's toast uses its own view, so the text is read from txt_context.
        assertEquals(text, ((TextView) toast.getView().findViewById(R.id.txt_context)).getText().toString());
    }
}
