// Stand-in for OnRefreshListener of SmartRefreshLayout (com.scwang.smartrefresh.layout), which is
// not served here. Called when the user pulls the content down while it is at its top.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
