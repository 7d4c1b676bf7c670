/*
 * Renders the picked images as square tiles. The special item "DEFAULT_ADD" shows the add-photo
 * button and no close icon. Tapping a close icon posts a CloseImageEvent carrying that tile's
 * position through the event bus. Removing the image from the list is left to whoever handles that
 * event.
 */
package com.yd.ejzxtk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.utils.DeviceUtil;
import com.yd.common.utils.EventBusUtil;
import com.yd.common.utils.ImageUtils;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.event.CloseImageEvent;

import java.util.List;

public class AddImgAdapter extends CommonAdapter<String> {

    public AddImgAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, String s) {
        ImageView image = viewHolder.getView(R.id.image);
        ImageView iv_close = viewHolder.getView(R.id.iv_close);
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image.getLayoutParams();
        para.setMargins(5,0, 5,0);
        // Tile side = (screen width − 30dp − 40px) / 4.
        int screen_width=DeviceUtil.getScreenSize((Activity) mContext)[0]- DeviceUtil.dip2px(mContext, 30);
        // For example, on a 1080px screen at density 3: 1080 − 90 = 990, then (990 − 40) / 4 =
        // 237px per side. Height is set equal to width.
        para.width=(screen_width-40)/4;
        para.height=para.width;
        image.setLayoutParams(para);
        // s must not be null, because equals is called on it.
        if(s.equals("DEFAULT_ADD")){
            image.setImageResource(R.mipmap.add_photos);
            iv_close.setVisibility(View.GONE);
        }else{
            ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,s);
            iv_close.setVisibility(View.VISIBLE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the tile is bound, so it
                // reflects any moves made since binding.
                EventBusUtil.post(new CloseImageEvent(viewHolder.getLayoutPosition()));
            }
        });


        }

    @Override
    public int getItemCount() {
        // The count covers the whole data list, including the "DEFAULT_ADD" entry if one is
        // present.
        return mDatas.size();
    }
}
