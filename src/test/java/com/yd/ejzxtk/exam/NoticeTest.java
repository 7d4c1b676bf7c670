package com.yd.ejzxtk.exam;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.policetest.TestApplyActivity;
import com.yd.ejzxtk.activity.policetest.TestNoticeActivity;
import com.yd.ejzxtk.model.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends ExamTestBase {

    private static final String NOTICE = "2098年预约考试";

    private static int cardColour(View row) {
        // Unread rows use one card colour and read rows white.
        return ((CardView) row.findViewById(R.id.cardview)).getCardBackgroundColor().getDefaultColor();
    }

    /** Hands the finished registration screen's result back to the notice list. */
    private static void returnResult(TestNoticeActivity notices, TestApplyActivity apply) {
        assertTrue(apply.isFinishing());
        // Robolectric does not hand results back by itself. The request is the apply screen's own
        // intent, with no data.
        shadowOf(notices).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), null);
    }

    /** The user closes the dialog with Back. */
    private static void closeDialog() {
        // The idle lets the dismissal run. The apply screen sets its result and finishes only
        // then.
        latestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unreadNoticeOpensRegistrationThenRegisterAndCancel() throws Exception {
        UserBean user = newUser("王报名");
        // A pushed exam notice arrives at the main screen with type "2".
        Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("type", "2")).setup();
        TestNoticeActivity notices = next(TestNoticeActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_list);
        // The server lists three notices.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(0xffefeff4, cardColour(row(list, NOTICE)));

        press(row(list, NOTICE));
        // An unread row opens its screen only after an asynchronous step; a read row opens at
        // once.
        waitForStart();
        assertEquals(0xffffffff, cardColour(row(list, NOTICE)));
        TestApplyActivity apply = next(TestApplyActivity.class);
        assertShows(apply, R.id.tv_type, NOTICE);
        assertShows(apply, R.id.tv_name, "王报名");
        assertShows(apply, R.id.tv_bumen, "工程部-施工员");
        assertShows(apply, R.id.tv_phone, user.getMobile());
        assertShows(apply, R.id.tv_time, "2024-03-02 09:00");
        // Not yet registered, so no cancel button.
        assertEquals(View.GONE, apply.findViewById(R.id.tv_right).getVisibility());

        click(apply, R.id.btn_bm);
        waitFor(() -> dialogTexts().contains("报名成功"));
        closeDialog();
        // Result 10 after registering, 11 after cancelling, 0 after a refusal.
        assertEquals(10, shadowOf(apply).getResultCode());
        returnResult(notices, apply);

        // The row now opens directly (read) with the registration known, so cancelling is offered.
        press(row(list, NOTICE));
        apply = next(TestApplyActivity.class);
        assertShows(apply, R.id.tv_right, "取消报名");
        click(apply, R.id.tv_right);
        assertTrue(dialogTexts().contains("取消报名？"));
        // The sleep keeps ToastUtil from dropping the cancel toast after the earlier one.
        Thread.sleep(1100); // ToastUtil drops a toast that follows another within a second
        press(latestDialog().findViewById(R.id.btn_ok));
        TestApplyActivity cancelling = apply;
        waitFor(cancelling::isFinishing);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("取消报名成功", ((TextView) toast.findViewById(R.id.txt_context)).getText().toString());
        assertEquals(11, shadowOf(apply).getResultCode());
        returnResult(notices, apply);

        press(row(list, NOTICE));
        apply = next(TestApplyActivity.class);
        assertEquals(View.GONE, apply.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void refusedRegistrationShowsFailDialogAndOtherCodesTheServerMessage() {
        UserBean user = newUser("赵重复");
        // Registering first makes the screen's own registration be refused.
        post("/api/Applyexam/apply/", "uid", user.getUid(), "tid", "3");
        TestNoticeActivity notices = start(TestNoticeActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        press(row(list, NOTICE));
        waitForStart();
        TestApplyActivity apply = next(TestApplyActivity.class);
        click(apply, R.id.btn_bm);
        waitFor(() -> dialogTexts().contains("报名失败"));
        assertFalse(apply.isFinishing());
        closeDialog();
        // Closing the fail dialog finishes the screen with result 0.
        assertTrue(apply.isFinishing());
        assertEquals(0, shadowOf(apply).getResultCode());

        // An exam the server does not know: its message, no dialog, the screen stays.
        Intent unknown = new Intent(app(), TestApplyActivity.class).putExtra("tid", "99");
        TestApplyActivity other = Robolectric.buildActivity(TestApplyActivity.class, unknown).setup().get();
        click(other, R.id.btn_bm);
        waitForToast("考试不存在");
        assertFalse(other.isFinishing());
        assertFalse(latestDialog().isShowing());
    }
}
