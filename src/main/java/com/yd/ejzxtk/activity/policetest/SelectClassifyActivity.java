/*
 * Loads the practice categories and hands the tapped one back to the screen that opened it.
 * getData fetches the full list and replaces mList, which the adapter from initAdapter displays. A
 * tap puts the chosen ClassifyModel in a result Intent, sets result code 10 and finishes.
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
import com.yd.ejzxtk.adapter.SelectClassifyAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.ClassifyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectClassifyActivity extends BaseListActivity {

    private SelectClassifyAdapter mAdapter;
    List<ClassifyModel> mList = new ArrayList<>();

    @Override
    protected void getData() {
        // Runs on every load, along with the blocking loader.
        hideState(true, true);
        showBlackLoading();

        APIManager.getInstance().getPracticeClassify(this, new APIManager.APIManagerInterface.common_list<ClassifyModel>() {
            @Override
            public void Success(Context context, List<ClassifyModel> list) {
                // The list is replaced rather than appended, so repeated loads don't duplicate
                // categories.
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                finishGetData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the list keeps what it had, which is empty on the first load.
                finishGetData();
            }
        });
    }

    @Override
    protected void initAdapter() {
        setTitle("选择分类");

        mAdapter = new SelectClassifyAdapter(this, mList, R.layout.item_select_classify);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // A new empty Intent carries nothing but the chosen model.
                Intent intent = new Intent();
                // The key must match the one ClassifyPracticeActivity reads.
                intent.putExtra("ClassifyModel", mList.get(i));
                // setResult must come before finish for the caller to receive the model.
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
