// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which is not served here.
// Written from its callers: a vertical container around the content that turns a pull down at the
// top into onRefresh and a pull up at the bottom into onLoadMore. It draws no header or footer, so
// finishRefresh and finishLoadMore have nothing to stop and are harmless at any time.
// setEnableRefresh / setEnableLoadMore switch a gesture off, and setting a listener does not
// switch it back on.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final int mTouchSlop;
    private float mDownY;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture over from the content once it is a pull the content cannot
                // scroll itself.
                return isPull(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (isPull(dy)) {
                    if (dy > 0) {
                        mRefreshListener.onRefresh(this);
                    } else {
                        mLoadMoreListener.onLoadMore(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    private boolean isPull(float dy) {
        if (dy > mTouchSlop) {
            return mEnableRefresh && mRefreshListener != null && !canScroll(this, -1);
        }
        if (dy < -mTouchSlop) {
            return mEnableLoadMore && mLoadMoreListener != null && !canScroll(this, 1);
        }
        return false;
    }

    /** Whether any shown view inside can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
