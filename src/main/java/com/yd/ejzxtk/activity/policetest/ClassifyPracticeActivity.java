/*
 * Lets the user choose a practice category and then start practising within it. The category comes
 * back from SelectClassifyActivity as an activity result. onActivityResult stores it in model and
 * shows its name and question count. Until a result arrives, model is null. While it is null, the
 * enter button only shows a toast, and the selector row opens the selector. The top-right icon
 * opens the selector at any time, so a chosen category can be replaced. The mistakes and
 * collection buttons open those screens directly.
 */
package com.yd.ejzxtk.activity.policetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MyToast;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.learnself.PracticeActivity;
import com.yd.ejzxtk.model.ClassifyModel;

public class ClassifyPracticeActivity extends BaseActivity {


    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_lb)
    TextView tvLb;
    @BindView(R.id.tv_lb_detail)
    TextView tvLbDetail;
    @BindView(R.id.tv_ts)
    TextView tvTs;

    /**
     * Null until a category is returned by SelectClassifyActivity; the ll_sel and tv_enter
     * branches both test it.
     */
    private ClassifyModel model = null;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_classfy_practice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true);
        // Sizing the spacer to the status bar height keeps the title below the bar once the state
        // bar is hidden.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = PrefsUtil.getStatusBarHeight(this);
        view.setLayoutParams(linearParams);
        tvTitle.setText("分类练习");
        ivRight.setImageResource(R.mipmap.classification);

        // Requests an ad through TTAdManagerHolder as the screen opens; the last argument is this
        // screen's own slot key.
        TTAdManagerHolder.adShow(this, 3, null, null, "flfg_chaping_ad");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back, R.id.ll_sel, R.id.tv_ct, R.id.tv_sc, R.id.tv_enter, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Request code 10 is also the result code SelectClassifyActivity sets.
                IntentUtil.get().goActivityResult(this, SelectClassifyActivity.class, 10);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ct:
                IntentUtil.get().goActivity(this, MyMistakesActivity.class);
                break;
            case R.id.tv_sc:
                IntentUtil.get().goActivity(this, MyCollectActivity.class);
                break;
            case R.id.ll_sel:
                // Once a category is chosen, tapping this row does nothing, so the top-right icon
                // is the only way to change it.
                if (model == null) {
                    IntentUtil.get().goActivityResult(this, SelectClassifyActivity.class, 10);
                }
                break;
            case R.id.tv_enter:
                if (model == null) {
                    MyToast.showToast(this, "请点击右上角按钮选择分类");
                } else {
                    // Mode 5 gets the category's kid as the id and its name as the title; the two
                    // trailing strings are left empty.
                    PracticeActivity.newInstance(this, 5, model.getKid(), model.getName(), "", "");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are not compared; only the presence of a data Intent
        // decides. A back press from the selector brings no data, so the earlier choice and its
        // labels stay.
        if (data != null) {
            model = data.getParcelableExtra("ClassifyModel");
            tvLbDetail.setText(model.getName());
            // For example, a shiti_count of 120 is shown as "120 题".
            tvTs.setText(model.getShiti_count() + " 题");
        }
    }
}
