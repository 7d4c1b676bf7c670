/*
 * Covers logins that do not leave LoginActivity. The seeded pending account gets an AlertDialog
 * with the review text. Empty fields and a wrong password get toasts. In every case, no user id is
 * stored.
 */
package com.yd.ejzxtk.account;

import android.support.v7.app.AlertDialog;

import com.yd.common.PrefsUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.account.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login paths that do not enter the app; the approved one is in LoginTest. */
public class LoginRefusedTest extends ScreenTestBase {

    @Test
    public void pendingAccountGetsTheWaitDialogAndStaysOut() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // The dialog comes only with the server's reply, so the test polls until the latest dialog
        // is an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号审核中"));
        assertFalse(login.isFinishing());
        // An empty user id means login saved no user.
        assertEquals("", PrefsUtil.getUserId(app()));
        // null means no screen was started at all.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        // The empty-field toasts are read right after the click, so these checks run before any
        // request.
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

        // "1234567" differs from the seeded account's password, so the server refuses it.
        type(login, R.id.et_password, "1234567");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", PrefsUtil.getUserId(app()));
    }
}
