/*
 * Base for the app's activities. It registers each activity with ActivityManager on create,
 * removes it on destroy, and runs the subclass hooks in between. It also supplies shared screen
 * helpers: a swipe from the left edge that closes the activity, status-bar styling, window
 * dimming, and a loading dialog held in loadingDialog and dismissed on destroy.
 */
package com.yd.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.yd.common.utils.ActivityManager;
import com.yd.common.utils.DeviceUtil;

/**
 * Activity 基类：onCreate 中依次 setContentView(getContentLayout())、ButterKnife 绑定、
 * initView、initData、initEvent
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 分页页码，从 1 开始
     */
    protected int pageIndex = 1;

    /**
     * The dialog shown by showLoading; null when none is showing.
     */
    private Dialog loadingDialog;

    /**
     * x of a touch that went down at the left edge, or -1.
     */
    private float swipeStartX = -1;

    protected abstract int getContentLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(getContentLayout());
        // Binding comes after setContentView, because the views must exist first, and before
        // initView, which can then use the bound fields.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so that a dialog still open when the activity goes does not outlive its
        // window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 是否支持从屏幕左边缘右滑返回
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSupportSwipeBack()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A touch starts a swipe only within 20 dp of the left edge; any other DOWN resets
                // the start to -1.
                swipeStartX = ev.getX() < DeviceUtil.dip2px(this, 20) ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3) {
                // Finishes when the finger lifts more than a third of the window width to the
                // right of where it went down, for example past 360 px on a 1080 px window. That
                // UP is consumed and not passed on to the views.
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下面
     */
    public void hideState(boolean hide) {
        hideState(hide, false);
    }

    /**
     * @param hide 状态栏透明，内容延伸到状态栏下面
     * @param fit  布局让出状态栏的高度，状态栏图标变为深色
     */
    public void hideState(boolean hide, boolean fit) {
        // Nothing is done below KitKat, which has no translucent status bar.
        if (!hide || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        // From Lollipop the bar is drawn transparent and the layout extends under it; KitKat only
        // gets the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (fit) {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
            // setAndroidNativeLightStatusBar takes effect only from Marshmallow, so older versions
            // keep their light icons.
            setAndroidNativeLightStatusBar(this, true);
        }
    }

    /**
     * @param dark true 状态栏图标为深色(浅色状态栏)，false 为浅色
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; other flags, such as those set by
            // hideState, are kept.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置屏幕背景透明度，弹窗显示时变暗
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha of the whole window: 0.5 shows it half transparent, and 1 restores it.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 黑色加载框
     */
    public void showBlackLoading() {
        // 0xCC000000 is black with alpha 0xCC, about 80% opaque.
        showLoading(0xCC000000);
    }

    /**
     * 白色加载框
     */
    public void showDialogLoading() {
        showLoading(Color.WHITE);
    }

    private void showLoading(int color) {
        hideProgressDialog();
        int padding = DeviceUtil.dip2px(this, 20);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The corner radius is half the padding, so 20 dp padding gives 10 dp corners.
        background.setCornerRadius(padding / 2f);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setPadding(padding, padding, padding, padding);
        progressBar.setBackground(background);
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(progressBar);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 隐藏加载框；没有加载框时什么也不做，可在子线程调用
     */
    public void hideProgressDialog() {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so this
        // works from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }
}
