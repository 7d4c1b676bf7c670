/*
 * Only passes the FragmentManager up; subclasses still supply getItem and getCount, as
 * FragmentStatePagerAdapter requires.
 */
package com.yd.common.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 页面较多时使用：离开的页面只保存状态，不保留 Fragment 实例
 */
public abstract class SaveFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public SaveFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
