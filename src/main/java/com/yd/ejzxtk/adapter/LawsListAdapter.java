/*
 * Binds each LawsClassifyModel to a row that shows only its name, in the tv_name view.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.LawsClassifyModel;

import java.util.List;

public class LawsListAdapter extends CommonAdapter<LawsClassifyModel> {

    public LawsListAdapter(Context context, List<LawsClassifyModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final LawsClassifyModel lawsClassifyModel) {
        viewHolder.setText(R.id.tv_name, lawsClassifyModel.getName());
    }
}
