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
        // Same contract as the activity version: the refresh and load-more indicators are stopped
        // and the progress dialog is hidden, whichever gesture started the load.
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hideProgressDialog();
    }

    @Override
    protected void initEvent() {
        // pageIndex comes from the base fragment; refresh sets it to 1 and load-more adds 1 before
        // getData, so getData must read it to know which page to request.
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
                pageIndex+=1;
                getData();
            }
        });
    }
}
