/*
 * Shows the about page: a fixed title, two texts read from saved preferences under the keys "line"
 * and "time", and the app's version name prefixed with "v".
 */
package com.yd.ejzxtk.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.VersionUtils;
import com.yd.ejzxtk.R;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dh)
    TextView tvDh;
    @BindView(R.id.tv_sj)
    TextView tvSj;
    @BindView(R.id.tv_banben)
    TextView tvBanben;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("关于二建");
        hideState(true, true);
        tvDh.setText(PrefsUtil.getString(this, "line"));
        tvSj.setText(PrefsUtil.getString(this, "time"));

        // If reading the version name throws, the stack trace is printed and the version label
        // keeps its text from the layout.
        try {
            tvBanben.setText("v" + VersionUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
