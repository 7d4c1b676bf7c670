/*
 * Shows the user's test history: summary figures (counts, highest and average score) at the top
 * and a paged list of past records below. Two independent requests feed it. getMyGrade fills the
 * summary views, and getGradeList fetches the page numbered by the inherited pageIndex into
 * testHistoryModels, the list the adapter draws from. Pull-to-refresh resets pageIndex to 1 and
 * reloads both, while load-more advances pageIndex and fetches only the list. The same
 * getGradeList callback serves both gestures, so it finishes both indicators each time.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.common.custom.CircleImageView;
import com.yd.common.ui.BaseLazyFragment;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.TestHistoryAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.MyGradeModel;
import com.yd.ejzxtk.model.TestHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TestRecordsFragment extends BaseLazyFragment {
    @BindView(R.id.tv_kscs)
    TextView tvKscs;
    @BindView(R.id.tv_hgcs)
    TextView tvHgcs;
    @BindView(R.id.tv_bhgcs)
    TextView tvBhgcs;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_lszg)
    TextView tvLszg;
    @BindView(R.id.tv_pjf)
    TextView tvPjf;
    @BindView(R.id.rv_lsjl)
    RecyclerView rvLsjl;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TestHistoryAdapter mAdapter;
    List<TestHistoryModel> testHistoryModels = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_test_reconrds;
    }

    @Override
    protected void initView() {
        // initAdapter runs before any request so that mAdapter is set when the reply from
        // getGradeList notifies it.
        initAdapter();
        rvLsjl.setFocusable(false);
        // An ad is requested each time the view is built; its result is not used here.
        TTAdManagerHolder.adShow(getContext(),3,null,null,"zxzl_chaping_ad");

    }

    @Override
    protected void initData() {
        // The two requests are not ordered against each other; only getGradeList calls
        // showBlackLoading and hideProgressDialog.
        getGradeList();
        getMyGrade();
    }

    private void getGradeList() {
        showBlackLoading();
        APIManager.getInstance().getGradeList(getContext(), pageIndex + "", new APIManager.APIManagerInterface.common_list<TestHistoryModel>() {
            @Override
            public void Success(Context context, List<TestHistoryModel> list) {
                // Page 1 replaces the rows and later pages append, so a refresh after paging to
                // page 3 drops back to page 1's rows.
                if (pageIndex == 1) {
                    testHistoryModels.clear();
                }
                testHistoryModels.addAll(list);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                hideProgressDialog();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed page is asked for again by the next load-more.
                if (pageIndex > 1) {
                    // This only decrements above 1, so a failed refresh at page 1 leaves pageIndex
                    // at 1.
                    pageIndex--;
                }
                if(refreshLayout !=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    void getMyGrade() {
        APIManager.getInstance().getMyGrade(getContext(), new APIManager.APIManagerInterface.common_object<MyGradeModel>() {
            @Override
            public void Success(Context context, MyGradeModel model) {
                // The reply may arrive after the views are unbound.
                if (tvKscs == null) {
                    return;
                }
                // Each summary view takes its value straight from the model; the two lines below
                // wrap the highest and average score in fixed text.
                tvKscs.setText(model.getCount_record());
                tvHgcs.setText(model.getJige_record());
                tvBhgcs.setText(model.getBujige_record());
                tvLszg.setText("您的历史最高成绩" + model.getMax_record() + "分");
                tvPjf.setText("平均成绩" + model.getAverage_record() + "分");


            }

            // On failure the summary views keep their previous values.
            @Override
            public void Failure(Context context, JSONObject response) {


            }
        });
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes its reply clear the list instead of
                // appending to it.
                pageIndex = 1;
                getGradeList();
                getMyGrade();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is incremented before the request and rolled back on failure, so a
                // failed page is asked for again on the next load.
                pageIndex++;
                getGradeList();
            }
        });

    }

    void initAdapter() {
        // testHistoryModels is shared by reference, so the in-place edits made by getGradeList
        // show once notifyDataSetChanged is called.
        mAdapter = new TestHistoryAdapter(getContext(), testHistoryModels, R.layout.item_test_history);
        rvLsjl.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLsjl.setAdapter(mAdapter);
    }
}
