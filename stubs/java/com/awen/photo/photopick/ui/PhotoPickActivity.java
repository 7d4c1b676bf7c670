// Stand-in for the picking screen of the photo picker library (com.awen.photo.photopick), which is
// not served here. It has no view of its own: it opens the system image picker (several images
// allowed when more than one may be picked), turns each returned Uri into a file path (content
// without a readable file is copied into the cache dir), keeps at most the allowed number, and
// hands the paths to the callback registered by PhotoPickConfig.Builder. Cancelling calls nothing.
package com.awen.photo.photopick.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoPickActivity extends Activity {

    private static final String EXTRA_MAX_PICK_SIZE = "max_pick_size";
    private static final int REQUEST_PICK = 1;

    /** The callback of the picker now open; a callback cannot travel in an Intent. */
    private static PhotoPickConfig.Builder.OnPhotoResultCallback sCallback;

    public static void start(Activity activity, int maxPickSize, PhotoPickConfig.Builder.OnPhotoResultCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(activity, PhotoPickActivity.class);
        intent.putExtra(EXTRA_MAX_PICK_SIZE, maxPickSize);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxPickSize() > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() >= getMaxPickSize()) {
                    break;
                }
                String path = toPath(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
            PhotoPickConfig.Builder.OnPhotoResultCallback callback = sCallback;
            sCallback = null;
            if (callback != null) {
                callback.onResult(new PhotoResultBean(paths));
            }
        }
        finish();
    }

    private int getMaxPickSize() {
        return getIntent().getIntExtra(EXTRA_MAX_PICK_SIZE, 1);
    }

    private String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (c != null) {
                try {
                    int column = c.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (c.moveToFirst() && column >= 0) {
                        String path = c.getString(column);
                        if (path != null && new File(path).canRead()) {
                            return path;
                        }
                    }
                } finally {
                    c.close();
                }
            }
        } catch (RuntimeException e) {
            // Document providers may refuse the _data column; the content is copied below instead.
        }
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
