/*
 * Shows one sign-up record, whose id arrives as the "tid" extra. The request is sent from initView
 * right after the id is read, while a loading dialog is shown. The reply fills six labels from the
 * model's fields. A failure only closes the dialog and leaves the labels as laid out.
 */
package com.yd.ejzxtk.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.ApplyDetailsModel;

import org.json.JSONObject;

public class ApplyDetailActivity extends BaseActivity {

    /**
     * Record id from the intent; it is null if the launcher set none, and it is sent to the
     * request unchanged.
     */
    private String tid;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bumen)
    TextView tvBumen;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_bm_time)
    TextView tvBmTime;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_appiy_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true, true);
        tvTitle.setText("报名详情");

        tid = getIntent().getStringExtra("tid");
        // tid has to be read before this call, since getDetail sends it.
        getDetail();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * 报名详情
     */
    void getDetail() {
        showBlackLoading();
        APIManager.getInstance().ApplyDetail(this, tid, new APIManager.APIManagerInterface.common_object<ApplyDetailsModel>() {
            @Override
            public void Success(Context context, ApplyDetailsModel model) {
                // Each model field goes to its own label; TextView shows a null field as empty
                // text.
                hideProgressDialog();
                tvType.setText(model.getTname());
                tvName.setText(model.getUname());
                tvBumen.setText(model.getDname());
                tvPhone.setText(model.getMobile());
                tvTime.setText(model.getExam_gtime());
                tvBmTime.setText(model.getApply_time());
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    public static void newInstance(Activity activity, String tid) {
        Intent intent = new Intent(activity, ApplyDetailActivity.class);
        intent.putExtra("tid", tid);
        // Started for a result with request code 10, so the caller's onActivityResult gets that
        // code when this screen closes. No result data is set in this class.
        activity.startActivityForResult(intent, 10);
    }
}
