/*
 * Shows the name of each classification entry in a selectable list row; only that one text view is
 * set per bind.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.ClassifyModel;

import java.util.List;

public class SelectClassifyAdapter extends CommonAdapter<ClassifyModel> {


    public SelectClassifyAdapter(Context context, List<ClassifyModel> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, ClassifyModel classifyModel) {

        viewHolder.setText(R.id.tv_name,classifyModel.getName());


    }
}
