/*
 * Resets a forgotten password in two steps. First it checks the phone number and requests a
 * verification code. It then checks that every field is filled and the two passwords match before
 * submitting the reset. A successful reset stores the returned user, calls ActivityManager's exit
 * and opens MainActivity.
 */
package com.yd.ejzxtk.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.PrefsUtil;
import com.yd.common.custom.ValidePhoneView;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.ActivityManager;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MatchUtil;
import com.yd.common.utils.ToastUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.UserBean;

import org.json.JSONObject;

/**
 * 忘记密码界面
 */

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.et_my_phone)
    EditText etMyPhone;
    @BindView(R.id.sendCode)
    ValidePhoneView sendCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_re_password)
    EditText etRePassword;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_forget_password;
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

    /**
     * The phone must be non-empty and then pass MatchUtil.isPhone before a code is requested.
     */
    void sendCode(){
        String phone = etMyPhone.getText().toString();
        if (phone.isEmpty()){
            ToastUtil.ToastInfo(this, "请输入手机号码!");
            return;
        }else if(!MatchUtil.isPhone(phone)){
            ToastUtil.ToastInfo(this, "请输入正确的手机号码!");
            return;
        }
        sendVerificationCode();
    }
    private void sendVerificationCode() {
        // The button is disabled before the request so it cannot be sent twice; failure re-enables
        // it with the "重新发送" label, and success hands over to the view's timer.
        sendCode.setEnabled(false);
        sendCode.setText("发送中...");
        // The phone is trimmed here, though sendCode checked the untrimmed text.
        new APIManager().getVericode(this, etMyPhone.getText().toString().trim(), "3", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                sendCode.startTimer();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                sendCode.setText("重新发送");
                sendCode.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_login,R.id.sendCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                isLogin();
                break;
            case R.id.sendCode:
                sendCode();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows.
     */
    private void isLogin() {
        String phone = etMyPhone.getText().toString();
        // Only emptiness is checked here; the phone format is checked only when a code is sent.
        if (phone.isEmpty()) {
            ToastUtil.ToastInfo(this, "请输入手机号码!");
            return;
        }
        if (etVerificationCode.getText().toString().isEmpty()) {
            ToastUtil.ToastInfo(this, "请输入验证码!");
            return;
        }
        if (etPassword.getText().toString().isEmpty()) {
            ToastUtil.ToastInfo(this, "请输入密码!");
            return;
        }
        if (etRePassword.getText().toString().isEmpty()) {
            ToastUtil.ToastInfo(this, "请再次输入密码!");
            return;
        }

        // The passwords are compared untrimmed, but toLogin sends trimmed values.
        if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
            ToastUtil.ToastInfo(this, "两次密码输入不一致!");
            return;
        }
        toLogin();
    }
    private void toLogin() {
        // The loading dialog is hidden in both callbacks, so it closes whatever the outcome.
        showDialogLoading();
        new APIManager().forgetPassword(this, etMyPhone.getText().toString().trim(), etPassword.getText().toString().trim(), etVerificationCode.getText().toString().trim(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

                // The callback uses the raw common_object type, so the model arrives as Object and
                // is cast to UserBean.
                UserBean userBean = (UserBean) model;
                hideProgressDialog();
                // The user is saved before ActivityManager's exit runs and MainActivity is opened
                // with the callback's context.
                PrefsUtil.setUser(context, userBean);
                ActivityManager.getInstance().exit();
                IntentUtil.get().goActivity(context, MainActivity.class);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

}
