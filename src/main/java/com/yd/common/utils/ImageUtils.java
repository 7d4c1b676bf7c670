package com.yd.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yd.ejzxtk.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载(Glide)和压缩
 */
public class ImageUtils {

    /**
     * 加载头像(网址或本地路径)
     */
    public static void setHeaderImage(Context context, ImageView imageView, String url) {
        setImageUrlDefaultPlaceholder(context, imageView, url);
    }

    /**
     * 加载图片(网址或本地路径)，加载中和失败时显示默认图
     */
    public static void setImageUrlDefaultPlaceholder(Context context, ImageView imageView, String url) {
        // Glide ties this request to the lifecycle of context.
        Glide.with(context).load(url).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(imageView);
    }

    /**
     * Writes a JPEG copy of the image, scaled down by powers of two to at most 1280px on its
     * longer side, to targetPath and returns targetPath; returns srcPath when the image cannot be
     * read or written.
     */
    public static String compressImage(String srcPath, String targetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size. outWidth and outHeight become -1 when the file cannot be decoded.
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Halves until the longer side fits, so 4000 px needs a sample size of 4 and gives 1000
        // px.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        try (FileOutputStream out = new FileOutputStream(targetPath)) {
            // Always JPEG at quality 80, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        }
        return targetPath;
    }
}
