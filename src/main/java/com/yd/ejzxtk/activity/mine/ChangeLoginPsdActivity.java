/*
 * Changes the login password by sending the old password and the new one to the server. The
 * request goes out only when the new password and its repeat match. A mismatch shows a toast and
 * sends nothing. Success shows a toast and closes the screen, while a failure only hides the
 * loading dialog and keeps the entered text.
 */
package com.yd.ejzxtk.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.MyToast;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.api.APIManager;

import org.json.JSONObject;

public class ChangeLoginPsdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_ymm)
    EditText etYmm;
    @BindView(R.id.et_xmm)
    EditText etXmm;
    @BindView(R.id.et_rexmm)
    EditText etRexmm;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_change_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("修改密码");
        hideState(true, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                changeLoginPsd();
                break;
        }
    }

    void changeLoginPsd() {
        // The comparison is exact and untrimmed, so a trailing space makes the two differ, while
        // two empty fields count as equal and are sent.
        if (!etXmm.getText().toString().equals(etRexmm.getText().toString())) {
            MyToast.showToast(ChangeLoginPsdActivity.this, "两次密码不一致");
            return;
        }
        showBlackLoading();
        // The untyped common_object callback is used, so the reply arrives as a plain Object and
        // is ignored.
        APIManager.getInstance().changePassword(this, etYmm.getText().toString(), etXmm.getText().toString(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                MyToast.showToast(context, "修改成功");
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }
}
