/*
 * Gives lazily loaded fragments the same list behaviour as BaseListActivity: the subclass builds
 * its adapter in initView and loads data in initData, while pull-down and load-more both go
 * through getData. Refresh resets pageIndex to 1 and load-more increments it, so getData decides
 * the page from pageIndex. Subclasses must call finishGetData when a request ends, or the refresh
 * animations and progress dialog stay visible.
 */
package com.yd.common.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.ejzxtk.R;

/**
 * 包括下拉刷新和上拉加载更多刷新
 */
public abstract class BaseListFragment extends BaseLazyFragment {
    /**
     * RecyclerView
     */
    @BindView(R.id.recyclerView)
    public RecyclerView rvList;

    /**
     * 下拉刷新布局
     */
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView() {
        // The adapter is set up before initData triggers the first getData, so results have a
        // place to go.
        initAdapter();
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * 设置list类型（网格或者列表）
     */
    protected abstract void initAdapter();

    /**
     * 获取数据
     */
    protected abstract void getData();

    /**
     * 结束获取数据
     */
    public void finishGetData(){
        // Both animations are stopped, since either gesture may have started this load.
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hideProgressDialog();
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex=1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: pageIndex 3 becomes 4, and getData then fetches the fourth page.
                pageIndex+=1;
                getData();
            }
        });
    }
}
