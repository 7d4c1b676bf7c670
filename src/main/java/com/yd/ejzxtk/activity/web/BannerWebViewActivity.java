/*
 * Shows a web page whose header title and URL come from the starting intent, plus a banner ad
 * loaded into its own container. newInstance puts the two extras that initData reads. The WebView
 * is destroyed together with the activity.
 */
package com.yd.ejzxtk.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;

/**
 * To start this activity, use the static {@code newInstance()} method.
 */
public class BannerWebViewActivity extends BaseActivity {
    /**
     * Read from the "url" extra in initData, and null if that extra is missing.
     */
    String url;
    @BindView(R.id.anli_detail_banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;



    @Override
    protected int getContentLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills mBannerContainer with an ad requested under the string "web_banner_ad".
        TTAdManagerHolder.adShow(this, 1, mBannerContainer, null, "web_banner_ad");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        showData();
    }

    @Override
    protected void initEvent() {

    }

    private void showData() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript and file access are switched on before loadUrl, so the first load already
        // runs with these settings.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webview.loadUrl(url);
        // This chrome client only forwards progress to the base class.
        webview.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Starts this activity showing the given page.
     *
     * @param title title shown in the header.
     * @param url   page to load.
     */
    public static void newInstance(Activity activity, String title, String url) {
        // The extra keys "title" and "url" must match the keys initData reads.
        Intent intent = new Intent(activity, BannerWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the base teardown and clears the field.
        webview.destroy();
        webview = null;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
