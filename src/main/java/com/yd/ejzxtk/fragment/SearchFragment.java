package com.yd.ejzxtk.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseLazyFragment;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.adapter.LawsAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.LawsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Law search list with paging. pageIndex counts from 1: page 1 replaces mList, later pages are
 * appended to it.
 */
public class SearchFragment extends BaseLazyFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    List<LawsModel> mList = new ArrayList<>();
    LawsAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams(); //取控件view当前的布局参数
        linearParams.height = PrefsUtil.getStatusBarHeight(getContext());
        view.setLayoutParams(linearParams);

        ivBack.setVisibility(View.GONE);

        initAdapter();
        // The first search runs with the current etSearch text, so the list fills before the user
        // presses search.
        toSearch();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能

                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    //执行查询
                    pageIndex = 1;
                    toSearch();
                    // Only the ACTION_DOWN of Enter searches, so one press runs one query;
                    // returning true consumes it, while ACTION_UP and other keys return false and
                    // keep their default handling.
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                toSearch();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves one page forward; if that page fails, Failure steps pageIndex
                // back.
                pageIndex = pageIndex + 1;
                toSearch();
            }
        });
    }


    private void toSearch() {
        // Every call shows the loader, and both Success and Failure hide it, so any new way out of
        // the callback must hide it too.
        showBlackLoading();
        // The keyword is trimmed, so "  theft " is sent as "theft". pageIndex goes out as a
        // string, page 3 as "3".
        APIManager.getInstance().getLaws(getContext(), etSearch.getText().toString().trim(), "", pageIndex + "", new APIManager.APIManagerInterface.common_list<LawsModel>() {
            @Override
            public void Success(Context context, List<LawsModel> list) {

                //清空
                if (pageIndex == 1) mList.clear();
                // mList stays one instance that is only cleared and refilled, and item clicks read
                // it by position, so it must stay in step with what the adapter shows.
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    // Both are finished because this one method serves pull-to-refresh and
                    // load-more, and which of them started it is not tracked.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                //隐藏进度框
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failed page is asked for again by the next load-more.
                if (pageIndex > 1) {
                    // With pages 1 to 3 loaded and page 4 failing, pageIndex returns to 3 and the
                    // next load-more asks for 4 again. A failed page 1 undoes nothing, and mList
                    // keeps its old rows.
                    pageIndex--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                //隐藏进度框
                hideProgressDialog();
            }
        });
    }

    void initAdapter() {
        mAdapter = new LawsAdapter(getContext(), mList, R.layout.item_laws);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                BannerWebViewActivity.newInstance(getActivity(), mList.get(position).getTitle(), mList.get(position).getLink());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        // Resetting to page 1 makes the results for the new keyword replace the list instead of
        // being appended after the last page.
        pageIndex = 1;
        toSearch();
    }
}
