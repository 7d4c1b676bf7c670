/*
 * Pages through practice topics, building one PracticeFragment for each topic in the list handed
 * in.
 */
package com.yd.ejzxtk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yd.common.adapter.SaveFragmentPagerAdapter;
import com.yd.ejzxtk.fragment.topic.PracticeFragment;
import com.yd.ejzxtk.model.PracticeTopicModel;

import java.util.List;

public class PracticePageAdapter extends SaveFragmentPagerAdapter{
    List<PracticeTopicModel> mList;
    public PracticePageAdapter(FragmentManager fm, List<PracticeTopicModel> topics) {
        super(fm);
        mList = topics;
    }


    @Override
    public Fragment getItem(int position) {
        // The list is held by reference, so page count and content follow whatever the caller's
        // list holds; a position past its end throws.
        return PracticeFragment.newInstance(mList.get(position));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

}
