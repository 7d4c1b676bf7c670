/*
 * Binds feedback entries to cards showing the question text, the creation time and a status icon.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.utils.DeviceUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.FeedBackModel;

import java.util.List;

public class FeedBackAdapter extends CommonAdapter<FeedBackModel> {

    public FeedBackAdapter(Context context, List<FeedBackModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final FeedBackModel feedBackModel) {
        CardView card = viewHolder.getView(R.id.card);
        ImageView ivStatus = viewHolder.getView(R.id.iv_status);
        // The cast requires the card to be the item's root view, placed directly in the
        // RecyclerView.
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) card.getLayoutParams();
        // Only the first row gets a 10dp top margin, which is 30px at density 3. Every other row
        // is reset to 0, because a recycled holder may still carry the margin from an earlier bind
        // as row 0.
        if (viewHolder.getLayoutPosition() == 0) {
            linearParams.topMargin = DeviceUtil.dip2px(mContext, 10);
        } else {
            linearParams.topMargin = DeviceUtil.dip2px(mContext, 0);
        }
        card.setLayoutParams(linearParams);
        viewHolder.setText(R.id.tv_title, feedBackModel.getWenti());
        viewHolder.setText(R.id.tv_time, feedBackModel.getCreate_time());
        // Status 1 shows the blue icon. Any other status, including 0, shows the gray one.
        if (feedBackModel.getStatus() == 1) {
            ivStatus.setImageResource(R.mipmap.fk_blue);
        } else {
            ivStatus.setImageResource(R.mipmap.fk_gray);
        }


    }
}
