/*
 * Clicks the agreement and privacy links on LoginActivity and RegisterActivity. Each click must
 * open BannerWebViewActivity with the given title and load the given URL into its WebView.
 */
package com.yd.ejzxtk.account;

import android.app.Activity;
import android.webkit.WebView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.account.LoginActivity;
import com.yd.ejzxtk.activity.account.RegisterActivity;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AgreementPagesTest extends ScreenTestBase {

    /**
     * Both URLs are compared exactly with the WebView's last loaded URL.
     */
    private static final String AGREEMENT = "http://app.example/index/Agreement/index.html";
    private static final String PRIVACY = "http://app.example/index/UserPrivacy/index.html";

    @Test
    public void agreementAndPrivacyOpenFromLoginAndRegister() {
        // The two screens use different view ids for the same two links.
        LoginActivity login = start(LoginActivity.class);
        assertPage(login, R.id.tv_syxys, "用户使用协议", AGREEMENT);
        assertPage(login, R.id.tv_yszcs, "隐私政策", PRIVACY);
        // RegisterActivity is reached through login's button, as a user would reach it.
        click(login, R.id.btn_register);
        RegisterActivity register = next(RegisterActivity.class);
        assertPage(register, R.id.tv_syxy, "用户使用协议", AGREEMENT);
        assertPage(register, R.id.tv_yszc, "隐私政策", PRIVACY);
    }

    /**
     * next consumes the intent each click started. The links are therefore checked one after
     * another, and a leftover intent would be picked up by the following call.
     */
    private static void assertPage(Activity from, int link, String title, String url) {
        click(from, link);
        BannerWebViewActivity page = next(BannerWebViewActivity.class);
        assertEquals(title, text(page, R.id.tv_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
