package com.yd.ejzxtk.activity.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yd.common.PrefsUtil;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.account.LoginActivity;

/**
 * Launcher with no screen of its own: a stored user goes to MainActivity, with the push extra
 * "type" passed on, anyone else to LoginActivity. It finishes at once so Back never returns here.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        // isEmpty treats null and "" alike, so a cleared id goes to login.
        if (TextUtils.isEmpty(PrefsUtil.getUserId(this))) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            // Started from the launcher icon there is no "type", so MainActivity gets null.
            intent = new Intent(this, MainActivity.class);
            // MainActivity opens system messages for "1" and test notices for "2".
            intent.putExtra("type", getIntent().getStringExtra("type"));
        }
        startActivity(intent);
        finish();
    }
}
