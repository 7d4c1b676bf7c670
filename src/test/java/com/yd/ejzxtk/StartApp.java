package com.yd.ejzxtk;

import android.app.Activity;
import android.content.Intent;

import com.yd.ejzxtk.activity.launch.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the backend stand-in, then LaunchActivity, printing the screen it
 * lands on once the stand-in's replies are shown. -Duid=1 starts with that account stored.
 */
public class StartApp extends ScreenTestBase {

    @Test
    public void start() throws Exception {
        // Without -Duid nothing is stored, so launch goes to login.
        String uid = System.getProperty("uid", "");
        if (!uid.isEmpty()) {
            storeUser(uid);
        }
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Only the first started screen is built; if launch started none, this is null and the
        // next line throws.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        // A fixed two seconds of idling rather than a condition; whatever replies arrived by then
        // are shown.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Screen: " + screen.getSimpleName());
        System.out.println(shownTexts(shown.getWindow().getDecorView()).trim());
    }
}
