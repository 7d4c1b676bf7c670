/*
 * Shows the user's submitted feedback as a paged list and opens a detail screen when an entry is
 * tapped. The two BaseListActivity hooks split the work: initAdapter builds the adapter over
 * feedBackModels and wires taps, and getData requests the page numbered by pageIndex. The success
 * callback fills that same list object, so notifyDataSetChanged is enough to redraw, and it relies
 * on initAdapter having already created mAdapter.
 */
package com.yd.ejzxtk.activity.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.FeedBackAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.FeedBackModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedBackListActivity extends BaseListActivity {

    @Override
    protected void getData() {
        getFeedbackList();
    }

    /**
     * Shared by reference with the adapter, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    List<FeedBackModel> feedBackModels = new ArrayList<>();
    private FeedBackAdapter mAdapter;

    /**
     * 获取反馈列表
     */
    private void getFeedbackList() {
        APIManager.getInstance().getFeedbackList(this, pageIndex + "", new APIManager.APIManagerInterface.common_list<FeedBackModel>() {
            @Override
            public void Success(Context context, List<FeedBackModel> list) {
                // Page 1 means a fresh load, so old rows are dropped; any later page appends, e.g.
                // 10 rows on page 1 plus 10 on page 2 gives 20.
                if (pageIndex == 1)
                    feedBackModels.clear();
                feedBackModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                finishGetData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the list keeps whatever it already showed; finishGetData still runs
                // so the base class can end its loading state.
                finishGetData();
            }
        });
    }

    @Override
    protected void initAdapter() {
        hideState(true, true);
        setTitle("历史反馈");
        mAdapter = new FeedBackAdapter(this, feedBackModels, R.layout.item_mine_feed_back);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The position indexes feedBackModels directly because the adapter was built on
                // that same list; the id is passed on as a string.
                FeedBackDetailActivity.newInstance(FeedBackListActivity.this, feedBackModels.get(position).getId() + "");
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }
}
