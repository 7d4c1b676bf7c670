/*
 * First step of a two-screen position picker: it loads all departments in one request and lists
 * them. Tapping a department opens SelectPositionActivity with that department, and when that
 * screen returns result code 10 with data, this one passes the same Intent back with code 10 and
 * finishes. The caller (MyInfoActivity) therefore receives zid, did and name straight from the
 * position screen, with this activity only relaying them.
 */
package com.yd.ejzxtk.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.DepartmentAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.DepartmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择部门
 */

public class SelectDepartmentActivity extends BaseListActivity {

    @Override
    protected void getData() {
        // Load-more is turned off because departments come back as one unpaged list.
        hideState(true, true);
        refreshLayout.setEnableLoadMore(false);
        rvList.setBackgroundColor(getResources().getColor(R.color.white));
        getDepartment();
    }

    private DepartmentAdapter mAdapter;
    /**
     * Shared with the adapter, so it is refilled in place rather than reassigned.
     */
    List<DepartmentModel> mList = new ArrayList<>();

    private void getDepartment() {
        showBlackLoading();
        APIManager.getInstance().getDepartment(this, new APIManager.APIManagerInterface.common_list<DepartmentModel>() {
            @Override
            public void Success(Context context, List<DepartmentModel> list) {
                // Cleared on every success because each request returns the complete list; a
                // refresh therefore replaces rows instead of duplicating them.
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
        setTitle("选择部门");
        mAdapter = new DepartmentAdapter(this, mList, R.layout.item_department);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The whole DepartmentModel is handed over, so the next screen builds its list
                // from it without another request.
                SelectPositionActivity.newInstance(SelectDepartmentActivity.this, mList.get(position));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A return without data, such as pressing back on the position screen, is ignored and this
        // list stays open for another choice.
        if (requestCode == 10 && resultCode == 10) {
            if (data != null) {
                setResult(10, data);
                finish();
            }
        }
    }
}
