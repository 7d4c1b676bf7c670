/*
 * Shows the user's collected questions as a paged list on top of BaseListActivity. Both getData
 * and onResume go through getMyCollect, which requests the current pageIndex. Page 1 replaces
 * mList; later pages are appended to it. The adapter built in initAdapter holds that same list, so
 * a notifyDataSetChanged after each change redraws the rows. Tapping a row opens PracticeActivity
 * in mode 3.
 */
package com.yd.ejzxtk.activity.policetest;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.learnself.PracticeActivity;
import com.yd.ejzxtk.adapter.MyCollectAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.MyCollectModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCollectActivity extends BaseListActivity {

    private MyCollectAdapter mAdapter;
    /**
     * Shared with mAdapter and changed in place; assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<MyCollectModel> mList = new ArrayList<>();

    @Override
    protected void getData() {
        getMyCollect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one.
        pageIndex = 1;
        getMyCollect();
    }

    private void getMyCollect() {
        // pageIndex is sent as text; for example, page 2 is sent as "2".
        APIManager.getInstance().getMyCollect(this, pageIndex + "", new APIManager.APIManagerInterface.common_list<MyCollectModel>() {
            @Override
            public void Success(Context context, List<MyCollectModel> list) {
                // Page 1 replaces the list and later pages append.
                if (pageIndex == 1) {
                    mList.clear();
                }
                // An empty page appends nothing, and on page 1 it leaves the list empty.
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Both callbacks end with finishGetData, so the list's loading state is closed
                // whether or not the request worked.
                finishGetData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                finishGetData();
            }
        });
    }

    @Override
    protected void initAdapter() {
        setTitle("我的收藏");
        // Title and status-bar setup are done here, alongside the adapter.
        hideState(true, true);

        TTAdManagerHolder.adShow(this, 3, null, null, "myshoucang_chaping_ad");

        // mList must already exist here, because the adapter is bound to that instance.
        mAdapter = new MyCollectAdapter(this, mList, R.layout.item_my_collect);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // The clicked position, not an item id, is sent as the id string.
                PracticeActivity.newInstance(MyCollectActivity.this, 3, i + "", "收藏", "", "");
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }
}
