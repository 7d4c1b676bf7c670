/*
 * Logs in with the seeded approved account against the server started in ScreenTestBase. It checks
 * that the uid and mobile are saved in preferences before MainActivity is started.
 */
package com.yd.ejzxtk;

import com.yd.common.PrefsUtil;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.account.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends ScreenTestBase {

    @Test
    public void approvedAccountEntersMainWithUserStored() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // The login reply arrives asynchronously, so waitFor runs the main looper until the screen
        // finishes.
        waitFor(login::isFinishing);
        assertEquals("1", PrefsUtil.getUserId(app()));
        assertEquals("13800000001", PrefsUtil.getString(app(), "mobile"));
        next(MainActivity.class);
    }
}
