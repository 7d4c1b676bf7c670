package com.yd.ejzxtk.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseLazyFragment;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.CaseActivity;
import com.yd.ejzxtk.activity.mine.ApplyListActivity;
import com.yd.ejzxtk.activity.policetest.ClassifyPracticeActivity;
import com.yd.ejzxtk.activity.policetest.DailyPracticeActivity;
import com.yd.ejzxtk.activity.policetest.MyCollectActivity;
import com.yd.ejzxtk.activity.policetest.MyMistakesActivity;
import com.yd.ejzxtk.activity.policetest.PracticeTestActivity;
import com.yd.ejzxtk.activity.policetest.TestNoticeActivity;
import com.yd.ejzxtk.activity.policetest.TestRecordsActivity;
import com.yd.ejzxtk.api.APIManager;

import org.json.JSONObject;

/**
 * Exam tab. Unlike MineFragment it loads no user info and sizes no status-bar spacer; it only
 * keeps the message badge current and routes taps.
 */
public class PoliceTestFragment extends BaseLazyFragment {

    @BindView(R.id.jingkao_banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.tv_zxks)
    TextView tvZxks;
    @BindView(R.id.iv_baidian)
    ImageView ivBaidian;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_police_test;
    }

    @Override
    protected void initView() {
        getSystemMessagecount();
        TTAdManagerHolder.adShow(getContext(), 1, mBannerContainer, null, "jk_banner_ad");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The badge is requested on every onUserVisible, not only in initView, so a changed server
        // state shows when the tab is visible again.
        getSystemMessagecount();
    }

    /**
     * Same badge rule as MineFragment but with key "2": ivBaidian shows only for a reply of
     * exactly "1", and a failure leaves it unchanged.
     */
    void getSystemMessagecount() {
        APIManager.getInstance().getMessageIsRead(getContext(), "2", new APIManager.APIManagerInterface.common_object<String>() {
            @Override
            public void Success(Context context, String model) {

                if (model.equals("1")) {
                    ivBaidian.setVisibility(View.VISIBLE);
                } else {
                    ivBaidian.setVisibility(View.GONE);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    @OnClick({R.id.iv_message, R.id.ll_mnks, R.id.ll_zxks, R.id.tv_mryl, R.id.tv_fllx, R.id.tv_wdct, R.id.tv_wdsc, R.id.tv_aljs, R.id.tv_lsks})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                // Here iv_message opens TestNoticeActivity, not SystemMessageActivity as in
                // MineFragment.
                IntentUtil.get().goActivity(getContext(), TestNoticeActivity.class);
                break;
            case R.id.ll_mnks:
                // Starts through PracticeTestActivity's own launcher with 0 and an empty string,
                // rather than through IntentUtil.
                PracticeTestActivity.newInstance(getActivity(), 0, "");
                break;
            case R.id.ll_zxks:
                // ll_zxks leads to the same ApplyListActivity as tv_wdbm in MineFragment.
                IntentUtil.get().goActivity(getContext(), ApplyListActivity.class);
                break;
            case R.id.tv_mryl:
                IntentUtil.get().goActivity(getContext(), DailyPracticeActivity.class);
                break;
            case R.id.tv_fllx:
                IntentUtil.get().goActivity(getContext(), ClassifyPracticeActivity.class);
                break;
            case R.id.tv_wdct:
                IntentUtil.get().goActivity(getContext(), MyMistakesActivity.class);
                break;
            case R.id.tv_wdsc:
                IntentUtil.get().goActivity(getContext(), MyCollectActivity.class);
                break;
            case R.id.tv_aljs:
                IntentUtil.get().goActivity(getContext(), CaseActivity.class);
                break;
            case R.id.tv_lsks:
                IntentUtil.get().goActivity(getContext(), TestRecordsActivity.class);
                break;
        }
    }
}
