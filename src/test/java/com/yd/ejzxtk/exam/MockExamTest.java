package com.yd.ejzxtk.exam;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.policetest.PracticeTestActivity;
import com.yd.ejzxtk.activity.policetest.TestActivity;
import com.yd.ejzxtk.activity.policetest.TestGradeActivity;
import com.yd.ejzxtk.activity.policetest.TestRecordsActivity;
import com.yd.ejzxtk.model.PracticeTopicModel;
import com.yd.ejzxtk.model.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MockExamTest extends ExamTestBase {

    private static TestActivity startMockExam() {
        // Type 0 with an empty tid is the mock exam, opened without its intro screen.
        Intent intent = new Intent(app(), TestActivity.class).putExtra("type", 0).putExtra("tid", "");
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // "/20" shows once the 20-question mock paper has loaded.
        waitFor(() -> text(test, R.id.tv_total_num).equals("/20"));
        return test;
    }

    private static String dialogText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    private static Set<String> wrongSids(String uid) {
        Set<String> sids = new HashSet<>();
        // The set ignores order and duplicates in the server's list.
        JSONArray list = post("/api/Exam/my_errors_allshiti/", "uid", uid).getJSONArray("data");
        for (int i = 0; i < list.size(); i++) {
            sids.add(list.getJSONObject(i).getString("sid"));
        }
        return sids;
    }

    @Test
    public void mockExamFromTheExamTabIsAnsweredHandedInAndGraded() {
        UserBean user = newUser("周模考");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_mnks);
        PracticeTestActivity intro = next(PracticeTestActivity.class);
        assertShows(intro, R.id.tv_title, "二建全真模拟考试");
        assertShows(intro, R.id.tv_kssj, "考试时间：60分钟");
        assertShows(intro, R.id.tv_hgbz, "合格标准：90分");
        click(intro, R.id.tv_to_test);
        // The ad stand-in loads no reward video, so the exam starts at once.
        assertTrue(intro.isFinishing());
        TestActivity test = next(TestActivity.class);
        waitFor(() -> text(test, R.id.tv_total_num).equals("/20"));
        // The mock exam runs for 60 minutes.
        assertShows(test, R.id.tv_title, "倒计时60:00");

        // One wrong single answer (true/false or single choice) and one wrong multiple choice.
        Set<String> wrong = new HashSet<>();
        boolean wrongSingle = false;
        boolean wrongMulti = false;
        for (int i = 0; i < 20; i++) {
            PracticeTopicModel q = question(shownPage(test));
            // Only the first question of each kind is answered wrong; a type is marked once it has
            // had its wrong answer. A paper with both kinds gives exactly two wrong.
            boolean right = q.getType() == 3 ? wrongMulti : wrongSingle;
            if (!right) {
                wrong.add(q.getSid());
                wrongMulti |= q.getType() == 3;
                wrongSingle |= q.getType() != 3;
            }
            answer(test, right);
        }
        // 18 right of 20 is 90 points, the passing mark.
        assertShows(test, R.id.tv_dui, "18");
        assertShows(test, R.id.tv_cuo, "2");
        assertTrue(dialogTexts().contains("成绩合格"));
        assertEquals("18", dialogText(R.id.tv_dts));
        assertEquals("2", dialogText(R.id.tv_cts));
        assertEquals("0", dialogText(R.id.tv_wdts));

        // Confirms the hand-in, which finishes the exam and opens the grade.
        press(latestDialog().findViewById(R.id.tv_xzjj));
        waitFor(test::isFinishing);
        TestGradeActivity grade = next(TestGradeActivity.class);
        assertShows(grade, R.id.tv_title, "考试成绩");
        assertShows(grade, R.id.tv_fen, "90分");
        assertShows(grade, R.id.tv_hg, "合格");
        assertShows(grade, R.id.tv_name, "周模考");
        // Time used depends on the run, so only the mm:ss form is checked.
        assertTrue(text(grade, R.id.tv_ksys).matches("\\d\\d:\\d\\d"));
        click(grade, R.id.tv_djck);
        assertTrue(grade.isFinishing());
        next(TestRecordsActivity.class);
        // Wrong answers reach the server after the screen moves on, so this waits.
        waitFor(() -> wrongSids(user.getUid()).equals(wrong));
    }

    @Test
    public void multipleChoiceNeedsTwoLettersAndShowsMissedOnes() {
        newUser("吴多选");
        TestActivity test = startMockExam();
        // Answers right until the first multiple-choice question. The loop needs such a question
        // on the paper.
        while (question(shownPage(test)).getType() != 3) {
            answer(test, true);
        }
        int page = currentPage(test);
        PracticeTopicModel q = question(shownPage(test));
        press(shownPage(test), R.id.ll_a);
        press(shownPage(test), R.id.btn_submit);
        // A single letter is refused with a toast, and the question stays unanswered (status 0).
        assertEquals("请至少选择两个答案", ShadowToast.getTextOfLatestToast());
        assertEquals(0, q.getStatus());

        // With A already picked, B makes the wrong pair AB; the missed C is marked in blue.
        ImageView c = shownPage(test).getView().findViewById(R.id.iv_c);
        press(shownPage(test), R.id.ll_b);
        press(shownPage(test), R.id.btn_submit);
        // Status 2 marks a wrong answer, also counted in tv_cuo.
        assertEquals(2, q.getStatus());
        assertShows(test, R.id.tv_cuo, "1");
        // Compares the resource the drawable was made from.
        assertEquals(R.mipmap.c_blue, shadowOf(c.getDrawable()).getCreatedFromResId());
        waitFor(() -> currentPage(test) == page + 1);

        // The pager drops pages more than two away; coming back rebuilds this one, answer kept.
        ViewPager pager = (ViewPager) test.findViewById(R.id.vp_test);
        // Jumps ten pages away, e.g. from 3 to 13 or from 15 to 5, so this page is dropped.
        pager.setCurrentItem((page + 10) % 20, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The picked letters and status survive the rebuilt page.
        assertEquals("AB", q.getAnswer_sel());
        assertEquals(2, q.getStatus());
    }

    @Test
    public void gridShowsAnswersAndJumpsAndHandInCanBePutOff() {
        newUser("郑网格");
        TestActivity test = startMockExam();
        answer(test, false);
        answer(test, true);
        click(test, R.id.rl_sel_num);
        PopupWindow grid = shadowOf(app()).getLatestPopupWindow();
        RecyclerView numbers = grid.getContentView().findViewById(R.id.rv_topic);
        assertEquals(20, numbers.getAdapter().getItemCount());
        // Question 1 (wrong), 2 (right) and 3 (unanswered) each get their own number colour.
        assertEquals(0xffff1300, ((TextView) row(numbers, "1").findViewById(R.id.tv_num)).getCurrentTextColor());
        assertEquals(0xff007dde, ((TextView) row(numbers, "2").findViewById(R.id.tv_num)).getCurrentTextColor());
        assertEquals(0xff666666, ((TextView) row(numbers, "3").findViewById(R.id.tv_num)).getCurrentTextColor());
        // Number 5 is page index 4; the jump also closes the popup.
        press(row(numbers, "5"));
        assertEquals(4, currentPage(test));
        assertFalse(grid.isShowing());

        // Two answered of 20 leaves 18 unanswered. One right is below the mark.
        click(test, R.id.ll_jiaojuan);
        assertTrue(dialogTexts().contains("成绩不合格"));
        assertEquals("18", dialogText(R.id.tv_wdts));
        // tv_jxdt puts the hand-in off and the exam goes on.
        press(latestDialog().findViewById(R.id.tv_jxdt));
        assertFalse(latestDialog().isShowing());
        // Back brings the hand-in dialog back instead of leaving.
        test.onBackPressed();
        assertTrue(latestDialog().isShowing());
        assertFalse(test.isFinishing());
    }

    @Test
    public void countdownHandsInByItselfAtZero() {
        newUser("冯超时");
        TestActivity test = startMockExam();
        // 59 of the 60 minutes: the countdown is still running and no screen has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertTrue(text(test, R.id.tv_title).matches("倒计时0\\d:\\d\\d"));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // Two more minutes pass zero. The exam hands itself in with nothing answered, giving 0
        // points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitForStart();
        TestGradeActivity grade = next(TestGradeActivity.class);
        assertShows(grade, R.id.tv_fen, "0分");
        assertShows(grade, R.id.tv_hg, "不合格");
    }
}
