/*
 * Shows the result of a submitted exam from the SubmitTestModel that TestActivity passes in. It
 * displays the score, a pass mark when the score is 90 or more, the exam time formatted by
 * Global.longFromTime, and the user's name and avatar from preferences. Both record buttons open
 * TestRecordsActivity and close this screen.
 */
package com.yd.ejzxtk.activity.policetest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.common.custom.CircleImageView;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.ImageUtils;
import com.yd.common.utils.IntentUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.SubmitTestModel;

/**
 * 考试成绩界面
 */
public class TestGradeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.tv_fen)
    TextView tvFen;
    @BindView(R.id.tv_hg)
    TextView tvHg;
    @BindView(R.id.tv_ksys)
    TextView tvKsys;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    private SubmitTestModel submitTestModel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_test_grade;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The model is read and used without a check, so this screen must be opened through
        // newInstance with a model.
        submitTestModel = getIntent().getParcelableExtra("SubmitTestModel");
        tvTitle.setText("考试成绩");
        viewTitle.setVisibility(View.GONE);
        tvFen.setText(submitTestModel.getScore() + "分");
        // Example: a score of 90 shows 合格 and a score of 89 shows 不合格.
        tvHg.setText(submitTestModel.getScore() >= 90 ? "合格" : "不合格");
        tvKsys.setText(Global.longFromTime(submitTestModel.getExam_times()));
        tvName.setText(PrefsUtil.getString(this, "username"));
        // The avatar URL is Global.HeaderHOST followed by the stored "avatar" path.
        ImageUtils.setHeaderImage(this, civHeader, Global.HeaderHOST + PrefsUtil.getString(this, "avatar"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }


    @OnClick({R.id.iv_back, R.id.tv_djck, R.id.tv_ph})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both record buttons lead to the same records screen. finish() keeps the grade page
            // off the back stack.
            case R.id.tv_djck:
                IntentUtil.get().goActivity(this, TestRecordsActivity.class);
                finish();
                break;
            case R.id.tv_ph:
                IntentUtil.get().goActivity(this, TestRecordsActivity.class);
                finish();
                break;
        }
    }


    public static void newInstance(Activity activity, SubmitTestModel submitTestModel) {
        Intent intent = new Intent(activity, TestGradeActivity.class);
        intent.putExtra("SubmitTestModel", submitTestModel);
        activity.startActivity(intent);
    }

}
