/*
 * Shows the user's wrong-answer summary and a list of subjects with errors. onResume calls
 * getMyErrors every time the screen comes back. That call fills in the total count, today's count
 * and today's question text. It also refills errorsKemuBeans, the list that the adapter from
 * initAdapter reads. Today's row, the all-errors button and each subject row all open
 * PracticeActivity in mode 2. They differ only in the id they pass: an empty string for today,
 * "-1" for all, or the subject's kid. getMyErrors notifies mAdapter, which initAdapter creates
 * from initView.
 */
package com.yd.ejzxtk.activity.policetest;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.learnself.PracticeActivity;
import com.yd.ejzxtk.adapter.MyErrorKemuAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.MyErrorsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyMistakesActivity extends BaseActivity {

    @BindView(R.id.tv_cts)
    TextView tvCts;
    @BindView(R.id.tv_ct)
    TextView tvCt;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ct_num)
    TextView tvCtNum;
    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;

    private MyErrorKemuAdapter mAdapter;
    /**
     * Shared with mAdapter; it is cleared and refilled, never reassigned, so the adapter keeps
     * seeing it.
     */
    List<MyErrorsModel.ErrorsKemuBean> errorsKemuBeans = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_mistakes;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("我的错题");
        hideState(true, true);

        // The adapter is built here so the list and its click handler exist before any response
        // arrives.
        initAdapter();

        TTAdManagerHolder.adShow(this, 3, null, null, "mycuoti_chaping_ad");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The summary is reloaded on every resume, so counts reflect practice done on screens
        // opened from here.
        getMyErrors();
    }

    private void getMyErrors() {
        APIManager.getInstance().getMyErrors(this, new APIManager.APIManagerInterface.common_object<MyErrorsModel>() {
            @Override
            public void Success(Context context, MyErrorsModel model) {
                // Concatenating with "" turns the count into text for the label.
                tvCts.setText(model.getErrors_count() + "");
                // For example, errors_today 5 is shown as "共5题".
                tvCtNum.setText("共" + model.getErrors_today() + "题");
                tvCt.setText(model.getToday_errors_shiti());

                // Clearing before adding keeps repeated resumes from stacking duplicate subject
                // rows.
                errorsKemuBeans.clear();
                errorsKemuBeans.addAll(model.getErrors_kemu());
                mAdapter.notifyDataSetChanged();
                // An empty today-question string hides the row's text; any other value shows it.
                if (model.getToday_errors_shiti().equals("")) {
                    tvCt.setVisibility(View.GONE);
                } else {
                    tvCt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back, R.id.rl_ct, R.id.tv_add_ct, R.id.ll_cts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_ct:
                // An empty id selects today's errors.
                PracticeActivity.newInstance(this, 2, "", "今日错题", "", "");
                break;
            case R.id.tv_add_ct:
                // "-1" as the id selects every error, under the title 全部错题.
                PracticeActivity.newInstance(this, 2, "-1", "全部错题", "", "");
                break;
        }
    }


    void initAdapter() {
        mAdapter = new MyErrorKemuAdapter(this, errorsKemuBeans, R.layout.item_error_kemu);
        rvClassify.setLayoutManager(new LinearLayoutManager(this));
        rvClassify.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // The subject's kid, turned into a string, is the id, and its kemu name is the
                // title; the position i indexes the same list the adapter shows.
                PracticeActivity.newInstance(MyMistakesActivity.this, 2, errorsKemuBeans.get(i).getKid() + "",
                        errorsKemuBeans.get(i).getKemu(), "", "");
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });

    }
}
