package com.yd.common.utils;

import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;

import java.io.File;

/**
 * 拍照和压缩图片的保存位置
 */
public class CameraPhotoUtil {

    static {
        // The file:// Uri is handed to the camera as EXTRA_OUTPUT; from Android 7 that throws
        // FileUriExposedException unless the VM policy allows it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * A new, not yet existing jpg file in the public Pictures folder, as a file:// Uri.
     */
    public static Uri getOutputMediaFileUri() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A false return from mkdirs, as when the folder already exists, is ignored.
        dir.mkdirs();
        // Named by millisecond time, for example IMG_1500000000000.jpg.
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }
}
