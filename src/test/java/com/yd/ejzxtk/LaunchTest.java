/*
 * Checks where LaunchActivity sends the user. With no stored user it starts LoginActivity and
 * finishes itself. With a stored user and a "type" extra in its intent, it starts MainActivity,
 * and that screen then starts SystemMessageActivity.
 */
package com.yd.ejzxtk;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.account.LoginActivity;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.launch.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends ScreenTestBase {

    @Test
    public void withoutStoredUserLandsOnLogin() {
        LaunchActivity launch = start(LaunchActivity.class);
        next(LoginActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void storedUserLandsOnExamTabAndPushTypeOpensMessages() {
        storeUser("1");
        // The extra "type" = "1" is what makes MainActivity go on to the messages screen once it
        // is shown.
        Intent push = new Intent(app(), LaunchActivity.class).putExtra("type", "1");
        Robolectric.buildActivity(LaunchActivity.class, push).setup();
        MainActivity main = next(MainActivity.class);
        // Page 0 of vp_main is the tab the app must open on.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        next(SystemMessageActivity.class);
    }
}
