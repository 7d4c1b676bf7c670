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

    /**
     * Bound only in this activity; setTitle relies on the layout returned by getContentLayout
     * containing a tv_title view.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter is set up before initData fetches anything, so the first page of results
        // always has a list to land in.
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
        // The null check lets finishGetData be called before views are bound or after they are
        // gone without crashing.
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hideProgressDialog();
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh resets pageIndex to 1 before refetching, so getData must treat page 1 as
        // "replace the list".
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances pageIndex before calling getData; if a request fails,
                // pageIndex stays advanced unless the subclass rolls it back.
                pageIndex += 1;
                getData();
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
