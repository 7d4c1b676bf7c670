/*
 * Shows the screen before an exam, for either a mock exam (type 0) or an online exam (type 1), as
 * set by newInstance's extras. A mock exam shows a fixed duration and pass mark. An online exam
 * fetches a TestIntroModel for tid and fills the labels from it. The start button shows VideoView
 * first when TTAdManagerHolder holds a loaded reward video. Otherwise it launches TestActivity
 * directly and finishes. On the video path, type, tid and introModel are copied into
 * TTAdManagerHolder's static fields instead of an Intent.
 */
package com.yd.ejzxtk.activity.policetest;

import android.app.Activity;
import android.content.Context;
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
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.TestIntroModel;
import com.yd.ejzxtk.view.VideoView;

import org.json.JSONObject;

public class PracticeTestActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_kslx)
    TextView tvKslx;
    @BindView(R.id.tv_kssj)
    TextView tvKssj;
    @BindView(R.id.tv_hgbz)
    TextView tvHgbz;
    @BindView(R.id.tv_cj)
    TextView tvCj;
    @BindView(R.id.tv_ctgz)
    TextView tvCtgz;

    //考试类型 0=模拟 1=在线考试
    private int type;

    /**
     * Stays "" for a mock exam; for an online exam it is read from the intent in initData.
     */
    private String tid = "";

    /**
     * Null for a mock exam and until the intro request succeeds; an online exam cannot start while
     * it is null.
     */
    private TestIntroModel introModel = null;

    /**
     * Created on the first showview call and reused on later taps.
     */
    private VideoView videoView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_practice_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true, true);
        // A missing extra falls back to 0, the mock exam.
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(type == 0 ? "二建全真模拟考试" : "在线考试");
        // The exam-type line is only used online, where getTestIntro fills it.
        tvKslx.setVisibility(type == 0 ? View.GONE : View.VISIBLE);

        tvUsername.setText(PrefsUtil.getString(this, "username"));
        // The avatar URL is Global.HeaderHOST followed by the stored avatar path.
        ImageUtils.setHeaderImage(this, civHeader, Global.HeaderHOST + PrefsUtil.getString(this, "avatar"));
        TTAdManagerHolder.adShow(this, 2, null, null, "kaoshi_video_ad");
        TTAdManagerHolder.adShow(this, 3, null, null, "kaoshi_chaping_ad");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the online exam goes to the network; the mock exam uses fixed text.
        if (type == 1) {
            tid = getIntent().getStringExtra("tid");
            getTestIntro();
        } else {
            tvKssj.setText("考试时间：60分钟");
            tvHgbz.setText("合格标准：90分");
        }

    }

    private void getTestIntro() {
        showBlackLoading();
        APIManager.getInstance().getTestIntro(this, tid, new APIManager.APIManagerInterface.common_object<TestIntroModel>() {
            @Override
            public void Success(Context context, TestIntroModel model) {
                hideProgressDialog();
                introModel = model;
                // For example, exam_time 90 and exam_score 60 give "考试时间：90分钟" and "合格标准：60分".
                tvKssj.setText("考试时间：" + model.getExam_time() + "分钟");
                tvHgbz.setText("合格标准：" + model.getExam_score() + "分");
                tvKslx.setText("考试类型：" + model.getTitle());
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // After a failure introModel stays null, so the online start button then does
                // nothing.
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back, R.id.tv_to_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_to_test:
                // A mock exam can start with tid "" and a null introModel.
                if (type == 0) {
                    if (TTAdManagerHolder.mttRewardVideoAd != null) {
                        showview();
                    } else {
                        TestActivity.newInstance(this, type, tid, introModel);
                        // finish removes this screen, so going back from the exam skips it.
                        finish();
                    }
                } else {
                    // Online, introModel is required on both branches; if it is null, neither the
                    // ad nor the exam is started.
                    if (TTAdManagerHolder.mttRewardVideoAd != null && introModel != null) {
                        showview();
                    } else {
                        if (introModel != null) {
                            TestActivity.newInstance(this, type, tid, introModel);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    private void showview() {
        // The callback reads the fields when it runs, not when it is created, so reusing the view
        // still passes the current values.
        if (videoView == null) {
            videoView = new VideoView(this);
            videoView.setCallBack(new VideoView.CallBack() {
                @Override
                public void callBack() {
                    TTAdManagerHolder.testType = type;
                    TTAdManagerHolder.tid = tid;
                    TTAdManagerHolder.introModel = introModel;
                    // The reward video is shown with the exam parameters already placed in
                    // TTAdManagerHolder, and this activity stays open on this path.
                    TTAdManagerHolder.mttRewardVideoAd.showRewardVideoAd(PracticeTestActivity.this);
                    videoView.dismiss();
                }
            });
        }
        videoView.show();
    }

    /**
     * tid only matters for type 1; for type 0 it is read but never used.
     */
    public static void newInstance(Activity context, int type, String tid) {
        Intent intent = new Intent(context, PracticeTestActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }
}
