/*
 * Pages through exam topics, building one TestFragment per topic and handing every page the same
 * tid and type given at construction.
 */
package com.yd.ejzxtk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yd.common.adapter.SaveFragmentPagerAdapter;
import com.yd.ejzxtk.fragment.topic.TestFragment;
import com.yd.ejzxtk.model.PracticeTopicModel;

import java.util.List;

public class TestPageAdapter extends SaveFragmentPagerAdapter{
    List<PracticeTopicModel> mList;
    String tid;
    int type;
    public TestPageAdapter(FragmentManager fm, List<PracticeTopicModel> topics,String tid,int type) {
        super(fm);
        mList = topics;
        this.tid= tid;
        this.type=type;
    }


    @Override
    public Fragment getItem(int position) {
        // The list is held by reference, so page count follows the caller's list; an out-of-range
        // position throws.
        return TestFragment.newInstance(mList.get(position),tid,type);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

}
