// Stand-in for PhotoPickConfig of the photo picker library (com.awen.photo.photopick), which is not
// served here. build() opens PhotoPickActivity, which lets the user pick images with the system
// picker and hands their file paths to the callback on the main thread. The system picker has no
// camera tile and always returns the original pictures, so showCamera and setOriginalPicture
// change nothing.
package com.awen.photo.photopick.controller;

import android.app.Activity;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.ui.PhotoPickActivity;

public class PhotoPickConfig {

    public static final int MODE_MULTIP_PICK = 2;

    private PhotoPickConfig() {
    }

    public static class Builder {

        public interface OnPhotoResultCallback {
            void onResult(PhotoResultBean result);
        }

        private final Activity activity;
        private int pickMode;
        private int maxPickSize = 1;
        private OnPhotoResultCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            return this;
        }

        public Builder setOriginalPicture(boolean originalPicture) {
            return this;
        }

        public Builder setOnPhotoResultCallback(OnPhotoResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public PhotoPickConfig build() {
            int max = pickMode == MODE_MULTIP_PICK ? maxPickSize : 1;
            PhotoPickActivity.start(activity, max, callback);
            return new PhotoPickConfig();
        }
    }
}
