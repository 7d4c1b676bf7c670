/*
 * Shows one category's case entries as a paged vertical list and opens the tapped entry's title
 * and link in BannerWebViewActivity. The category id travels from newInstance through the fragment
 * arguments into cid. getData reads it and requests the page numbered pageIndex. The reply either
 * replaces the shared list (page 1) or extends it, and then the adapter is told to redraw.
 */
package com.yd.ejzxtk.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListFragment;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.adapter.CaseAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.CaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged list of case entries for one category (cid); pages are appended into caseModels, which the
 * adapter shares by reference.
 */
public class CaseFragment extends BaseListFragment {

    private CaseAdapter mAdapter;
    private String cid = "";
    List<CaseModel> caseModels = new ArrayList<>();

    @Override
    protected void getData() {
        // Reads the key that newInstance wrote; a fragment built without newInstance has no
        // arguments, so getArguments() returns null and this line throws.
        cid = getArguments().getString("pos");
        getCaseList();
    }

    private void getCaseList() {
        showBlackLoading();
        APIManager.getInstance().getCaseList(getContext(), cid, pageIndex + "", new APIManager.APIManagerInterface.common_list<CaseModel>() {
            @Override
            public void Success(Context context, List<CaseModel> list) {
                // Page 1 starts over and later pages append: 10 items on page 1 and then 10 on
                // page 2 leave 20 rows.
                if (pageIndex == 1) {
                    caseModels.clear();
                }
                caseModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                finishGetData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failure keeps the rows already shown and only ends the loading state.
                finishGetData();
            }
        });
    }

    @Override
    protected void initAdapter() {
        mAdapter = new CaseAdapter(getContext(), caseModels, R.layout.fragment_case);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // position indexes caseModels directly, which works because it is the same list
                // the adapter draws from.
                BannerWebViewActivity.newInstance(getActivity(), caseModels.get(position).getTitle(),caseModels.get(position).getLink());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }
    /**
     * Stores cid in the arguments so it survives the fragment being recreated.
     */
    public static CaseFragment newInstance(String cid) {
        CaseFragment f = new CaseFragment();
        Bundle args = new Bundle();
        args.putString("pos", cid);
        f.setArguments(args);
        return f;
    }
}
