package com.yd.ejzxtk.mine;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.yd.ejzxtk.ScreenTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the mine and feedback tests share: pictures on disk, the phone's media store and the photo
 * pop-up.
 */
abstract class MineTestBase extends ScreenTestBase {

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // picked is static and outlives a test, so it is cleared before each one.
        MediaStoreStandIn.picked = null;
    }

    /**
     * The phone's media store, which Robolectric lacks: every row reads as the picture last put in
     * `picked` (no row while it is null), and scanning the camera's target file (Android does it
     * when the camera is started) gives back the file's own uri, where a phone gives a content uri
     * for the same file.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        static String picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection and each row holds one value, so the app
            // must ask for exactly one column; any other count makes addRow throw.
            MatrixCursor row = new MatrixCursor(projection);
            if (picked != null) {
                row.addRow(new Object[]{picked});
            }
            return row;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            // arg carries the scanned file's path; the returned uri is that same file.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A small JPEG in the app's cache folder. */
    static File picture(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        // TYPE_INT_RGB has no alpha channel, which ImageIO's JPEG writer would refuse.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Camera and storage, which the photo pop-up asks for before it opens anything. */
    static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps an entry (camera or album) of the photo pop-up now showing. */
    static void choose(int id) {
        // Throws if no pop-up has been shown.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Answers the camera the app started last with a shot written where the app asked. */
    static Intent shoot() throws Exception {
        Intent camera = started();
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Works only because the output uri is a file uri whose path is a real file; a content uri
        // would have no usable path.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        return camera;
    }

    /** The next intent the app started, screen or not. */
    static Intent started() {
        // Each call removes the intent it returns, so calls must match the intents started.
        return shadowOf(app()).getNextStartedActivity();
    }

    static void clickRow(RecyclerView list, int row) {
        // The adapter must hold row + 1 items before the view at that index can exist.
        waitFor(() -> list.getAdapter().getItemCount() > row);
        // Child index equals adapter position only while the list is unscrolled.
        laidOut(list).getChildAt(row).performClick();
    }
}
