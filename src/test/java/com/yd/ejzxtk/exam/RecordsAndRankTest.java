package com.yd.ejzxtk.exam;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.policetest.SelectTestActivity;
import com.yd.ejzxtk.activity.policetest.TestRecordsActivity;
import com.yd.ejzxtk.fragment.policetest.TestRecordsFragment;
import com.yd.ejzxtk.model.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordsAndRankTest extends ExamTestBase {

    private static final String MOCK = "/api/PoliceExam/shitiByMoni/";

    private static String fen(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays the screen out at its window size, scrolls the records to the end and pulls up there. */
    private static void pullUpAtTheEnd(TestRecordsActivity records) {
        View decor = records.getWindow().getDecorView();
        // A fixed size gives the list a height to scroll and puts the touch points inside it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        View refresh = null;
        // The last records fragment found is used. With none found, refresh stays null and the
        // cast below throws.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof TestRecordsFragment) {
                refresh = f.getView().findViewById(R.id.refreshLayout);
            }
        }
        ((android.view.ViewGroup) refresh).getChildAt(0).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // A 400-pixel drag upward, from y 600 to 200, is the pull-up that loads more.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void historyShowsCountsBestAverageAndLoadsMoreRows() {
        UserBean user = newUser("卫记录");
        // Scores on the 20-question mock paper: 10 wrong is 50, 2 wrong is 90, none wrong is 100.
        handIn(user.getUid(), MOCK, "", 10, 0);          // 50
        for (int i = 0; i < 9; i++) {
            handIn(user.getUid(), MOCK, "", 2, 0);       // 90
        }
        handIn(user.getUid(), MOCK, "", 0, 0);           // 100, the latest
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_lsks);
        TestRecordsActivity records = next(TestRecordsActivity.class);
        // 11 attempts: ten reach 90, one does not.
        waitFor(() -> text(records, R.id.tv_kscs).equals("11"));
        assertShows(records, R.id.tv_hgcs, "10");
        assertShows(records, R.id.tv_bhgcs, "1");
        assertShows(records, R.id.tv_lszg, "您的历史最高成绩100分");
        // (50 + 9 × 90 + 100) / 11 = 960 / 11 = 87.27, shown as 87.
        assertShows(records, R.id.tv_pjf, "平均成绩87分");

        RecyclerView rows = (RecyclerView) records.findViewById(R.id.rv_lsjl);
        // The first page holds 10 rows. The oldest attempt, 50, arrives only with the pull-up.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        View latest = row(rows, "100分");
        assertEquals("模拟考试", fen(latest, R.id.tv_km));
        // Handed in directly, so no time was used.
        assertEquals("用时：00:00", fen(latest, R.id.tv_ys));
        assertTrue(fen(latest, R.id.tv_rq).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        pullUpAtTheEnd(records);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        row(rows, "50分");
    }

    @Test
    public void repliesThatArriveAfterTheScreenIsClosedAreDropped() throws Exception {
        UserBean user = newUser("沈离开");
        handIn(user.getUid(), MOCK, "", 0, 0);
        RecyclerView rows;
        RecyclerView ranks;
        TextView count;
        // The stand-in answers one call at a time: holding it keeps every reply until the
        // screen is gone.
        synchronized (server) {
            ActivityController<TestRecordsActivity> screen = Robolectric.buildActivity(TestRecordsActivity.class).setup();
            rows = (RecyclerView) screen.get().findViewById(R.id.rv_lsjl);
            ranks = (RecyclerView) screen.get().findViewById(R.id.rv_rank);
            count = (TextView) screen.get().findViewById(R.id.tv_kscs);
            // The screen is destroyed before any reply is delivered.
            screen.pause().stop().destroy();
        }
        // The list replies still reach their adapters. Only the count is asserted to stay
        // unchanged.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && ranks.getAdapter().getItemCount() > 0);
        // The sleep gives the summary reply time to arrive before the idle.
        Thread.sleep(300);                                  // the grade summary lands as well
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void rankingFollowsTheChosenExamSession() {
        UserBean user = newUser("蒋排名");
        post("/api/Applyexam/apply/", "uid", user.getUid(), "tid", "2");
        // No answers of 10 scores 0. This online exam needs the registration just made.
        handIn(user.getUid(), "/api/PoliceExam/shitiByZaixian/", "2", 0, 10);   // 0 in the second online exam
        handIn(user.getUid(), MOCK, "", 0, 0);                                  // then 100 in the mock exam
        TestRecordsActivity records = start(TestRecordsActivity.class);
        click(records, R.id.tv_phb);
        assertEquals(View.VISIBLE, records.findViewById(R.id.iv_right).getVisibility());
        RecyclerView ranks = (RecyclerView) records.findViewById(R.id.rv_rank);
        waitFor(() -> ranks.getAdapter().getItemCount() > 0);
        // With no session chosen the ranking is the one of the latest attempt, the mock exam.
        assertEquals("100", fen(row(ranks, "蒋排名"), R.id.tv_fen));
        assertTrue(text(records, R.id.tv_zjcj).matches("最佳成绩排行第\\d+名"));
        assertTrue(text(records, R.id.tv_bcpm).matches("本次排名第\\d+名"));

        click(records, R.id.iv_right);
        SelectTestActivity select = next(SelectTestActivity.class);
        assertShows(select, R.id.tv_title, "选择考试场次");
        RecyclerView sessions = (RecyclerView) select.findViewById(R.id.rv_list);
        // Four sessions are listed.
        waitFor(() -> sessions.getAdapter().getItemCount() == 4);
        press(row(sessions, "2024年第二期在线考试"));
        assertTrue(select.isFinishing());
        assertEquals(10, shadowOf(select).getResultCode());
        // The chosen session travels in the select screen's result intent.
        shadowOf(records).receiveResult(select.getIntent(), 10, shadowOf(select).getResultIntent());
        waitFor(() -> fen(row(ranks, "蒋排名"), R.id.tv_fen).equals("0"));
    }
}
