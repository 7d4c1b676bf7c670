/*
 * Tests for the mine tab, the About page and the personal-info screen. Each test stores or
 * registers a user, starts a screen, drives it with clicks, picks and activity results, then
 * checks both the views and what was saved in PrefsUtil. Screens are chained by hand: returnResult
 * gives a finished screen's result to its caller, and the photo pick is answered through
 * MediaStoreStandIn.picked from MineTestBase. Avatar checks read the model Glide was asked to
 * load, through reflection on the request kept in the view's tag.
 */
package com.yd.ejzxtk.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.yd.common.Global;
import com.yd.common.PrefsUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.mine.AboutUsActivity;
import com.yd.ejzxtk.activity.mine.ApplyListActivity;
import com.yd.ejzxtk.activity.mine.FeedBackActivity;
import com.yd.ejzxtk.activity.mine.MyInfoActivity;
import com.yd.ejzxtk.activity.mine.SelectDepartmentActivity;
import com.yd.ejzxtk.activity.mine.SelectPositionActivity;
import com.yd.ejzxtk.activity.policetest.MyCollectActivity;
import com.yd.ejzxtk.activity.policetest.MyMistakesActivity;
import com.yd.ejzxtk.activity.policetest.TestRecordsActivity;
import com.yd.ejzxtk.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab, the About page and the personal-info edit. Edits use a freshly registered user,
 * since user 1 is shared with the other tests.
 */
public class MineTest extends MineTestBase {

    @Test
    public void mineTabShowsTheStandInUserAndItsShortcutsOpenTheirScreens() throws Exception {
        // The fresh uid gets its name, department, position and avatar set before MainActivity
        // starts, so the tab has to show them after its own load.
        String uid = newUser();
        post("/api/User/changeInfor/", "uid", uid, "username", "赵六", "did", "2", "zid", "21", "avatar", "/uploads/a.jpg");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        View mine = mineTab(main);
        TextView name = mine.findViewById(R.id.tv_username);
        // The name arrives only after the tab's user-info load, so the test waits for it before
        // reading the other fields.
        waitFor(() -> "赵六".equals(name.getText().toString()));
        assertEquals(mobile, ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
        // The tab prefixes the stored relative avatar path with Global.HeaderHOST before handing
        // it to Glide.
        assertEquals(Global.HeaderHOST + "/uploads/a.jpg", glideModel(mine.findViewById(R.id.civ_header)));
        // The tab also saves the department and position as one "department-position" text under
        // "gangwei"; for did 2 and zid 21 that is "安全部-安全员".
        assertEquals("安全部-安全员", PrefsUtil.getString(app(), "gangwei"));

        // Drains every intent queued so far, so each started() in the loop below returns only the
        // intent its own click produced.
        while (started() != null) {      // the permission request MainActivity makes on start
        }
        // The ids array and the screens array run in parallel, 8 entries each: clicking ids[i]
        // must start screens[i], so both must be changed together.
        int[] ids = {R.id.iv_message, R.id.rl_info, R.id.tv_wdcj, R.id.tv_wdct, R.id.tv_wdsc, R.id.tv_wdbm,
                R.id.tv_gyjk, R.id.tv_yjfk};
        Class<?>[] screens = {SystemMessageActivity.class, MyInfoActivity.class, TestRecordsActivity.class,
                MyMistakesActivity.class, MyCollectActivity.class, ApplyListActivity.class, AboutUsActivity.class,
                FeedBackActivity.class};
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            // Runs the posted click handling, so the intent is queued before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsTheLineAndHoursStoredFromTheUserInfoAndTheVersion() {
        // User 1 is only read here, never edited, so the shared user can be used.
        storeUser("1");
        MainActivity main = start(MainActivity.class);
        // About reads the line and hours from prefs, so the user-info load must have stored them
        // before About is opened.
        waitFor(() -> !PrefsUtil.getString(app(), "line").isEmpty());
        mineTab(main).findViewById(R.id.tv_gyjk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("400-000-0000", text(about, R.id.tv_dh));
        assertEquals("周一至周五 9:00-18:00", text(about, R.id.tv_sj));
        assertEquals("v1.0", text(about, R.id.tv_banben));
    }

    @Test
    public void nameDepartmentPositionAndGalleryAvatarAreSavedAndShown() throws Exception {
        // A new user, because this test saves a name, a position and an avatar.
        newUser();
        MyInfoActivity info = start(MyInfoActivity.class);
        type(info, R.id.et_name, "王五");
        click(info, R.id.ll_gw);
        SelectDepartmentActivity department = next(SelectDepartmentActivity.class);
        clickRow(department.rvList, 0);                     // 工程部
        SelectPositionActivity position = next(SelectPositionActivity.class);
        clickRow(position.rvList, 1);                       // 质量员
        // The inner screen is answered first: the department screen finishes only after it gets
        // the position's result, and returnResult asserts that the finished screen is finishing.
        returnResult(department, position);
        returnResult(info, department);
        // The chosen row 0 and row 1 are joined as "department-position": 工程部 and 质量员 give
        // "工程部-质量员".
        assertEquals("工程部-质量员", text(info, R.id.tv_szgw));

        File picture = picture("gallery.jpg");
        // Needed before the pop-up, which asks for camera and storage first and opens nothing
        // without them.
        grantPermissions();
        click(info, R.id.ll_header);
        choose(R.id.tv_xiangce);
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A pick the media store has no row for changes nothing and ends the loading.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(info, R.id.ll_header);
        choose(R.id.tv_xiangce);
        pick = started();
        // From now on every media-store query returns this file's path as its one row, so the same
        // content uri now resolves to a real picture.
        MediaStoreStandIn.picked = picture.getPath();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the upload is done
        // Saves the edits; the screen finishes once the save is done.
        click(info, R.id.tv_right);
        waitFor(info::isFinishing);

        // The saved avatar is the relative path from the upload, so it starts with "/uploads/".
        String avatar = PrefsUtil.getString(app(), "avatar");
        assertTrue(avatar, avatar.startsWith("/uploads/"));
        // A new screen reads everything back from what was saved, not from the edited views.
        MyInfoActivity again = start(MyInfoActivity.class);
        assertEquals("王五", text(again, R.id.et_name));
        assertEquals("工程部-质量员", text(again, R.id.tv_szgw));
        assertEquals(Global.HeaderHOST + avatar, glideModel(again.findViewById(R.id.civ_header)));
    }

    @Test
    public void cameraAvatarIsSavedAndARefusedUploadPutsTheSavedAvatarBack() throws Exception {
        newUser();
        grantPermissions();
        MyInfoActivity info = start(MyInfoActivity.class);
        takePhoto(info);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(info, R.id.tv_right);
        waitFor(info::isFinishing);
        String avatar = PrefsUtil.getString(app(), "avatar");
        assertTrue(avatar, avatar.startsWith("/uploads/"));

        PrefsUtil.setString(app(), "uid", "999999");        // a user the stand-in does not know
        MyInfoActivity refused = start(MyInfoActivity.class);
        takePhoto(refused);
        // The upload for the unknown uid is refused with this toast.
        waitForToast("图片上传失败");
        // After the refusal the header goes back to the avatar saved earlier, not the new shot.
        assertEquals(Global.HeaderHOST + avatar, glideModel(refused.findViewById(R.id.civ_header)));
    }

    /** Taps the avatar, chooses the camera and returns a shot. */
    private static void takePhoto(MyInfoActivity info) throws Exception {
        // The camera entry exists only in the pop-up that the header tap opens.
        click(info, R.id.ll_header);
        choose(R.id.tv_paizhao);
        shadowOf(info).receiveResult(shoot(), Activity.RESULT_OK, null);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        // Only a screen that has called finish has a result to hand back; its code and data come
        // from its shadow.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    private static View mineTab(MainActivity main) {
        // Looks through the attached fragments for the MineFragment and returns its view; an
        // AssertionError is thrown when there is none.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** The address Glide was asked to load into the view. */
    private static Object glideModel(View view) throws Exception {
        // Relies on Glide keeping its request as the view's tag; the model field is read by
        // reflection because it is not public.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }
}
