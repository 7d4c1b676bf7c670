/*
 * Follows push state across login and logout. A real login of the seeded account sets the push
 * alias to its uid "1" and leaves push running. Logging out from MyInfoActivity stops push, clears
 * the stored user id, finishes both MainActivity and MyInfoActivity, and starts a new
 * LoginActivity.
 */
package com.yd.ejzxtk.account;

import com.yd.common.PrefsUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.account.LoginActivity;
import com.yd.ejzxtk.activity.mine.MyInfoActivity;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LogoutTest extends ScreenTestBase {

    @Test
    public void loginTurnsPushOnForTheUserAndLogoutLeavesOnlyLogin() {
        // Clearing the alias and stopping push first means the checks after login show what login
        // itself did.
        JPushInterface.deleteAlias(app(), 0);
        JPushInterface.stopPush(app());
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The alias must equal the logged-in uid.
        assertEquals("1", JPushInterface.getAlias(app(), 1));
        assertFalse(JPushInterface.isPushStopped(app()));

        MainActivity main = next(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, R.id.rl_info);
        MyInfoActivity info = next(MyInfoActivity.class);
        click(info, R.id.tv_logout);
        // The checks run right after the click, so logout acts without waiting for a reply.
        assertTrue(JPushInterface.isPushStopped(app()));
        assertEquals("", PrefsUtil.getUserId(app()));
        assertTrue(main.isFinishing());
        assertTrue(info.isFinishing());
        LoginActivity after = next(LoginActivity.class);
        // The new login screen is not finishing, so it is the screen left open.
        assertFalse(after.isFinishing());
    }
}
