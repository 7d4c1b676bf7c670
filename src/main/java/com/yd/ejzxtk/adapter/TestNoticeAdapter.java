/*
 * Binds a notice message to a card row showing title, time and summary, tinting unread cards grey
 * and giving only the first row extra space above its time label.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.utils.DeviceUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.SystemMessageModel;

import java.util.List;

public class TestNoticeAdapter extends CommonAdapter<SystemMessageModel> {


    public TestNoticeAdapter(Context context, List<SystemMessageModel> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, SystemMessageModel systemMessageModel) {
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        CardView cardview = viewHolder.getView(R.id.cardview);
        // The cast requires tv_time to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv_time.getLayoutParams(); //取控件textView当前的布局参数
        // Both branches write the margin, so a recycled row that was once first loses its 20dp
        // gap.
        if (viewHolder.getLayoutPosition() == 0) {
            linearParams.topMargin = DeviceUtil.dip2px(mContext, 20);// 第一项顶部间距设为20dp
        } else {
            linearParams.topMargin = DeviceUtil.dip2px(mContext, 0);// 其余项顶部间距设为0
        }
        // An is_read of 0 marks the card as unread with a grey background; every other value gives
        // white.
        if (systemMessageModel.getIs_read() == 0) {
            cardview.setCardBackgroundColor(Color.parseColor("#efeff4"));
        } else {
            cardview.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The altered params are set back on the view so the new margin takes effect in layout.
        tv_time.setLayoutParams(linearParams);
        viewHolder.setText(R.id.tv_title, systemMessageModel.getTitle());
        viewHolder.setText(R.id.tv_time, systemMessageModel.getCreate_time());
        viewHolder.setText(R.id.tv_content, systemMessageModel.getIntroduction());
    }
}
