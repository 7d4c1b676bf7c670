/*
 * Binds each MyCollectModel to a row whose tv_content view shows the item's title.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.MyCollectModel;

import java.util.List;

public class MyCollectAdapter extends CommonAdapter<MyCollectModel> {

    public MyCollectAdapter(Context context, List<MyCollectModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final MyCollectModel myCollectModel) {
        viewHolder.setText(R.id.tv_content, myCollectModel.getTitle());
    }
}
