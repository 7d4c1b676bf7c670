/*
 * Gives list screens a shared skeleton: it supplies the list layout, has the subclass build its
 * adapter in initView and load data in initData, and routes pull-to-refresh and load-more to the
 * same getData call. Refresh sets pageIndex to 1 and load-more adds 1 before calling getData, so
 * getData must read pageIndex to know which page to fetch. When a load ends, subclasses call
 * finishGetData to stop both refresh animations and hide the progress dialog.
 */
package com.yd.common.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.ejzxtk.R;

/**
 * 包括下拉刷新和上拉加载更多刷新
 */
public abstract class BaseListActivity extends BaseActivity {

    /**
     * RecyclerView
     */
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    /**
     * 下拉刷新布局
     */
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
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
     * 设置title
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 结束获取数据
     */
    public void finishGetData() {
        // Both finish calls run because this method cannot tell whether a pull-down or a load-more
        // started the request; stopping one that is not running is harmless here.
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
                // A pull-down always restarts from the first page, so the subclass should replace
                // its list rather than append.
                pageIndex = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first page (pageIndex 1), a load-more makes it 2 and getData
                // fetches page 2.
                pageIndex += 1;
                getData();
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon in the title bar closes this screen.
        finish();
    }
}
