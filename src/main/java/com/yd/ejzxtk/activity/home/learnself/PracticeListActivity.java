/*
 * Shows one page of practice subjects from the server and opens a practice screen for the tapped
 * one. The intent's "type" picks the title (0 gives the search title) and is sent as a string,
 * along with the optional "key", in the list request. Load-more is switched off, so only the
 * inherited refresh path calls getData. A first-page reply replaces the contents of mList. The
 * adapter reads that same list object, so it must be refilled in place and never reassigned.
 */
package com.yd.ejzxtk.activity.home.learnself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.LearnPracticeAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.LearnPracticeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PracticeListActivity extends BaseListActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private int type;//0搜索，其他为科目练习
    private String key;
    /**
     * Set in initAdapter; the Success callback calls notifyDataSetChanged on it, so it must exist
     * before any reply arrives.
     */
    private LearnPracticeAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(false);
        tvTitle.setTextColor(Color.parseColor("#F8F2F4"));
        rlTitle.setBackgroundColor(Color.parseColor("#007DDE"));
        ivBack.setImageResource(R.mipmap.icon_back);
        // Only one page is ever used, since getSubjectPracticeList sends no page number.
        refreshLayout.setEnableLoadMore(false);
        // A missing "type" falls back to 0, which is the search mode.
        type = getIntent().getIntExtra("type", 0);
        key = getIntent().getStringExtra("key");
        // type and key are read before super.initView, so they are already in place for any
        // request the base setup starts.
        super.initView(savedInstanceState);
        setTitle(type == 0 ? "搜索" : "科目练习");
    }

    @Override
    protected void getData() {
        getSubjectPracticeList();
    }

    /**
     * Backing list shared with mAdapter and the click handler; it is cleared and refilled in place
     * so both keep seeing the same object.
     */
    List<LearnPracticeModel> mList = new ArrayList<>();

    private void getSubjectPracticeList() {
        // The key is null or "" when the screen is opened without a search term.
        APIManager.getInstance().getSubjectPracticeList(this, type + "", key, new APIManager.APIManagerInterface.common_list<LearnPracticeModel>() {
            @Override
            public void Success(Context context, List<LearnPracticeModel> list) {
                // Only a reply while the inherited pageIndex is 1 clears the old rows; any other
                // page index appends, so the same rows would show twice.
                if (pageIndex == 1) {
                    mList.clear();
                }
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                finishGetData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failed request leaves the rows already shown as they are.
                finishGetData();
            }
        });
    }

    @Override
    protected void initAdapter() {
        rvList.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter = new LearnPracticeAdapter(this, mList, R.layout.item_practice);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, final int position) {
                // Opens the practice screen in mode 0 for the chosen subject.
                PracticeActivity.newInstance(PracticeListActivity.this, 0, mList.get(position).getKid(), mList.get(position).getName(), "", "");
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    public static void newInstance(Activity activity, int type, String key) {
        Intent intent = new Intent(activity, PracticeListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }
}
