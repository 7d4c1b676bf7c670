/*
 * Registration screen: it reads the phone, password and SMS code fields, checks that the phone and
 * password are filled in, and sends them to APIManager.register, while a separate button requests
 * a code for the typed phone. Clicks route through onViewClicked either to isRegister, which calls
 * toRegister only after both checks pass, or to sendCode, which calls getVericode only when a
 * phone is present. Server replies drive the screen: a status of 1 closes it, a status of 2 opens
 * a custom dialog, and the code button's label, enabled state and timer follow the outcome of the
 * code request.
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

import com.yd.common.custom.ValidePhoneView;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.ToastUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.UserBean;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etMyPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.sendCode)
    ValidePhoneView sendCode;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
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
     * One handler serves all five clickable views. The login button only calls finish(), and the
     * two text links open the user agreement and privacy policy pages in BannerWebViewActivity
     * with a fixed title each.
     */
    @OnClick({R.id.btn_register, R.id.sendCode, R.id.btn_login, R.id.tv_syxy, R.id.tv_yszc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                isRegister();
                break;
            case R.id.sendCode:
                sendCode();
                break;
            case R.id.btn_login:
                finish();
                break;
            case R.id.tv_syxy://用户使用协议、App隐私政策
                BannerWebViewActivity.newInstance(this, "用户使用协议", "http://app.example/index/Agreement/index.html");
                break;
            case R.id.tv_yszc:
                BannerWebViewActivity.newInstance(this, "隐私政策", "http://app.example/index/UserPrivacy/index.html");
                break;
        }
    }

    /**
     * Only the phone and password are checked for emptiness before sending.
     */
    private void isRegister() {
        String myPhone = etMyPhone.getText().toString();
        if (myPhone.isEmpty()) {
            ToastUtil.ToastInfo(this, "请输入手机号码!");
            return;
        }
        String myPassword = etPassword.getText().toString();
        if (myPassword.isEmpty()) {
            ToastUtil.ToastInfo(this, "请输入密码!");
            return;
        }
        toRegister();
    }

    /**
     * 注册
     */
    private void toRegister() {
        showDialogLoading();
        // Phone, password and code are trimmed before sending, and the code field is sent even
        // when it is empty. The callback is typed to UserBean so the reply's status can be read
        // directly.
        new APIManager().register(this, etMyPhone.getText().toString().trim(),
                etPassword.getText().toString().trim(),
                etVerificationCode.getText().toString().trim(),
                new APIManager.APIManagerInterface.common_object<UserBean>() {
                    @Override
                    public void Success(Context context, UserBean model) {
                        hideProgressDialog();
                        // Status 1 shows a toast and closes the screen. Status 2 opens the dialog
                        // from setDialog and keeps the screen open. Any other status only hides
                        // the progress dialog and shows no message.
                        if (model.getStatus() == 1) {
                            ToastUtil.ToastInfo(RegisterActivity.this, "注册成功");
                            finish();
                        } else if (model.getStatus() == 2) {
                            setDialog();
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        // On failure the fields keep their contents, so the user can correct them
                        // and press register again.
                        hideProgressDialog();
                    }
                });

    }

    /**
     * 自定义dialog
     */
    void setDialog() {
        // show() runs before the window content is replaced. The dialog builds its own layout when
        // it is first shown, and setting dialog_wait afterwards puts that layout in its place on a
        // color_000 background. No reference to the dialog is kept outside this method.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.dialog_wait);

    }

    /**
     * Requests a code only when a phone number has been typed.
     */
    void sendCode() {
        String myPhone = etMyPhone.getText().toString();
        if (myPhone.isEmpty()) {
            ToastUtil.ToastInfo(this, "请输入手机号码!");
            return;
        }
        getVericode();
    }

    private void getVericode() {
        showDialogLoading();
        // The button is disabled and relabelled before the request starts. A successful reply
        // starts the countdown timer; a failed one enables the button again.
        sendCode.setEnabled(false);
        sendCode.setText("发送中...");
        // Here the phone is sent untrimmed, unlike in toRegister, and the third argument is always
        // the fixed value "1".
        APIManager.getInstance().getVericode(this, etMyPhone.getText().toString(), "1",
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        sendCode.startTimer();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                        sendCode.setText("重新发送");
                        sendCode.setEnabled(true);
                    }
                });
    }


}
