/*
 * Binds each wrong-answer subject entry to a list row, showing its 1-based row number, the subject
 * name and its total count.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.MyErrorsModel;

import java.util.List;

public class MyErrorKemuAdapter extends CommonAdapter<MyErrorsModel.ErrorsKemuBean> {


    public MyErrorKemuAdapter(Context context, List<MyErrorsModel.ErrorsKemuBean> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, MyErrorsModel.ErrorsKemuBean errorsKemuBean) {

        // The number is the row's layout position plus one, so the first row shows 1; appending an
        // empty string turns the int into text.
        viewHolder.setText(R.id.tv_no, (viewHolder.getLayoutPosition() + 1) + "");
        viewHolder.setText(R.id.tv_name, errorsKemuBean.getKemu());
        viewHolder.setText(R.id.tv_num, errorsKemuBean.getTotal() + "");
    }
}
