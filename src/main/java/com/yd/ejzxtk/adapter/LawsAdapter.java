/*
 * Binds each LawsModel to a row showing its title and introduction. No image or click handling is
 * set here.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.LawsModel;

import java.util.List;

public class LawsAdapter extends CommonAdapter<LawsModel> {

    public LawsAdapter(Context context, List<LawsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final LawsModel lawsModel) {
        viewHolder.setText(R.id.tv_title, lawsModel.getTitle());
        viewHolder.setText(R.id.tv_content, lawsModel.getIntroduction());
    }
}
