package com.yd.ejzxtk.exam;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.mine.ApplyListActivity;
import com.yd.ejzxtk.activity.policetest.PracticeTestActivity;
import com.yd.ejzxtk.activity.policetest.TestActivity;
import com.yd.ejzxtk.activity.policetest.TestGradeActivity;
import com.yd.ejzxtk.model.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineExamTest extends ExamTestBase {

    private static final String EXAM = "2024年第一期在线考试";

    @Test
    public void openRegistrationLeadsToTheOnlineExamWithItsOwnTimeLimit() {
        UserBean user = newUser("陈在线");
        // Registering through the server gives the list its single row.
        post("/api/Applyexam/apply/", "uid", user.getUid(), "tid", "1");
        ApplyListActivity registrations = start(ApplyListActivity.class);
        RecyclerView list = (RecyclerView) registrations.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        press(row(list, EXAM));

        PracticeTestActivity intro = next(PracticeTestActivity.class);
        assertShows(intro, R.id.tv_title, "在线考试");
        // The time limit comes from the server, 45 minutes here against 60 for the mock exam.
        waitFor(() -> text(intro, R.id.tv_kssj).equals("考试时间：45分钟"));
        assertShows(intro, R.id.tv_hgbz, "合格标准：90分");
        assertShows(intro, R.id.tv_kslx, "考试类型：" + EXAM);
        click(intro, R.id.tv_to_test);
        assertTrue(intro.isFinishing());

        TestActivity test = next(TestActivity.class);
        // The online paper has 10 questions.
        waitFor(() -> text(test, R.id.tv_total_num).equals("/10"));
        assertShows(test, R.id.tv_title, "倒计时45:00");
        for (int i = 0; i < 10; i++) {
            // 9 right of 10 is 90, just passing.
            answer(test, i != 2); // the third question (a multiple choice) wrong
        }
        assertTrue(dialogTexts().contains("成绩合格"));
        press(latestDialog().findViewById(R.id.tv_xzjj));
        waitForStart();
        TestGradeActivity grade = next(TestGradeActivity.class);
        assertShows(grade, R.id.tv_fen, "90分");
        assertShows(grade, R.id.tv_hg, "合格");

        // The wrong answer went to the online exam's report; the exam is now taken.
        waitFor(() -> post("/api/Exam/my_errors_allshiti/", "uid", user.getUid()).getJSONArray("data").size() == 1);
        assertEquals("3", post("/api/Exam/my_errors_allshiti/", "uid", user.getUid())
                .getJSONArray("data").getJSONObject(0).getString("sid"));
        // A second paper request is refused, since each user sits each online exam once.
        assertEquals("您已参加过本场考试",
                post("/api/PoliceExam/shitiByZaixian/", "uid", user.getUid(), "tid", "1").getString("message"));
    }

    @Test
    public void withoutItsIntroTheOnlineExamDoesNotStart() {
        newUser("褚未报");
        // Type 1 is an online exam. This user has not registered for tid 2, so the server refuses.
        Intent intent = new Intent(app(), PracticeTestActivity.class).putExtra("type", 1).putExtra("tid", "2");
        PracticeTestActivity intro = Robolectric.buildActivity(PracticeTestActivity.class, intent).setup().get();
        waitForToast("您尚未报名该考试");
        click(intro, R.id.tv_to_test);
        // After the refusal, the start tap opens nothing.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(intro.isFinishing());
    }
}
