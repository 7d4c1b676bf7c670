/*
 * Category drill-down for laws and regulations: each page lists the sub-categories of its "cid"
 * extra, and a tap asks the server for the tapped category's children before deciding where to go.
 * getLaws serves both uses, and its isSkip flag chooses between showing the list on this page and
 * opening the next screen. A category with children opens another LawsStairListActivity, which
 * fetches the children again to show them. A category without children opens LawsListActivity, so
 * the chain ends at a paged list of laws.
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
public class LawsStairListActivity extends BaseListActivity {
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
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 页面加载完毕之后执行的接口请求
     */
    @Override
    protected void getData() {
        // false means the reply is shown on this page instead of starting a new one.
        getLaws(cid, false);
    }

    /**
     * 取法律法规分类数据；isSkip为true时打开下一级页面，没有下级分类时打开列表
     */
    private void getLaws(String id, boolean isSkip) {
        showBlackLoading();
        APIManager.getInstance().getLawsClassify(this, id, new APIManager.APIManagerInterface.common_list<LawsClassifyModel>() {
            @Override
            public void Success(Context context, List<LawsClassifyModel> list) {
                finishGetData();
                // Example: a tap on category 12 that returns three children opens a new stair page
                // with cid 12, which requests 12 again and lists the three. If the reply is empty,
                // the laws list for 12 opens instead.
                if (list.size() != 0) {
                    if (isSkip) {
                        LawsStairListActivity.newInstance(LawsStairListActivity.this, id);
                    } else {
                        mList.clear();
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // This branch ignores isSkip. A page whose own cid has no children therefore
                    // also opens LawsListActivity for that cid and stays open underneath it.
                    LawsListActivity.newInstance(LawsStairListActivity.this, id);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure neither the list nor the navigation changes, so a failed tap has no
                // visible effect beyond the loading state ending.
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
                getLaws(mList.get(i).getId(), true);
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
        Intent intent = new Intent(context, LawsStairListActivity.class);
        intent.putExtra("cid", id);
        context.startActivity(intent);
    }
}
