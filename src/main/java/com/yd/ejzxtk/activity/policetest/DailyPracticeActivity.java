/*
 * Shows the daily practice screen. As it opens, it fetches the day summary from APIManager and
 * fills in the day count and question count. From here the user can start the daily set or open
 * the mistakes or collection lists. The loading dialog shown before the request is hidden in both
 * the success and failure callbacks. The screen keeps no state beyond its views.
 */
package com.yd.ejzxtk.activity.policetest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.learnself.PracticeActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.DayIntroModel;

import org.json.JSONObject;

public class DailyPracticeActivity extends BaseActivity {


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

    @Override
    protected int getContentLayout() {
        return R.layout.activity_daily_practice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true);
        // The spacer takes the status bar height so the title sits below the bar that
        // hideState(true) hides.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = PrefsUtil.getStatusBarHeight(this);
        view.setLayoutParams(linearParams);
        tvTitle.setText("每日一练");

        // Ad request for this screen, keyed by its own slot string.
        TTAdManagerHolder.adShow(this, 3, null, null, "search_chaping_ad");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The blocking loader is shown before the request; each callback below dismisses it, so no
        // path leaves it on screen.
        showBlackLoading();
        APIManager.getInstance().getDayIntro(this, new APIManager.APIManagerInterface.common_object<DayIntroModel>() {
            @Override
            public void Success(Context context, DayIntroModel model) {
                hideProgressDialog();
                // For example, day_num 7 and shiti_num 20 give "7 天" and "20 题".
                tvLb.setText(model.getDay_num() + " 天");
                tvTs.setText(model.getShiti_num() + " 题");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the two labels keep whatever the layout gave them.
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Only these four views react to taps; the labels bound above are display-only.
     */
    @OnClick({R.id.iv_back, R.id.tv_ct, R.id.tv_sc, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ct:
                IntentUtil.get().goActivity(this, MyMistakesActivity.class);
                break;
            case R.id.tv_sc:
                IntentUtil.get().goActivity(this, MyCollectActivity.class);
                break;
            case R.id.tv_enter:
                // Mode 4 needs no id.
                PracticeActivity.newInstance(this, 4, "", "每日一练", "", "");
                break;
        }
    }
}
