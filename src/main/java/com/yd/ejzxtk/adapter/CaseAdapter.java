/*
 * Binds each CaseModel to a card showing its title, introduction, read count with a fixed label
 * after it, creation time and a thumbnail cover.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.utils.ImageUtils;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.CaseModel;

import java.util.List;

public class CaseAdapter extends CommonAdapter<CaseModel> {

    public CaseAdapter(Context context, List<CaseModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final CaseModel caseModel) {
        viewHolder.setText(R.id.tv_title, caseModel.getTitle());
        viewHolder.setText(R.id.tv_content, caseModel.getIntroduction());
        // The reading value is joined into text, so it prints exactly as the model returns it.
        viewHolder.setText(R.id.tv_num,caseModel.getReading()+" 浏览");
        viewHolder.setText(R.id.tv_time,caseModel.getCreate_time());
        // The cover loads through ImageUtils with its default placeholder. The thumb value is
        // passed as is, with no host prefix, unlike ImageDetailAdapter.
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,viewHolder.getView(R.id.iv_cover),caseModel.getThumb());

    }
}
