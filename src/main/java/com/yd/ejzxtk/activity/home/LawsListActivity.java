/*
 * Paged list of laws and regulations for one category. The category id comes from the "cid" extra
 * set by newInstance and is passed to APIManager.getLaws together with the current page index from
 * the base list class. Page 1 replaces the list and later pages append to it, and a tap opens the
 * item's link in BannerWebViewActivity with its title. initAdapter builds the adapter over mList,
 * and getLaws fills that same list and then notifies the adapter.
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
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.adapter.LawsAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.LawsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//法律法规列表
public class LawsListActivity extends BaseListActivity {

    /**
     * Set once in initView from the intent. It stays null when the activity is started without the
     * "cid" extra.
     */
    private String cid;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    LawsAdapter mAdapter;
    List<LawsModel> mList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hideState(false);
        tvTitle.setTextColor(Color.parseColor("#F8F2F4"));
        rlTitle.setBackgroundColor(Color.parseColor("#007DDE"));
        ivBack.setImageResource(R.mipmap.icon_back);

        cid = getIntent().getStringExtra("cid");
    }

    /**
     * 页面加载完毕之后执行的接口请求
     */
    @Override
    protected void getData() {
        getLaws();
    }

    /**
     * 法律法规
     */
    private void getLaws() {
        showBlackLoading();
        // The keyword is empty, so results are filtered only by cid.
        APIManager.getInstance().getLaws(this, "", cid, "" + pageIndex,
                new APIManager.APIManagerInterface.common_list<LawsModel>() {
                    @Override
                    public void Success(Context context, List<LawsModel> list) {
                        // On page 1 the old items are dropped before the new ones are added. On
                        // page 2 or later the new items are appended after the existing ones.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        finishGetData();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        // The page index is left unchanged here, and only the loading state is
                        // ended.
                        finishGetData();
                    }
                });
    }

    @Override
    protected void initAdapter() {
        setTitle("法律法规");
        mAdapter = new LawsAdapter(this, mList, R.layout.item_laws);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // The index i is the adapter position, which matches mList because the adapter was
                // built over that same list.
                BannerWebViewActivity.newInstance(LawsListActivity.this, mList.get(i).getTitle(), mList.get(i).getLink());

            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }


    public static void newInstance(Activity context, String id) {
        Intent intent = new Intent(context, LawsListActivity.class);
        intent.putExtra("cid", id);
        context.startActivity(intent);
    }

}
