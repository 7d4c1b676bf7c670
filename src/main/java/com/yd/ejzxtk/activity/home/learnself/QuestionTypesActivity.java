/*
 * Lets the user pick a question kind and opens the practice screen in mode 1 for it. The "level"
 * from the launching intent is passed on as a string together with a fixed kind code, so the
 * questions shown depend on both values.
 */
package com.yd.ejzxtk.activity.home.learnself;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseActivity;
import com.yd.ejzxtk.R;

public class QuestionTypesActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Level from the launching intent, 0 if absent; SelectTypeActivity passes its own category
     * type here.
     */
    private int level;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_learn_self_question_types;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(false);
        tvTitle.setTextColor(Color.parseColor("#F8F2F4"));
        rlTitle.setBackgroundColor(Color.parseColor("#007DDE"));
        ivBack.setImageResource(R.mipmap.icon_back);
        tvTitle.setText("题型选择");

        level = getIntent().getIntExtra("level", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back, R.id.tv_pan_d, R.id.tv_duo_x, R.id.tv_dan_x})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pan_d:
                // Each kind sends a fixed code: "1" for the true/false button, "2" for single
                // choice and "3" for multiple choice. In this mode the subject id is left empty.
                PracticeActivity.newInstance(this, 1, "", "判断题", level + "", "1");
                break;
            case R.id.tv_dan_x:
                PracticeActivity.newInstance(this, 1, "", "单选题", level + "", "2");
                break;
            case R.id.tv_duo_x:
                PracticeActivity.newInstance(this, 1, "", "多选题", level + "", "3");
                break;
        }
    }

    public static void newInstance(Activity activity, int level) {
        Intent intent = new Intent(activity, QuestionTypesActivity.class);
        intent.putExtra("level", level);
        activity.startActivity(intent);
    }
}
