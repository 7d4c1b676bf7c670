/*
 * Category list for laws and regulations: it loads the sub-categories of the "cid" extra through
 * getLawsClassify and shows them with LawsListAdapter. A tap picks the next screen by this page's
 * own cid. With an empty cid it opens another LawsSecondListActivity for the tapped category.
 * Otherwise it opens LawsListActivity with the tapped category's id. mList is shared by the
 * adapter and the request callback.
 */
package com.yd.ejzxtk.activity.home;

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
import com.yd.ejzxtk.adapter.LawsListAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.LawsClassifyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//法律法规列表,练习分类列表
public class LawsSecondListActivity extends BaseListActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    LawsListAdapter mAdapter;
    List<LawsClassifyModel> mList = new ArrayList<>();
    String cid = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hideState(false);

        tvTitle.setTextColor(Color.parseColor("#F8F2F4"));
        rlTitle.setBackgroundColor(Color.parseColor("#007DDE"));
        ivBack.setImageResource(R.mipmap.icon_back);

        cid = getIntent().getStringExtra("cid");
        // Load-more is switched off because the classify request takes no page index, so a single
        // request fills the page.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 页面加载完毕之后执行的接口请求
     */
    @Override
    protected void getData() {
        getLaws(cid);
    }

    /**
     * 取法律法规二级的数据
     */
    private void getLaws(String id) {
        showBlackLoading();
        APIManager.getInstance().getLawsClassify(this, id, new APIManager.APIManagerInterface.common_list<LawsClassifyModel>() {
            @Override
            public void Success(Context context, List<LawsClassifyModel> list) {
                finishGetData();
                // An empty reply leaves the current items on screen instead of clearing them.
                if (list.size() != 0) {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                finishGetData();
            }
        });
    }

    @Override
    protected void initAdapter() {
        setTitle("法律法规");
        mAdapter = new LawsListAdapter(this, mList, R.layout.item_practice);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Each tap first repeats the request for the current cid, so this page's list is
                // reloaded while the next screen opens.
                getLaws(cid);
                // Example: a page opened with cid "" sends a tap on item 5 to a new second-level
                // page for 5. That page, whose cid is 5, sends its own taps to LawsListActivity.
                if (cid.equals("")) {
                    newInstance(LawsSecondListActivity.this, mList.get(i).getId());
                } else {
                    LawsListActivity.newInstance(LawsSecondListActivity.this, mList.get(i).getId());
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });

    }

    /**
     * @param id      分类id
     */
    public static void newInstance(Activity context, String id) {
        Intent intent = new Intent(context, LawsSecondListActivity.class);
        intent.putExtra("cid", id);
        context.startActivity(intent);
    }
}
