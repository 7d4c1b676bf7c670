package com.yd.ejzxtk.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yd.common.PrefsUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.policetest.TestActivity;
import com.yd.ejzxtk.fragment.topic.TestFragment;
import com.yd.ejzxtk.model.PracticeTopicModel;
import com.yd.ejzxtk.model.UserBean;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the exam tests: a fresh account per test (the stand-in's state is shared by the whole
 * test run, and each user sits each online exam once), the shown question page, the last dialog.
 */
abstract class ExamTestBase extends ScreenTestBase {

    /** Registers a new account with a name and the post 工程部-施工员, and stores it as a login does. */
    static UserBean newUser(String name) {
        // newUser() makes the account and returns its uid; did "1" and zid "11" are what the
        // registration screens later show as 工程部-施工员.
        JSONObject info = post("/api/User/changeInfor", "uid", newUser(), "username", name, "did", "1", "zid", "11");
        // The server sends the user as a JSON string under "data".
        UserBean user = JSON.parseObject(info.getString("data"), UserBean.class);
        // Screens opened after this act as this user.
        PrefsUtil.setUser(app(), user);
        return user;
    }

    /** Takes one paper for the user and hands it in with the given counts. */
    static void handIn(String uid, String paperPath, String tid, int wrong, int unanswered) {
        // paperPath picks the paper kind: shitiByMoni with an empty tid for the mock exam,
        // shitiByZaixian with the exam's tid for an online one.
        JSONObject paper = post(paperPath, "uid", uid, "tid", tid).getJSONObject("data");
        // The server's own taoshu is sent as tid, not the tid passed in. The score follows from
        // the counts: on a 20-question paper, 2 wrong gives 90 and 10 wrong gives 50.
        post("/api/PoliceExam/examEnd/", "uid", uid, "tid", paper.getString("taoshu"), "weida_shiti", "" + unanswered,
                "cuowu_shiti", "" + wrong, "count_shiti", "" + paper.getJSONArray("shiti").size());
    }

    /** Waits until another screen has been started (the system's permission request passed over). */
    static void waitForStart() {
        // The permission request is an intent with only an action. It is consumed here so that
        // next() gets the real screen.
        waitFor(() -> {
            Intent intent = shadowOf(app()).peekNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                shadowOf(app()).getNextStartedActivity();
                intent = shadowOf(app()).peekNextStartedActivity();
            }
            return intent != null;
        });
    }

    /** Lays the list out so its rows exist, and returns the row showing the text. */
    static View row(RecyclerView list, String text) {
        // RecyclerView makes row views only during layout, and only for rows that fit. A row
        // scrolled out of view is not found.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // fail throws; the return only satisfies the compiler.
        fail("no row shows " + text);
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogTexts() {
        // Needs a dialog to have been shown already.
        return shownTexts(latestDialog().getWindow().getDecorView());
    }

    /** The question page the exam shows now. */
    static TestFragment shownPage(TestActivity test) {
        for (Fragment f : test.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages added too. Only the current one has the visible
            // hint.
            if (f instanceof TestFragment && f.isAdded() && f.getUserVisibleHint()) {
                return (TestFragment) f;
            }
        }
        throw new AssertionError("no question shown");
    }

    static PracticeTopicModel question(TestFragment page) {
        return page.getArguments().getParcelable("PracticeTopicModel");
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife drops a tap that follows another one
     * before the looper has run (one flag for the whole process).
     */
    static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(TestFragment page, int id) {
        press(page.getView().findViewById(id));
    }

    /** Taps the letters of the shown question, then the submit button for a multiple-choice one. */
    static void tap(TestActivity test, String letters) {
        TestFragment page = shownPage(test);
        // Letters map A to D onto the four option rows. Any other letter throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d};
        for (char letter : letters.toCharArray()) {
            press(page, ids[letter - 'A']);
        }
        // Type 3 is multiple choice: taps only mark letters, and submit sends them. Other types
        // answer on the first tap.
        if (question(page).getType() == 3) {
            press(page, R.id.btn_submit);
        }
    }

    /** A wrong answer to the question: another single letter, or two letters that are not the answer. */
    static String wrongAnswer(PracticeTopicModel q) {
        if (q.getType() == 3) {
            // Any pair other than the answer is wrong. Answer "AB" gives "CD"; answer "ABC" gives
            // "AB".
            return q.getAnswer().equals("AB") ? "CD" : "AB";
        }
        return q.getAnswer().equals("A") ? "B" : "A";
    }

    /** Answers the shown question right or wrong and waits until the exam has moved on. */
    static void answer(TestActivity test, boolean right) {
        PracticeTopicModel q = question(shownPage(test));
        // Page and dialog count are read before tapping. The last question opens the result dialog
        // instead of turning the page, so either change ends the wait.
        int page = currentPage(test);
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(test, right ? q.getAnswer() : wrongAnswer(q));
        waitFor(() -> currentPage(test) == page + 1 || ShadowDialog.getShownDialogs().size() > dialogs);
    }

    static int currentPage(TestActivity test) {
        return ((android.support.v4.view.ViewPager) test.findViewById(R.id.vp_test)).getCurrentItem();
    }

    static void assertShows(Activity activity, int id, String text) {
        assertEquals(text, text(activity, id));
    }
}
