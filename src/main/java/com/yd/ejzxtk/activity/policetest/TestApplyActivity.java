/*
 * Shows an exam registration form built from intent extras and saved preferences, and lets the
 * user register or, if already registered, cancel. Registering posts the tid. A 200 code opens a
 * success dialog, and closing it returns result 10. A 201 code opens a failure dialog that only
 * closes the screen. Cancelling goes through a confirmation dialog and then returns result 11.
 * newInstance starts this screen for a result with request code 10, so the caller can tell these
 * outcomes apart.
 */
package com.yd.ejzxtk.activity.policetest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.ToastUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.api.APIManager;

import org.json.JSONObject;

/**
 * 考试报名界面
 */
public class TestApplyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bumen)
    TextView tvBumen;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private String tid;
    private String id;
    private String type;
    private String time;
    /**
     * 1 means the user is already registered. In that case the title bar shows a
     * cancel-registration link, and any other value hides it.
     */
    private int isexam;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_test_apply;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(this,true);
        id = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("tid");
        type = getIntent().getStringExtra("type");
        time = getIntent().getStringExtra("time");
        isexam = getIntent().getIntExtra("isexam", 0);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("考试报名");
        tvType.setText(type);
        // Name, post and phone come from values stored under the "username", "gangwei" and
        // "mobile" keys.
        tvName.setText(PrefsUtil.getString(this, "username"));
        tvBumen.setText(PrefsUtil.getString(this, "gangwei"));
        tvPhone.setText(PrefsUtil.getString(this, "mobile"));
        tvTime.setText(time);
        if (isexam == 1) {
            tvRight.setText("取消报名");
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {

    }


    /**
     * 取消报名
     */
    void toCancelApply() {
        showBlackLoading();
        APIManager.getInstance().toCancelApply(this, tid, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                ToastUtil.ToastInfo(TestApplyActivity.this, "取消报名成功");
                // Result 11 marks a cancellation, while setApplySuccess sets 10 for a new
                // registration. The result is set before finish() so the caller receives it.
                setResult(11);
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });

    }


    /**
     * 考试报名
     */
    void toApplyExam() {
        showBlackLoading();
        APIManager.getInstance().toApplyExam(this, tid, new APIManager.APIManagerInterface.common_object<Integer>() {
            @Override
            public void Success(Context context, Integer code) {
                // The loader is hidden first, so a code other than 200 or 201 leaves the form on
                // screen with no dialog.
                hideProgressDialog();
                // The API returns 200 for successful registration and 201 for failure.
                if (code == 200) {
                    setApplySuccess();
                } else if (code == 201) {
                    setApplyFail();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_bm, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bm:
                toApplyExam();
                break;
            case R.id.tv_right:
                setCancelDialog();
                break;
        }
    }

    void setCancelDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        // The custom layout goes in after show(), so it replaces the dialog's own content. The
        // shared layout's text and buttons are then relabelled for the cancel question.
        window.setContentView(R.layout.dialog);

        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        TextView textView55 = (TextView) window.findViewById(R.id.textView55);

        btnOk.setText("确认");
        cancel.setText("取消");
        textView55.setText("取消报名？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the request starts, so a second confirmation tap is
                // not possible.
                alertDialog.dismiss();
                toCancelApply();
            }
        });
    }


    void setApplySuccess() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.dialog_success);
        // The result is set only when the dialog is dismissed. However the success dialog closes,
        // the screen then finishes and reports result 10.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(10);
                finish();
            }
        });

    }

    void setApplyFail() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.dialog_fail);
        // Unlike the success case, no result is set here, so the caller gets only the default
        // result.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

    }


    public static void newInstance(Activity activity, String tid, String type, String time, int isexam) {
        Intent intent = new Intent(activity, TestApplyActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", type);
        intent.putExtra("time", time);
        intent.putExtra("isexam", isexam);
        // Request code 10 is the same number as the success result code set in setApplySuccess.
        activity.startActivityForResult(intent, 10);
    }
}
