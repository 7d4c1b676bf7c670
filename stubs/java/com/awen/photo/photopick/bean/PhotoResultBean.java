// Stand-in for PhotoResultBean of the photo picker library (com.awen.photo.photopick), which is not
// served here. The result handed to PhotoPickConfig's callback: the local file paths of the picked
// images.
package com.awen.photo.photopick.bean;

import java.util.ArrayList;

public class PhotoResultBean {

    private final ArrayList<String> photoLists;

    public PhotoResultBean(ArrayList<String> photoLists) {
        this.photoLists = photoLists;
    }

    public ArrayList<String> getPhotoLists() {
        return photoLists;
    }
}
