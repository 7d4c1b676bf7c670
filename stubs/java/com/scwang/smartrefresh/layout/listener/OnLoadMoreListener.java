// Stand-in for OnLoadMoreListener of SmartRefreshLayout (com.scwang.smartrefresh.layout), which is
// not served here. Called when the user pulls the content up while it is at its bottom.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
