// Stand-in for PhotoPagerConfig of the photo picker library (com.awen.photo.photopick), which is not
// served here. build() opens PhotoPagerActivity showing the big image urls (the small ones when no
// big ones are given), starting at the given position. Saving images is not offered, so
// setSavaImage changes nothing.
package com.awen.photo.photopick.controller;

import android.app.Activity;

import com.awen.photo.photopick.ui.PhotoPagerActivity;

import java.util.ArrayList;

public class PhotoPagerConfig {

    private PhotoPagerConfig() {
    }

    public static class Builder {

        private final Activity activity;
        private ArrayList<String> bigImageUrls;
        private ArrayList<String> smallImageUrls;
        private int position;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(ArrayList<String> bigImageUrls) {
            this.bigImageUrls = bigImageUrls;
            return this;
        }

        public Builder setSmallImageUrls(ArrayList<String> smallImageUrls) {
            this.smallImageUrls = smallImageUrls;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setSavaImage(boolean savaImage) {
            return this;
        }

        public PhotoPagerConfig build() {
            PhotoPagerActivity.start(activity, bigImageUrls != null ? bigImageUrls : smallImageUrls, position);
            return new PhotoPagerConfig();
        }
    }
}
