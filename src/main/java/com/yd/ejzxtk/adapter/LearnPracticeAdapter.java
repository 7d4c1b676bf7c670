/*
 * Binds each LearnPracticeModel to a row that shows only its name, in the tv_name view.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.LearnPracticeModel;

import java.util.List;

public class LearnPracticeAdapter extends CommonAdapter<LearnPracticeModel> {

    public LearnPracticeAdapter(Context context, List<LearnPracticeModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final LearnPracticeModel learnPracticeModel) {
        viewHolder.setText(R.id.tv_name, learnPracticeModel.getName());
    }
}
