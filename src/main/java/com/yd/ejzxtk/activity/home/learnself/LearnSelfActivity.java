/*
 * Home screen for self-study practice: initView sizes the banner pager and the status-bar spacer,
 * and initData then loads banner items into that pager. initEvent wires the search box so Enter
 * opens a practice list for the typed keyword. Four buttons launch practice screens with fixed
 * mode numbers and titles, back closes the screen, and a banner tap opens that item's link in a
 * web page.
 */
package com.yd.ejzxtk.activity.home.learnself;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.PrefsUtil;
import com.yd.common.custom.BannerViewPager;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.DeviceUtil;
import com.yd.common.utils.MyToast;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LearnSelfActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_banner)
    BannerViewPager viewPager;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.view)
    View view;
    List<HomeModel> bannerModels = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_learn_self;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true);
        // Sizing runs here in initView, before getBanner fills the pager during initData.
        initBannerHeight();
        tvTitle.setText("自学自练");
        // The spacer view is sized to the status bar height so the title row sits below the status
        // bar.
        RelativeLayout.LayoutParams linearParams= (RelativeLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = PrefsUtil.getStatusBarHeight(this);// 控件的高设成状态栏高度
        view.setLayoutParams(linearParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBanner();
    }

    private void getBanner() {
        // Hidden again in both Success and Failure.
        showBlackLoading();
        APIManager.getInstance().getBanner(this, "", new APIManager.APIManagerInterface.common_list<HomeModel.BannerBean>() {
            @Override
            public void Success(Context context, List<HomeModel.BannerBean> list) {
                hideProgressDialog();
                // Old child views are removed before the pager is configured again from the new
                // list.
                viewPager.removeAllViews();
                // The click listener captures list, so position indexes the same items the pager
                // was built from.
                viewPager.initBanner(list, true).addPageMargin(0, 20).addStartTimer(3).finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // Items with an empty link are not clickable.
                        if (!list.get(position).getLink().equals("")) {
                            BannerWebViewActivity.newInstance(LearnSelfActivity.this, list.get(position).getName(), list.get(position).getLink());
                        }
                    }

                });
            }

            @Override
            public void Failure(Context context, JSONObject json) {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void initEvent() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acting only on ACTION_DOWN means one Enter press, which sends both a down and an
                // up event, runs the search once.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)//KEYCODE_ENTER判断回车键
                {
                    // 搜索的方法实现
                    if (etSearch.getText().toString().trim().isEmpty()){
                        MyToast.showToast(LearnSelfActivity.this,"请输入搜索关键词");
                    }else {
                        // The untrimmed text is passed, so "  abc " arrives with its spaces; input
                        // made only of spaces is blocked by the trim check above.
                        PracticeListActivity.newInstance(LearnSelfActivity.this, 0, etSearch.getText().toString());
                    }
                    // Returning true consumes Enter so the EditText does not handle it as well;
                    // other keys return false and behave normally.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_sjzt, R.id.tv_zdkm, R.id.tv_jbt, R.id.tv_gj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sjzt://随机组题
                // The numbers passed to these launchers pick the practice mode.
                PracticeActivity.newInstance(LearnSelfActivity.this, 6,"", "随机组题", "","");
                break;
            case R.id.tv_zdkm://重点考点
                PracticeListActivity.newInstance(LearnSelfActivity.this,3,"");
                break;
            case R.id.tv_jbt://基本题
                SelectTypeActivity.newInstance(LearnSelfActivity.this, 1, "基本级");
                break;
            case R.id.tv_gj://高级题
                SelectTypeActivity.newInstance(LearnSelfActivity.this, 2, "高级");
                break;
        }
    }

    /**
     * 初始化banner图高度
     */
    void initBannerHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];
        // Keeps a 329:128 width-to-height ratio on the screen width minus 23dp of side margin.
        double bannerHeight = ((DeviceUtil.getScreenSize(this)[0] - DeviceUtil.dip2px(this, 23)) * 128) / 329;
        // Example: a 1080px-wide screen at density 3 gives 23dp = 69px, so (1080 - 69) * 128 / 329
        // = 129408 / 329 ≈ 393px; the cast drops any fraction.
        params.height = (int) bannerHeight;
        // The width is the full screen width, while the height was derived from the width minus
        // the 23dp margin.
        params.width = screen_width;
        viewPager.setLayoutParams(params);
    }
}
