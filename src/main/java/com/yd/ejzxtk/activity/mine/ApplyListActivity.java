/*
 * Lists the user's sign-ups as one page from the server and routes each tap by exam status.
 * getData also sets the header and shows an ad before requesting. Each reply replaces the whole
 * list, which the adapter reads in place. A status of 1 opens the detail screen; any other status
 * opens the practice test screen in mode 1 for that record's tid.
 */
package com.yd.ejzxtk.activity.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.policetest.PracticeTestActivity;
import com.yd.ejzxtk.adapter.ApplyAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.ApplyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyListActivity extends BaseListActivity {

    private ApplyAdapter mAdapter;

    @Override
    protected void getData() {
        // These run on every getData call, so each refresh sets the header again and shows the ad
        // again.
        hideState(true, true);
        setTitle("报名列表");
        //装载插屏广告
        TTAdManagerHolder.adShow(this, 3, null, null, "baomingliebiao_chaping_ad");
        showBlackLoading();
        APIManager.getInstance().getApplyList(this, new APIManager.APIManagerInterface.common_list<ApplyModel>() {
            @Override
            public void Success(Context context, List<ApplyModel> list) {
                // The rows are replaced rather than appended, since the request carries no page
                // number.
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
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
        mAdapter = new ApplyAdapter(ApplyListActivity.this, mList, R.layout.item_select_classify);
        rvList.setLayoutManager(new LinearLayoutManager(ApplyListActivity.this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Only status 1 shows the details; every other value, including unknown codes,
                // starts the test instead.
                if (mList.get(position).getExam_status() == 1) {
                    ApplyDetailActivity.newInstance(ApplyListActivity.this, mList.get(position).getTid() + "");
                } else {
                    // The numeric tid becomes a string through + "" to fit the launcher's String
                    // parameter.
                    PracticeTestActivity.newInstance(ApplyListActivity.this, 1, mList.get(position).getTid() + "");
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Declared after the methods but filled in place; the adapter and the click handler share it.
     */
    List<ApplyModel> mList = new ArrayList<>();

}
