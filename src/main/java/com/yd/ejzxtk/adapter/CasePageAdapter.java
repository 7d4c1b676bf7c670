package com.yd.ejzxtk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yd.common.adapter.SaveFragmentPagerAdapter;
import com.yd.ejzxtk.fragment.home.CaseFragment;
import com.yd.ejzxtk.model.CaseAnalysisModel;

import java.util.List;

/**
 * Pages one case list per category; the category name is the tab title and its id the cid the
 * page loads.
 */
public class CasePageAdapter extends SaveFragmentPagerAdapter {
    /**
     * Kept as passed, not copied; changing it needs notifyDataSetChanged.
     */
    List<CaseAnalysisModel.CatelistBean> mList;

    public CasePageAdapter(FragmentManager fm, List<CaseAnalysisModel.CatelistBean> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment per call; position is 0..getCount()-1.
        return CaseFragment.newInstance(mList.get(position).getId());
    }

    @Override
    public int getCount() {
        // A null list throws here; an empty one gives no pages.
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager reads the tab texts from here.
        return mList.get(position).getName();
    }
}
