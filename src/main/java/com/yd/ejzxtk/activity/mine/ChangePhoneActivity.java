/*
 * Lets the user replace the account's phone number in two steps: request a verification code for
 * the typed number, then send the number and code together. Clicks reach onViewClicked, which
 * routes the code button to sendCode and the confirm button to isChange. Both paths check the
 * inputs before any request is made. Each request shows a loading dialog, and every callback hides
 * it. A successful change stores the trimmed number under the "mobile" preference and closes the
 * screen.
 */
package com.yd.ejzxtk.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.PrefsUtil;
import com.yd.common.custom.ValidePhoneView;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.MyToast;
import com.yd.common.utils.ToastUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.api.APIManager;

import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_my_phone)
    EditText etMyPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mine_change_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true,true);
        tvTitle.setText("更改手机号");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Bound to the code button. The class disables it during a request and calls startTimer on it
     * after a success. The field shares its name with the sendCode() method, which Java allows
     * because fields and methods are looked up separately.
     */
    @BindView(R.id.sendCode)
    ValidePhoneView sendCode;
    //    发送验证码
    void sendCode(){
        // Only emptiness is checked here. getVericode reads the field again rather than taking
        // this value.
        String phone = etMyPhone.getText().toString();
        if (phone.isEmpty()){
            ToastUtil.ToastInfo(this,"请输入手机号码!");
            return;
        }
        getVericode();
    }

    /**
     * The button is disabled before the request; startTimer runs on success, and a failure enables
     * the button again.
     */
    private void getVericode(){
        showDialogLoading();
        sendCode.setEnabled(false);
        sendCode.setText("发送中...");
        APIManager.getInstance().getVericode(this, etMyPhone.getText().toString(), "2", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                sendCode.startTimer();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // The label switches to a resend prompt and the button is enabled so the user can
                // try again. Without setEnabled(true), the button would stay locked after a
                // failure.
                sendCode.setText("重新发送");
                sendCode.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.btn_register, R.id.iv_back, R.id.sendCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                isChange();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.sendCode:
                sendCode();
                break;
        }
    }
    /**
     * Checks the number first and then the code, stopping with a toast at the first empty field,
     * so toChangePhone only runs with both fields filled.
     */
    public void isChange() {
        String phone = etMyPhone.getText().toString();
        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机号码!");
            return;
        }
        String code = etVerificationCode.getText().toString();
        if (code.isEmpty()) {
            MyToast.showToast(this, "请输入验证码!");

            return;
        }
        toChangePhone();
    }
    private void toChangePhone() {
        showDialogLoading();
        APIManager.getInstance().toChangePhone(this, etMyPhone.getText().toString(), etVerificationCode.getText().toString(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                MyToast.showToast(context, "修改成功");
                // The request sends the text as typed, but the stored value is trimmed. It is read
                // from the field when the callback runs, not when the request was sent.
                PrefsUtil.setString(context,"mobile", etMyPhone.getText().toString().trim());
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failure only hides the dialog, leaving the screen and both inputs as they were
                // for another try.
                hideProgressDialog();

            }
        });

    }

}
