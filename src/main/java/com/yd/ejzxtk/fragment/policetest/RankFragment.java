/*
 * Shows the signed-in user's ranking: a header with the name and avatar read from preferences, two
 * lines with the user's best and current rank, and a list of ranked entries. One request,
 * getMyRank, fills both the header numbers and the list. It runs when the view is built and again
 * on each pull-to-refresh. rankModels is the list the adapter was built on, so each reply is
 * copied into it rather than replacing it.
 */
package com.yd.ejzxtk.fragment.policetest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.common.custom.CircleImageView;
import com.yd.common.ui.BaseLazyFragment;
import com.yd.common.utils.ImageUtils;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.RankAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.RankModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RankFragment extends BaseLazyFragment {
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zjcj)
    TextView tvZjcj;
    @BindView(R.id.tv_bcpm)
    TextView tvBcpm;
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    RankAdapter rankAdapter;
    List<RankModel.RankListBean> rankModels=new ArrayList<>();
    @Override
    protected int getContentLayout() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initView() {
        // The adapter has to exist before getMyRank runs, because a reply calls
        // notifyDataSetChanged on rankAdapter.
        initAdapter();
        rvRank.setFocusable(false);
        getMyRank("");
        tvName.setText(PrefsUtil.getString(getContext(),"username"));
        // The avatar URL is Global.HeaderHOST followed by the avatar path stored in preferences.
        ImageUtils.setHeaderImage(getContext(), civHeader, Global.HeaderHOST + PrefsUtil.getString(getContext(), "avatar"));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMyRank("");
            }
        });
    }

    public void getMyRank(String pid) {
        showBlackLoading();
        APIManager.getInstance().getMyRank(getContext(), pid, new APIManager.APIManagerInterface.common_object<RankModel>() {
            @Override
            public void Success(Context context, RankModel model) {
                // The callback may arrive after the views are unbound, hence the null checks.
                if (tvZjcj != null) {
                    tvZjcj.setText("最佳成绩排行第"+model.getMy_best_rank()+"名");
                    tvBcpm.setText("本次排名第"+model.getMy_rank()+"名");
                }
                if(refreshLayout!=null){
                    // Ends the pull-to-refresh indicator started through the listener set in
                    // initEvent.
                    refreshLayout.finishRefresh();
                }
                // There is no paging here, so every reply clears and refills the whole list.
                rankModels.clear();
                rankModels.addAll(model.getRank_list());
                hideProgressDialog();
                rankAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // On failure the header texts and the list stay as they were, and only the loading
                // and refresh state is cleared.
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    void initAdapter() {

        // rankModels is handed to the adapter by reference, which is why getMyRank changes it in
        // place.
        rankAdapter = new RankAdapter(getContext(), rankModels, R.layout.item_rank);
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRank.setAdapter(rankAdapter);

    }
}
