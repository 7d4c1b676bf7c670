/*
 * Case analysis page: on creation it requests the case categories, then builds a pager adapter
 * from them and links the scrolling TabLayout to that pager, so tabs and pages stay in step. The
 * category list is filled only from the server reply and is handed to the adapter. The page also
 * shows an interstitial ad and a banner ad, the banner inside mBannerContainer.
 */
package com.yd.ejzxtk.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.CasePageAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.CaseAnalysisModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 案件分析
 * Tabbed case-analysis page. Each category returned by the server becomes one tab and one page.
 */
public class CaseActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    List<CaseAnalysisModel.CatelistBean> mList = new ArrayList<>();
    @BindView(R.id.anli_banner_container)
    FrameLayout mBannerContainer;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_tab;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getCaseAnalysis();
        tvTitle.setText("二建资讯");
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        //插屏广告
        TTAdManagerHolder.adShow(this, 3, null, null, "anlijx_chaping_ad");
        //Banner广告
        TTAdManagerHolder.adShow(this, 1, mBannerContainer, null, "anli_banner_ad");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void getCaseAnalysis() {
        showBlackLoading();
        APIManager.getInstance().getCaseAnalysis(this, new APIManager.APIManagerInterface.common_list<CaseAnalysisModel.CatelistBean>() {
            @Override
            public void Success(Context context, List<CaseAnalysisModel.CatelistBean> list) {
                hideProgressDialog();
                // The list is cleared and refilled, and a new adapter is created on each success,
                // so a repeated call replaces the pages instead of adding to them.
                mList.clear();
                mList.addAll(list);
                CasePageAdapter pageAdapter = new CasePageAdapter(
                        getSupportFragmentManager(), mList);
                viewpager.setAdapter(pageAdapter);
                // Keeps up to four pages on each side of the current one alive, so swiping among
                // nearby categories does not rebuild them.
                viewpager.setOffscreenPageLimit(4);
                // This runs after the adapter is set, so the tabs are built from that adapter's
                // pages.
                tabs.setupWithViewPager(viewpager);

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure no adapter is set, so the pager and the tabs stay empty.
                hideProgressDialog();

            }
        });
    }

    @Override
    protected void initEvent() {

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
