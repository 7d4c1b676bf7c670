/*
 * Lays out a post's images according to how many there are. A single image is loaded as a bitmap
 * and sized to its own height, up to a cap. Two or four images become two-per-row squares, and any
 * other count becomes three-per-row squares. List entries are relative paths, and
 * Global.DEFAULT_HOST is prefixed both for display and for the full-screen viewer. A tap opens
 * that viewer over all images, starting at the tapped one.
 */
package com.yd.ejzxtk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.Global;
import com.yd.common.utils.DeviceUtil;
import com.yd.common.utils.ImageUtils;
import com.yd.ejzxtk.R;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailAdapter extends CommonAdapter<String> {
    /**
     * The same list instance the base adapter holds. The click handler builds the viewer URLs from
     * it.
     */
    List<String> datas;
    public ImageDetailAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;

    }

    @Override
    public void convert(final ViewHolder viewHolder, String s) {
        final ImageView image = viewHolder.getView(R.id.image);
        // The branch depends on the total list size, not on the row's position, so every item in
        // one list gets the same sizing.
        if (getDatas().size() == 1) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image.getLayoutParams();
            final int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
            image.setScaleType(ImageView.ScaleType.MATRIX);
            // The cap is 60% of (screen width − 60).
            image.setMaxHeight((screen_width-60)*6/10);
            // Max width and height take effect only with adjustViewBounds enabled, which is set
            // next.
            image.setMaxWidth(screen_width - 60);
            image.setAdjustViewBounds(true);
            Glide.with(mContext)
                    .load(Global.DEFAULT_HOST + s)
                    .asBitmap()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(new BitmapImageViewTarget(image) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // On a 1080px screen the cap is (1080 − 60) × 6 / 10 = 612px. A
                            // 400px-tall bitmap keeps 400px, and an 800px-tall one is set to
                            // 612px.
                            int bWidth = bitmap.getWidth();
                            int bHeight = bitmap.getHeight();
                            // Tall bitmaps are clamped to the same height cap, while shorter
                            // ones keep their own height. Width is set by the view's bounds.
                            if (bHeight > (screen_width-60)*6/10) {
                                para.height = (screen_width-60)*6/10;
                            } else {
                                para.height = bHeight;
                            }
                            image.setLayoutParams(para);
                            image.setImageBitmap(bitmap);
                        }
                    });

        } else if (getDatas().size() == 4) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image.getLayoutParams();
            para.setMargins(5, 15, 5, 15);
            int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
            // Two per row: (screen − 80) / 2.
            para.width = (screen_width - 80) / 2;
            // Height copies width, giving 500px squares on a 1080px-wide screen.
            para.height = para.width;
            image.setLayoutParams(para);

        } else if (getDatas().size() == 2) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image.getLayoutParams();
            para.setMargins(5, 15, 5, 15);
            int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
            // Same sizing as the four-image branch.
            para.width = (screen_width - 80) / 2;
            para.height = para.width;
            image.setLayoutParams(para);

        } else {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image.getLayoutParams();
            para.setMargins(5, 5, 5, 5);
            int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
            // Three per row: (screen − 90) / 3.
            para.width = (screen_width - 90) / 3;
            // This gives (1080 − 90) / 3 = 330px squares on a 1080px screen. The branch covers
            // three images and also five or more.
            para.height = para.width;
            image.setLayoutParams(para);
        }

        // The image path is prefixed with the default host, as in the single-image branch above,
        // which loads its one picture itself, bound to the view.
        if (getDatas().size() != 1) {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, Global.DEFAULT_HOST + s);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URLs are rebuilt from the full list on each tap, so the viewer always pages
                // through every image, not only the tapped one.
                ArrayList<String> urls = new ArrayList<>();
                for (String path : datas) {
                    urls.add(Global.DEFAULT_HOST + path);
                }
                // The holder's position, read at click time, makes the viewer open on the tapped
                // image.
                new PhotoPagerConfig.Builder((Activity) mContext)
                        .setBigImageUrls(urls)
                        .setSmallImageUrls(urls)
                        .setPosition(viewHolder.getPosition())
                        .setSavaImage(true)
                        .build();
            }
        });


    }

}
