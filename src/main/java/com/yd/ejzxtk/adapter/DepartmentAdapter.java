/*
 * Binds each DepartmentModel to a row whose tv_bm view shows the department name. Nothing else
 * from the model is used.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.DepartmentModel;

import java.util.List;

public class DepartmentAdapter extends CommonAdapter<DepartmentModel> {

    public DepartmentAdapter(Context context, List<DepartmentModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final DepartmentModel departmentModel) {
        viewHolder.setText(R.id.tv_bm, departmentModel.getName());

    }
}
