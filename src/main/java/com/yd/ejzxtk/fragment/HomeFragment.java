/*
 * Drives the home tab: one home request fills both the scrolling notice strip and the image
 * banner, and pull-to-refresh repeats that same request. A separate unread-message request toggles
 * a red dot; it runs at view setup and again whenever the base class reports the tab visible.
 * Before any data arrives, layout setup sizes the banner from the screen width and a spacer from
 * the status bar height. The search field and the shortcut tiles open other screens, and the
 * personal-center tile switches tabs through the host activity.
 */
package com.yd.ejzxtk.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.common.PrefsUtil;
import com.yd.common.custom.BannerViewPager;
import com.yd.common.custom.UpView;
import com.yd.common.ui.BaseLazyFragment;
import com.yd.common.utils.DeviceUtil;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.MyToast;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.home.CaseActivity;
import com.yd.ejzxtk.activity.home.LawsStairListActivity;
import com.yd.ejzxtk.activity.home.SearchActivity;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.home.learnself.LearnSelfActivity;
import com.yd.ejzxtk.activity.policetest.PracticeTestActivity;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends BaseLazyFragment {
    @BindView(R.id.home_view_pager)
    BannerViewPager bannerViewPager;
    @BindView(R.id.vf_advertising)
    UpView vfAdvertising;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_baidian)
    ImageView ivBaidian;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.home_banner_container)
    FrameLayout mBannerContainer;

    /**
     * Both lists are cleared and refilled on each successful load, and the banner click handler
     * reads bannerList by position, so the list matches the pages on screen.
     */
    List<HomeModel.GonggaoBean> noticeList = new ArrayList<>();
    List<HomeModel.BannerBean> bannerList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Work done here needs only the bound views and the screen size; content loading is left to
     * initData.
     */
    @Override
    protected void initView() {
        initBannerHeight();
        getSystemMessagecount();
        // The spacer view is sized to the status bar height so the title row sits below it.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)  view.getLayoutParams();
        linearParams.height = PrefsUtil.getStatusBarHeight(getContext());
        view.setLayoutParams(linearParams);


    }

    @Override
    protected void initData() {
        getHomeData();
    }


    /**
     * Only the unread check is repeated when the tab becomes visible again; home content is
     * reloaded only by initData or a pull refresh.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        getSystemMessagecount();
    }

    private void getHomeData() {
        APIManager.getInstance().getHome(getContext(), new APIManager.APIManagerInterface.common_object<HomeModel>() {
            @Override
            public void Success(Context context, HomeModel model) {
                // Both outcomes end the refresh spinner, so a pull refresh stops spinning whether
                // or not the request succeeds; the null check covers a response arriving while the
                // layout is not bound.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }


                //添加数据
                noticeList.clear();
                noticeList.addAll(model.getGonggao());
                // An empty notice list skips setViewFlipperData and leaves whatever the strip
                // showed before.
                if (noticeList.size() != 0) {
                    setViewFlipperData();
                }

                //添加数据
                bannerList.clear();
                bannerList.addAll(model.getBanner());
                // Old pages are removed first so that each refresh rebuilds the banner from the
                // new list, starting from an empty pager.
                bannerViewPager.removeAllViews();
                bannerViewPager.initBanner(bannerList, true)
                        .addPageMargin(0, 20)
                        .addStartTimer(3)
                        .finishConfig()
                        .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                            @Override
                            public void onBannerClick(int position) {
                                // A tap on an entry with an empty link does nothing; any other
                                // entry opens its link in a web page titled with the entry name.
                                if (!bannerList.get(position).getLink().equals("")) {
                                    BannerWebViewActivity.newInstance(getActivity(), bannerList.get(position).getName(), bannerList.get(position).getLink());
                                }
                            }
                        });

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh reruns only the home request; the unread dot is not refreshed here.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomeData();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of Enter is acted on and consumed, so one key press starts
                // at most one search; other keys and the Enter release fall through to the field.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // A blank or whitespace-only entry shows a prompt instead; a non-blank entry
                    // is passed on untrimmed.
                    if (etSearch.getText().toString().trim().isEmpty()) {
                        MyToast.showToast(getContext(), "请输入搜索关键词");
                    } else {
                        SearchActivity.newInstance(getActivity(), etSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    void getSystemMessagecount() {
        APIManager.getInstance().getMessageIsRead(getContext(), "1", new APIManager.APIManagerInterface.common_object<String>() {
            @Override
            public void Success(Context context, String model) {
                // A reply of exactly "1" shows the red dot and any other value hides it; a failed
                // request leaves the dot as it was.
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

    /**
     * Inflates one row per notice, showing its title, and hands the full list to vfAdvertising in
     * one setViews call.
     */
    private void setViewFlipperData() {
        List<View> views = new ArrayList<>();
        //设置文字跑马灯
        for (int i = 0; i < noticeList.size(); i++) {
            View v = View.inflate(getContext(), R.layout.item_viewflipper, null);
            TextView tv1 = (TextView) v.findViewById(R.id.tv1);
            tv1.setText(noticeList.get(i).getTitle());
            views.add(v);
        }
        vfAdvertising.setViews(views);
    }

    /**
     * Banner width is the screen width, and height keeps a 329:128 ratio after 23dp of horizontal
     * margin.
     */
    void initBannerHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerViewPager.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(getActivity())[0];
        //高度=屏幕宽度-左右padding-中间空距离*宽高比
        params.height = (screen_width - DeviceUtil.dip2px(getContext(), 23)) * 128 / 329;
        params.width = screen_width;
        bannerViewPager.setLayoutParams(params);
    }



    /**
     * ll_grzx casts the host to MainActivity, so that tile needs this fragment to sit in
     * MainActivity; the search and laws tiles open with an empty keyword, and the practice-test
     * tile passes 0 and an empty string.
     */
    @OnClick({R.id.iv_message, R.id.ll_aljx, R.id.ll_flfg, R.id.ll_zxzl, R.id.ll_mncs, R.id.ll_grzx, R.id.ll_zxss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zxss:
                SearchActivity.newInstance(getActivity(), "");
                break;
            case R.id.iv_message:
                IntentUtil.get().goActivity(getActivity(), SystemMessageActivity.class);
                break;
            case R.id.ll_grzx:
                ((MainActivity) getActivity()).selMine();
                break;
            case R.id.ll_aljx:
                IntentUtil.get().goActivity(getActivity(), CaseActivity.class);
                break;
            case R.id.ll_flfg:
                LawsStairListActivity.newInstance(getActivity(),"");
                break;
            case R.id.ll_zxzl:
                IntentUtil.get().goActivity(getActivity(), LearnSelfActivity.class);
                break;
            case R.id.ll_mncs:
                //模拟测试
                PracticeTestActivity.newInstance(getActivity(),0,"");
                break;
        }
    }
}
