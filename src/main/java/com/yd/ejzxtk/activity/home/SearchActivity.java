/*
 * Keyword search over laws and regulations: the starting key comes from the "key" extra and is put
 * in the search box, and each request reads the box's current text, so edits take effect on the
 * next search. Enter on the keyboard, the search icon and pull-to-refresh all reset pageIndex to 1
 * before calling getLaws, while load-more increments it. getLaws replaces or appends to mList by
 * page, and the shared adapter shows that list. A tap on an item opens its link in
 * BannerWebViewActivity. One callback ends both the refresh and the load-more animations.
 */
package com.yd.ejzxtk.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.adapter.LawsAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.LawsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//搜索
public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    private String key;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    LawsAdapter mAdapter;
    List<LawsModel> mList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        key = getIntent().getStringExtra("key");
        etSearch.setText(key);
        hideState(true);

        // Sets the spacer view's height to the status bar height, so content starts below the
        // status bar.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = PrefsUtil.getStatusBarHeight(this);
        view.setLayoutParams(linearParams);

        // The adapter must exist before the first request, because the success callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        getLaws();

        //插屏广告
        TTAdManagerHolder.adShow(this, 3, null, null, "search_chaping_ad");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听键盘的搜搜事件
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    pageIndex = 1;
                    getLaws();
                    return true;
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getLaws();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page index is incremented before the request. A failed load steps it back.
                pageIndex++;
                getLaws();
            }
        });

    }


    /**
     * 法律法规
     */
    private void getLaws() {
        showBlackLoading();
        // The category id is empty, so results are filtered only by the typed keyword. The page
        // index is sent as a string.
        APIManager.getInstance().getLaws(this, etSearch.getText().toString(), "", "" + pageIndex, new APIManager.APIManagerInterface.common_list<LawsModel>() {
            @Override
            public void Success(Context context, List<LawsModel> list) {
                if (pageIndex == 1) {
                    mList.clear();
                }
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    // Both finish calls run because this callback serves refresh and load-more
                    // alike, and either one may be in progress. The null check guards against the
                    // bound layout field being null when the reply arrives.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failed page is asked for again by the next load-more.
                if (pageIndex > 1) {
                    // Example: a load-more from page 2 to page 3 that fails sets pageIndex back to
                    // 2, so the next load-more asks for page 3 again. A failure on page 1 keeps
                    // the index at 1.
                    pageIndex--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                hideProgressDialog();
            }
        });
    }

    void initAdapter() {
        mAdapter = new LawsAdapter(this, mList, R.layout.item_laws);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Position i indexes mList directly, because the adapter wraps that same list.
                BannerWebViewActivity.newInstance(SearchActivity.this, mList.get(i).getTitle(), mList.get(i).getLink());
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });

    }


    /**
     * Starts the search screen with the given key as the initial text of the search box. A null
     * key leaves the box empty.
     */
    public static void newInstance(Activity context, String key) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }


    /**
     * The search icon restarts from page 1.
     */
    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                pageIndex = 1;
                getLaws();
                break;
        }
    }
}
