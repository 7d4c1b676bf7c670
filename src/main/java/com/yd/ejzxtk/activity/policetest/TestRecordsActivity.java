/*
 * Holds two tabs in one pager: exam records on page 0 and a ranking on page 1. The two tab labels
 * switch between them. The ranking tab also shows a right-hand icon that opens an exam picker with
 * request code 10. The "pid" returned from the picker is passed to the ranking fragment's
 * getMyRank. Both fragments are kept in fields, so the result handler reaches the same ranking
 * instance the pager shows.
 */
package com.yd.ejzxtk.activity.policetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.adapter.MainAdapter;
import com.yd.common.custom.NoScrollViewPager;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.IntentUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.fragment.policetest.RankFragment;
import com.yd.ejzxtk.fragment.policetest.TestRecordsFragment;

import java.util.ArrayList;
import java.util.List;

public class TestRecordsActivity extends BaseActivity {


    @BindView(R.id.tv_phb)
    TextView tvPhb;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ksjl)
    TextView tvKsjl;
    @BindView(R.id.vp_ksjl)
    NoScrollViewPager vpKsjl;
    private RankFragment rankFragment;
    private TestRecordsFragment testRecordsFragment;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_test_records;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true,true);
        // Starts on the records tab, matching page 0 set below.
        tvPhb.setSelected(false);
        tvKsjl.setSelected(true);
        testRecordsFragment=new TestRecordsFragment();
        rankFragment=new RankFragment();
        // The order of this list fixes the page indexes used in onViewClicked: 0 is records and 1
        // is ranking.
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(testRecordsFragment);
        fragments.add(rankFragment);
        vpKsjl.setAdapter(new MainAdapter(getSupportFragmentManager(),fragments));
        // Passing false switches pages without the scroll animation.
        vpKsjl.setCurrentItem(0, false);
        // Keeps the neighbouring page retained, so the ranking fragment is not torn down while the
        // records tab is shown.
        vpKsjl.setOffscreenPageLimit(2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }


    @OnClick({R.id.iv_back, R.id.tv_phb,R.id.iv_right,R.id.tv_ksjl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each tab case sets both selection states, both backgrounds and the icon's visibility
            // together, so the two labels always show opposite states.
            case R.id.tv_ksjl:
                tvPhb.setSelected(false);
                tvKsjl.setSelected(true);
                tvPhb.setBackgroundResource(R.drawable.bg_phb_unsel);
                tvKsjl.setBackgroundResource(R.drawable.bg_ksjl_sel);
                ivRight.setVisibility(View.GONE);
                vpKsjl.setCurrentItem(0, false);
                break;
            case R.id.tv_phb:
                tvKsjl.setSelected(false);
                tvPhb.setSelected(true);
                tvPhb.setBackgroundResource(R.drawable.bg_phb_sel);
                tvKsjl.setBackgroundResource(R.drawable.bg_ksjl_unsel);
                // The picker icon is visible only while the ranking tab is active.
                ivRight.setVisibility(View.VISIBLE);
                vpKsjl.setCurrentItem(1, false);
                break;
            case R.id.iv_right:
                // Request code 10 is the value onActivityResult checks for.
                IntentUtil.get().goActivityResult(this, SelectTestActivity.class,10);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            // A result of 10 with a "pid" extra reloads the ranking for the chosen exam.
            if (resultCode == 10) {
                if (data != null) {
                    rankFragment.getMyRank(data.getStringExtra("pid"));
                }
            }
        }

    }
}
