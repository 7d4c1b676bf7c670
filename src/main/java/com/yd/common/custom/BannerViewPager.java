/*
 * Shows banner pictures in a ViewPager that it builds itself, and flips to the next page every few
 * seconds. The builder calls only store settings, with padding and margin converted from dp to px;
 * finishConfig reads them, so it must come last. One Runnable, scroll, drives the flipping by
 * moving forward one page and reposting itself. Taps on a page go to the listener set by
 * addBannerListener.
 */
package com.yd.common.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.common.utils.DeviceUtil;
import com.yd.common.utils.ImageUtils;
import com.yd.ejzxtk.model.HomeModel;

import java.util.List;

/**
 * 轮播图：initBanner → addPageMargin → addStartTimer → finishConfig 建好页面并开始自动翻页
 */
public class BannerViewPager extends FrameLayout {
    private ViewPager pager;
    private List<HomeModel.BannerBean> list;
    private boolean isGallery;
    private int padding;
    private int margin;
    private int seconds;
    private OnClickBannerListener listener;

    /**
     * Advances one page and wraps: with 3 pictures, page 2 goes to (2 + 1) % 3 = 0. It reposts
     * itself, so it keeps running until removeCallbacks stops it.
     */
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % list.size());
            postDelayed(this, seconds * 1000);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewPager initBanner(List<HomeModel.BannerBean> list, boolean isGallery) {
        this.list = list;
        this.isGallery = isGallery;
        return this;
    }

    /**
     * @param padding 左右留白(dp)，画廊模式下露出相邻页
     * @param margin  页面间距(dp)
     */
    public BannerViewPager addPageMargin(int padding, int margin) {
        this.padding = DeviceUtil.dip2px(getContext(), padding);
        this.margin = DeviceUtil.dip2px(getContext(), margin);
        return this;
    }

    /**
     * @param seconds 自动翻页间隔(秒)
     */
    public BannerViewPager addStartTimer(int seconds) {
        this.seconds = seconds;
        return this;
    }

    /**
     * Adds a new pager showing the list; the caller removes the old one with removeAllViews. Only
     * one auto-scroll runs however often this is called.
     */
    public BannerViewPager finishConfig() {
        pager = new ViewPager(getContext());
        pager.setPadding(padding, 0, padding, 0);
        // In gallery mode the pager draws into its padding, so the neighbours of the current page
        // show at the sides.
        pager.setClipToPadding(!isGallery);
        pager.setPageMargin(margin);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtils.setImageUrlDefaultPlaceholder(getContext(), imageView, list.get(position).getPic());
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so pages built before
                        // addBannerListener still report clicks.
                        if (listener != null) {
                            listener.onBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager);
        removeCallbacks(scroll);
        // A single picture has nowhere to flip to, and with an empty list the wrap in scroll would
        // divide by zero. Both cases skip the timer, as does an interval of 0.
        if (seconds > 0 && list.size() > 1) {
            postDelayed(scroll, seconds * 1000);
        }
        return this;
    }

    public void addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the flip loop once the view leaves the window, so the posted Runnable no longer
        // holds on to it; nothing restarts it on reattach.
        removeCallbacks(scroll);
    }

    public interface OnClickBannerListener {
        /**
         * @param position 点击的是列表中的第几项
         */
        void onBannerClick(int position);
    }
}
