/*
 * Shows each ranking list entry in a selectable row by its exam title, the only field this adapter
 * binds.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.RankListModel;

import java.util.List;

public class SelectRankAdapter extends CommonAdapter<RankListModel> {


    public SelectRankAdapter(Context context, List<RankListModel> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, RankListModel rankListModel) {

        viewHolder.setText(R.id.tv_name, rankListModel.getExam_title());


    }
}
