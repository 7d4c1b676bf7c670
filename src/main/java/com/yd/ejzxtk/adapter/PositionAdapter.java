/*
 * Fills a list row with the name of a department entry and hides the row's second text view and
 * its divider view, so only one name shows per row.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.DepartmentModel;

import java.util.List;

public class PositionAdapter extends CommonAdapter<DepartmentModel.TwoBean> {


    public PositionAdapter(Context context, List<DepartmentModel.TwoBean> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, DepartmentModel.TwoBean departmentModel) {

        viewHolder.setText(R.id.tv_bm, departmentModel.getName());
        // Both views are hidden on every bind, so recycled rows never show them.
        viewHolder.setVisible(R.id.tv_zw, false);
        viewHolder.setVisible(R.id.view, false);

    }
}
