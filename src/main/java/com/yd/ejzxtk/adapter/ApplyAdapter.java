/*
 * Binds each ApplyModel to a row that shows only its tname value, in the tv_name view.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.ApplyModel;

import java.util.List;

public class ApplyAdapter extends CommonAdapter<ApplyModel> {

    public ApplyAdapter(Context context, List<ApplyModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final ApplyModel applyModel) {
        viewHolder.setText(R.id.tv_name, applyModel.getTname());
    }
}
