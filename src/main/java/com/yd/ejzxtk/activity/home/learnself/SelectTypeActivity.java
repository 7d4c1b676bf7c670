/*
 * Landing screen for one exam category, whose "type" and title come from the launching intent. On
 * start it sizes the banner from the screen width and gives a spacer view the status bar height.
 * It then requests the banners for that type. Pressing Enter with text, or tapping the subject
 * tile, opens the practice list with the same type. The other tiles open the syllabus page in a
 * web view or the question-kind picker.
 */
package com.yd.ejzxtk.activity.home.learnself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.util.List;

import org.json.JSONObject;

public class SelectTypeActivity extends BaseActivity {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_banner)
    BannerViewPager viewPager;

    /**
     * Category code from the intent, 0 if absent. It is reused for the banner request, the
     * syllabus address and every screen this one opens.
     */
    private int type;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_home_learn_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true);
        initBannerHeight();
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The spacer view takes the status bar's height in pixels, as read by PrefsUtil.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = PrefsUtil.getStatusBarHeight(this);
        view.setLayoutParams(linearParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBanner();
    }

    @Override
    protected void initEvent() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key press sends both a down and an up event; only the down event is acted on,
                // so one press opens one screen.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Blank or whitespace-only input shows a toast instead of searching; the
                    // trimmed text is what gets sent as the key.
                    if (etSearch.getText().toString().trim().isEmpty()) {
                        MyToast.showToast(SelectTypeActivity.this, "请输入搜索关键词");
                    } else {
                        PracticeListActivity.newInstance(SelectTypeActivity.this, type, etSearch.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void getBanner() {
        // The loading dialog is hidden in both callbacks, so every finished request closes it.
        showBlackLoading();
        APIManager.getInstance().getBanner(this, type + "", new APIManager.APIManagerInterface.common_list<HomeModel.BannerBean>() {
            @Override
            public void Success(Context context, final List<HomeModel.BannerBean> list) {
                hideProgressDialog();
                // Existing pages are removed before initBanner, so a repeated request does not
                // stack banners.
                viewPager.removeAllViews();
                // The listener reads the same list that was passed to initBanner, so a tapped
                // position maps to the banner shown at that position.
                viewPager.initBanner(list, true).addPageMargin(0, 20).addStartTimer(3).finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // A banner with an empty link does nothing when tapped.
                        if (!list.get(position).getLink().equals("")) {
                            BannerWebViewActivity.newInstance(SelectTypeActivity.this, list.get(position).getName(), list.get(position).getLink());
                        }
                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Gives the banner the full screen width and a 128:329 height taken from the width minus 23dp.
     */
    void initBannerHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];//屏幕宽度
        // All operands are ints, so the division truncates before the value becomes a double. With
        // width 1080 and 23dp as 69px: (1080 - 69) * 128 / 329 = 129408 / 329 = 393.
        double banner_height = (DeviceUtil.getScreenSize(this)[0] - DeviceUtil.dip2px(this, 23)) * 128 / 329;
        params.height = (int) banner_height;
        params.width = screen_width;
        viewPager.setLayoutParams(params);
    }

    @OnClick({R.id.iv_back, R.id.tv_kmlx, R.id.tv_ksdg, R.id.tv_txfl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kmlx:
                // An empty key asks for the subject list of this type rather than search results.
                PracticeListActivity.newInstance(this, type, "");
                break;
            case R.id.tv_ksdg:
                // The syllabus page address ends with this screen's type followed by ".html".
                BannerWebViewActivity.newInstance(this, "考试大纲", "http://outline.example/index/exam/index/id/" + type + ".html");
                break;
            case R.id.tv_txfl:
                // The category type is passed on as the level of the question-kind picker.
                QuestionTypesActivity.newInstance(this, type);
                break;
        }
    }


    public static void newInstance(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, SelectTypeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
