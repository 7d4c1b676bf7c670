/*
 * Lists exam sessions from getRankList and returns the tapped session's pid to the caller with
 * result code 10. getData replaces mList on every load, and the adapter built in initAdapter shows
 * that same list. Rows reuse the category item layout.
 */
package com.yd.ejzxtk.activity.policetest;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.SelectRankAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.RankListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectTestActivity extends BaseListActivity {

    private SelectRankAdapter mAdapter;
    List<RankListModel> mList = new ArrayList<>();

    @Override
    protected void getData() {
        // Status-bar setup and the loader run on each load.
        hideState(true, true);
        showBlackLoading();
        APIManager.getInstance().getRankList(this, new APIManager.APIManagerInterface.common_list<RankListModel>() {
            @Override
            public void Success(Context context, List<RankListModel> list) {
                // The whole list is replaced on every load.
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                finishGetData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failed load leaves the current rows as they are.
                finishGetData();
            }
        });
    }

    @Override
    protected void initAdapter() {
        setTitle("选择考试场次");

        // The category row layout is reused for sessions.
        mAdapter = new SelectRankAdapter(this, mList, R.layout.item_select_classify);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                Intent intent = new Intent();
                // Only the pid goes back, not the whole RankListModel, so the caller must look up
                // anything else it needs.
                intent.putExtra("pid", mList.get(i).getPid());
                // The result is set before finish so it reaches the caller.
                setResult(10, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }
}
