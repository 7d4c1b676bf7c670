/*
 * Signs a user in with phone and password and links to registration, password reset and two
 * agreement pages shown in an in-app web view. Login needs both fields non-empty. A status of 1
 * sets the user's uid as the JPush alias, saves the user, opens MainActivity and closes this
 * screen; any other status shows a wait dialog instead.
 */
package com.yd.ejzxtk.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MyToast;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.UserBean;
import com.yd.ejzxtk.push.TagAliasOperatorHelper;

import org.json.JSONObject;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.btn_register, R.id.btn_login, R.id.tv_forget, R.id.tv_syxys, R.id.tv_yszcs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                isLogin();
                break;
            case R.id.btn_register:
                IntentUtil.get().goActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_forget:
                IntentUtil.get().goActivity(this, ForgetPasswordActivity.class);
                break;
            case R.id.tv_syxys:
                // Each agreement opens in BannerWebViewActivity with its title and page address.
                BannerWebViewActivity.newInstance(this, "用户使用协议", "http://app.example/index/Agreement/index.html");
                break;
            case R.id.tv_yszcs:
                BannerWebViewActivity.newInstance(this, "隐私政策", "http://app.example/index/UserPrivacy/index.html");
                break;
        }
    }

    /**
     * Only checks that the fields are non-empty; the phone format is not checked on this screen.
     */
    public void isLogin() {
        String phone = etPhone.getText().toString();
        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机号码!");
            return;
        }
        if (etPassword.getText().toString().isEmpty()) {
            MyToast.showToast(this, "请输入密码!");
            return;
        }
        toLogin();
    }


    private void toLogin() {
        showDialogLoading();
        // Phone and password are sent as typed, without trimming.
        APIManager.getInstance().toLogin(this, etPhone.getText().toString(), etPassword.getText().toString(), new APIManager.APIManagerInterface.common_object<UserBean>() {
            @Override
            public void Success(Context context, UserBean model) {

                hideProgressDialog();

                // Only status 1 lets the user in; every other value keeps them here and shows the
                // wait dialog.
                if (model.getStatus() == 1) {

                    // The alias is the user's uid, set with ACTION_SET and sequence 1; push is
                    // resumed first, then the alias action runs.
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
                    tagAliasBean.alias = model.getUid(); //这是你要在JPush注册的用户名称，用户必须要注册才能接收到相应的消息
                    tagAliasBean.isAliasAction = true;
                    JPushInterface.resumePush(getApplicationContext());
                    TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);


                    // Finishing after opening MainActivity removes the login screen, so back from
                    // the main screen does not return here.
                    PrefsUtil.setUser(context, model);
                    IntentUtil.get().goActivity(context, MainActivity.class);
                    LoginActivity.this.finish();
                } else {
                    setDialog();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    void setDialog() {
        // No buttons and no cancel setting are given, so the dialog keeps the default cancel
        // behaviour and shows only the wait layout.
        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
        // The window is changed after show() because the window content is replaced through
        // getWindow.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 设置背景
        window.setBackgroundDrawableResource(R.color.color_000);
        // 设置等待提示布局
        window.setContentView(R.layout.dialog_wait);
    }

}
