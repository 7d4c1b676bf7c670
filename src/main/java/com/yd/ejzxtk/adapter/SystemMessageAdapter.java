/*
 * Binds a system message to a row with its title, creation time and summary, and shows a red
 * marker while the message is unread.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.SystemMessageModel;

import java.util.List;

public class SystemMessageAdapter extends CommonAdapter<SystemMessageModel> {


    public SystemMessageAdapter(Context context, List<SystemMessageModel> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, SystemMessageModel systemMessageModel) {
        ImageView iv_red = viewHolder.getView(R.id.iv_red);

        viewHolder.setText(R.id.tv_title, systemMessageModel.getTitle());
        viewHolder.setText(R.id.tv_time, systemMessageModel.getCreate_time());
        viewHolder.setText(R.id.tv_content, systemMessageModel.getIntroduction());
        // An is_read of 0 means unread; any other value hides the marker with INVISIBLE, which
        // keeps its space so the row layout does not shift.
        if (systemMessageModel.getIs_read() == 0) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.INVISIBLE);
        }
    }
}
