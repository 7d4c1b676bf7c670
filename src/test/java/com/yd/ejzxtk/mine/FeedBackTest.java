package com.yd.ejzxtk.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.awen.photo.photopick.ui.PhotoPagerActivity;
import com.awen.photo.photopick.ui.PhotoPickActivity;
import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.mine.FeedBackActivity;
import com.yd.ejzxtk.activity.mine.FeedBackDetailActivity;
import com.yd.ejzxtk.activity.mine.FeedBackListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback from the 意见反馈 screen and the 留言 tab, its history and detail, with fresh users.
 */
public class FeedBackTest extends MineTestBase {

    @Test
    public void picturesFromPickerAndCameraAreUploadedThenSentWithTheirPaths() throws Exception {
        String uid = newUser();
        FeedBackActivity form = start(FeedBackActivity.class);
        type(form, R.id.et_content, "题目解析太少");
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.rv_upload_pic);
        // With no pictures, row 0 is the add tile.
        clickRow(grid, 0);
        choose(R.id.tv_xiangce);
        // Without the permission only the request starts, and no picker opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());   // asked, nothing opened

        grantPermissions();
        clickRow(grid, 0);
        choose(R.id.tv_xiangce);
        // The picker allows 4 when the grid is empty.
        assertEquals(4, pick(picture("a.jpg"), picture("b.jpg"), picture("c.jpg")));
        assertEquals("PPP+", tiles(grid));
        // After three pictures, row 3 is the add tile.
        clickRow(grid, 3);
        choose(R.id.tv_paizhao);
        shadowOf(form).receiveResult(shoot(), Activity.RESULT_OK, null);
        // Four pictures is the limit, so the add tile goes.
        assertEquals("PPPP", tiles(grid));                  // four pictures, no add tile
        // Closing any picture brings the add tile back.
        grid.getChildAt(1).findViewById(R.id.iv_close).performClick();
        assertEquals("PPP+", tiles(grid));

        click(form, R.id.btn_submit);
        waitForToast("反馈成功");
        assertTrue(form.isFinishing());
        JSONObject sent = latestFeedback(uid);
        assertEquals("题目解析太少", sent.getString("wenti"));
        // The uploaded paths are joined with commas: three, since one was closed.
        String[] paths = sent.getString("piclist").split(",");
        assertEquals(3, paths.length);
        for (String path : paths) {
            assertTrue(path, path.startsWith("/uploads/"));
        }
    }

    @Test
    public void tabSendsTextAloneThenTextWithAPictureClearingItsFormAndOpensTheHistory() throws Exception {
        String uid = newUser();
        grantPermissions();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_ly);
        type(main, R.id.et_content, "希望增加夜间模式");
        click(main, R.id.btn_submit);
        waitForToast("反馈成功");
        assertEquals("", text(main, R.id.et_content));
        // Text alone sends an empty piclist.
        assertEquals("", latestFeedback(uid).getString("piclist"));

        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_upload_pic);
        type(main, R.id.et_content, "字体太小");
        clickRow(grid, 0);
        choose(R.id.tv_xiangce);
        pick(picture("a.jpg"));
        // The reset keeps waitForToast from matching the first send's toast.
        ShadowToast.reset();
        click(main, R.id.btn_submit);
        waitForToast("反馈成功");
        JSONObject sent = latestFeedback(uid);
        assertEquals("字体太小", sent.getString("wenti"));
        assertTrue(sent.getString("piclist").matches("/uploads/[^,]+"));
        assertEquals("", text(main, R.id.et_content));
        // After sending, the grid is back to the single add tile.
        assertEquals("+", tiles(grid));

        click(main, R.id.tv_right);
        next(FeedBackListActivity.class);
    }

    @Test
    public void aRefusedUploadShowsTheErrorSendsNothingAndAddsNoFifthTile() throws Exception {
        newUser();
        grantPermissions();
        FeedBackActivity form = start(FeedBackActivity.class);
        type(form, R.id.et_content, "上传失败时");
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.rv_upload_pic);
        // This camera answers with an intent that holds no uri; the shot is where the app asked.
        fourPictures(form, grid, new Intent());
        // The server refuses the upload for a uid it does not know.
        PrefsUtil.setString(app(), "uid", "999999");        // a user the stand-in does not know
        refuseUpload(form);
        assertFalse(form.isFinishing());
        // A refused upload keeps the four pictures and adds no fifth tile.
        assertEquals("PPPP", tiles(grid));

        grid.getChildAt(0).findViewById(R.id.iv_close).performClick();
        refuseUpload(form);
        // With three pictures, the add tile returns after the refusal.
        assertEquals("PPP+", tiles(grid));
    }

    /** Picks three pictures, then a fourth from the camera, whose answer is the reply given. */
    private static void fourPictures(Activity screen, RecyclerView grid, Intent reply) throws Exception {
        clickRow(grid, 0);
        choose(R.id.tv_xiangce);
        pick(picture("a.jpg"), picture("b.jpg"), picture("c.jpg"));
        clickRow(grid, 3);
        choose(R.id.tv_paizhao);
        shadowOf(screen).receiveResult(shoot(), Activity.RESULT_OK, reply);
        assertEquals("PPPP", tiles(grid));
    }

    /** Submits while the stand-in refuses the upload; nothing is sent after the error. */
    private static void refuseUpload(Activity form) throws Exception {
        // The reset makes the wait match only this submit's toast.
        ShadowToast.reset();
        click(form, R.id.btn_submit);
        waitForToast("图片上传失败");
        // Time for any later send to answer. Its toast would replace the upload error.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());   // a sending would toast 请先登录
    }

    @Test
    public void tabKeepsACameraShotTheMediaStoreDoesNotKnowAndAddsNoFifthTileOnARefusedUpload() throws Exception {
        newUser();
        grantPermissions();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_ly);
        type(main, R.id.et_content, "上传失败时");
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_upload_pic);
        // The camera answers with a content uri that the media store has no row for.
        fourPictures(main, grid, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        PrefsUtil.setString(app(), "uid", "999999");        // a user the stand-in does not know
        refuseUpload(main);
        assertEquals("PPPP", tiles(grid));
    }

    @Test
    public void closingAPictureOnTheFeedbackScreenLeavesTheTabsFormAlone() throws Exception {
        newUser();
        grantPermissions();
        // The controller is kept so the tab can be paused when the other screen opens.
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class).setup();
        click(tabs.get(), R.id.rb_ly);
        RecyclerView tabGrid = (RecyclerView) tabs.get().findViewById(R.id.rv_upload_pic);
        clickRow(tabGrid, 0);
        choose(R.id.tv_xiangce);
        pick(picture("a.jpg"));
        tabs.pause();                                       // the feedback screen comes on top

        FeedBackActivity form = start(FeedBackActivity.class);
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.rv_upload_pic);
        clickRow(grid, 0);
        choose(R.id.tv_xiangce);
        pick(picture("b.jpg"), picture("c.jpg"));
        grid.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals("P+", tiles(grid));
        // Each screen keeps its own picture list.
        assertEquals("P+", tiles(tabGrid));
    }

    @Test
    public void historyOpensTheDetailWhosePicturesOpenInThePager() throws Exception {
        String uid = newUser();
        // Feedback is added through the server with two picture paths.
        post("/api/Feedback/add/", "uid", uid, "wenti", "图片看不清", "piclist", "/uploads/a.jpg,/uploads/b.jpg");
        FeedBackActivity form = start(FeedBackActivity.class);
        click(form, R.id.tv_right);
        FeedBackListActivity list = next(FeedBackListActivity.class);
        clickRow(list.rvList, 0);
        assertTrue(shownTexts(list.rvList).contains("图片看不清"));
        FeedBackDetailActivity detail = next(FeedBackDetailActivity.class);
        waitFor(() -> "图片看不清".equals(text(detail, R.id.tv_content)));
        assertTrue(text(detail, R.id.tv_feedback_time).startsWith("反馈时间：20"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_reply).getVisibility());

        RecyclerView pictures = (RecyclerView) detail.findViewById(R.id.recycler_image);
        laidOut(pictures);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).findViewById(R.id.image).performClick();
        PhotoPagerActivity pager = next(PhotoPagerActivity.class);
        // The pager gets full URLs, with the host placed before each stored path.
        assertEquals(Arrays.asList(Global.DEFAULT_HOST + "/uploads/a.jpg", Global.DEFAULT_HOST + "/uploads/b.jpg"),
                pager.getIntent().getStringArrayListExtra("urls"));
        // The second picture was tapped, so the pager opens at index 1.
        assertEquals(1, pager.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void aRepliedFeedbackShowsTheReply() {
        // User 1 owns feedback 1, which already has a reply.
        storeUser("1");
        Intent open = new Intent(app(), FeedBackDetailActivity.class).putExtra("id", "1");
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, open).setup().get();
        waitFor(() -> "感谢建议，我们会陆续补充。".equals(text(detail, R.id.tv_reply_content)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_reply).getVisibility());
        assertEquals("2024-01-06 15:00", text(detail, R.id.tv_reply_time));
    }

    /** Answers the photo picker now opening with the pictures; returns how many it allowed. */
    private static int pick(File... pictures) {
        PhotoPickActivity picker = next(PhotoPickActivity.class);
        // The first picture makes the clip; the rest are added as items.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
        for (int i = 1; i < pictures.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // The result answers the request the picker itself started.
        shadowOf(picker).receiveResult(started(), Activity.RESULT_OK, chosen);
        // max_pick_size is what the grid still allows, e.g. 4 when empty.
        return picker.getIntent().getIntExtra("max_pick_size", 0);
    }

    /** The picture grid as shown: P for a picture (with its close button), + for the add tile. */
    private static String tiles(RecyclerView grid) {
        laidOut(grid);
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The add tile is the one row with its close button hidden.
            tiles.append(grid.getChildAt(i).findViewById(R.id.iv_close).getVisibility() == View.VISIBLE ? "P" : "+");
        }
        return tiles.toString();
    }

    /** The user's newest feedback as the stand-in keeps it. */
    private static JSONObject latestFeedback(String uid) throws Exception {
        // The newest feedback comes first on page 1.
        return post("/api/Feedback/v1/", "uid", uid, "page", "1").getJSONArray("data").getJSONObject(0);
    }
}
