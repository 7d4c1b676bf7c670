package com.yd.ejzxtk.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.common.custom.CircleImageView;
import com.yd.common.ui.BaseLazyFragment;
import com.yd.common.utils.ImageUtils;
import com.yd.common.utils.IntentUtil;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.mine.AboutUsActivity;
import com.yd.ejzxtk.activity.mine.ApplyListActivity;
import com.yd.ejzxtk.activity.mine.FeedBackActivity;
import com.yd.ejzxtk.activity.mine.MyInfoActivity;
import com.yd.ejzxtk.activity.policetest.MyCollectActivity;
import com.yd.ejzxtk.activity.policetest.MyMistakesActivity;
import com.yd.ejzxtk.activity.policetest.TestRecordsActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.UserBean;

import org.json.JSONObject;

/**
 * Profile tab. The header is drawn only from PrefsUtil, never straight from a server reply, so the
 * stored user shows at once and the network only updates it.
 */
public class MineFragment extends BaseLazyFragment {

    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.mine_banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_baidian)
    ImageView ivBaidian;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // The cast requires the parent of view to be a RelativeLayout; any other parent throws
        // ClassCastException here. The spacer takes the status bar height so the content starts
        // below it.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams(); //取控件view当前的布局参数
        linearParams.height = PrefsUtil.getStatusBarHeight(getContext());
        view.setLayoutParams(linearParams);

        getSystemMessagecount();
        // setInfo runs before getInfo so the stored name, phone and avatar appear without waiting;
        // getInfo redraws once the server answers.
        setInfo();
        getInfo();
        TTAdManagerHolder.adShow(getContext(), 1, mBannerContainer, null, "my_banner_ad");
        TTAdManagerHolder.adShow(getContext(), 3, null, null, "my_chaping_ad");
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Both requests run again here, not only in initView, so the badge and header follow
        // changes made on the server while the fragment was hidden.
        getSystemMessagecount();
        getInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Queries with key "1"; PoliceTestFragment uses "2" for its own badge. ivBaidian shows only
     * when the reply equals "1"; any other string hides it, and a failed call leaves it as it was.
     */
    void getSystemMessagecount() {
        APIManager.getInstance().getMessageIsRead(getContext(), "1", new APIManager.APIManagerInterface.common_object<String>() {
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


    void getInfo() {
        APIManager.getInstance().getMyInfo(getContext(), new APIManager.APIManagerInterface.common_object<UserBean>() {
            @Override
            public void Success(Context context, UserBean model) {

                // setInfo reads from PrefsUtil, not from model, so the user must be stored first
                // or the redraw shows the old values.
                PrefsUtil.setUser(context, model);
                setInfo();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Fills the header from the keys "mobile", "username" and "avatar". The avatar value is
     * appended to Global.HeaderHOST, so "x.png" loads HeaderHOST + "x.png"; an empty value leaves
     * just the host.
     */
    void setInfo() {
        tvPhone.setText(PrefsUtil.getString(getContext(), "mobile"));
        tvUsername.setText(PrefsUtil.getString(getContext(), "username"));
        //加载头像
        ImageUtils.setHeaderImage(getContext(), civHeader, Global.HeaderHOST + PrefsUtil.getString(getContext(), "avatar"));
    }

    /**
     * Every id in this list needs a case below; an id without a case is bound but does nothing
     * when tapped.
     */
    @OnClick({R.id.iv_message, R.id.rl_info, R.id.tv_wdcj, R.id.tv_wdct, R.id.tv_wdsc, R.id.tv_wdbm, R.id.tv_gyjk, R.id.tv_yjfk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                IntentUtil.get().goActivity(getContext(), SystemMessageActivity.class);
                break;
            case R.id.rl_info:
                IntentUtil.get().goActivity(getContext(), MyInfoActivity.class);
                break;
            case R.id.tv_wdcj:
                IntentUtil.get().goActivity(getContext(), TestRecordsActivity.class);
                break;
            case R.id.tv_wdct:
                IntentUtil.get().goActivity(getContext(), MyMistakesActivity.class);
                break;
            case R.id.tv_wdsc:
                IntentUtil.get().goActivity(getContext(), MyCollectActivity.class);
                break;
            case R.id.tv_wdbm:
                IntentUtil.get().goActivity(getContext(), ApplyListActivity.class);
                break;
            case R.id.tv_gyjk:
                IntentUtil.get().goActivity(getContext(), AboutUsActivity.class);
                break;
            case R.id.tv_yjfk:
                IntentUtil.get().goActivity(getContext(), FeedBackActivity.class);
                break;
        }
    }
}
