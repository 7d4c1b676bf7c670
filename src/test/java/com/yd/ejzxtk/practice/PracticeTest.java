/*
 * Tests PracticeActivity and the screens that open it: grading each question kind, the
 * answer-number grid popup, a failed load, daily and category practice, my mistakes, and
 * bookmarks. A session starts from an intent with type, kid and title extras; loaded waits until
 * the pager has an adapter, and page swipes one step at a time to a position and returns that
 * page's view. Answers and bookmarks go to the server, and the tests read the results back with
 * post. Resuming is checked by leaving a session and opening it again at the same index.
 */
package com.yd.ejzxtk.practice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.home.learnself.PracticeActivity;
import com.yd.ejzxtk.activity.policetest.ClassifyPracticeActivity;
import com.yd.ejzxtk.activity.policetest.DailyPracticeActivity;
import com.yd.ejzxtk.activity.policetest.MyCollectActivity;
import com.yd.ejzxtk.activity.policetest.MyMistakesActivity;
import com.yd.ejzxtk.activity.policetest.SelectClassifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice session, daily and category practice, my mistakes and my bookmarks. */
public class PracticeTest extends ScreenTestBase {

    /**
     * Text colour for a correct answer, and for a grid number answered right.
     */
    private static final int BLUE = Color.parseColor("#007DDE");
    /**
     * Text colour for a wrong answer, and for a grid number answered wrong.
     */
    private static final int RED = Color.parseColor("#FF1300");
    /**
     * Grid colour for a question not yet answered.
     */
    private static final int GREY = Color.parseColor("#666666");

    /**
     * Six questions cover the three kinds: a true/false or single-choice question is graded on one
     * tap, and a multiple-choice question is graded on submit.
     */
    @Test
    public void answersOfEachKindAreGradedCountedAndReported() {
        String uid = newUser();
        // Subject 1: true/false A, single C, multiple ABCD, single A, true/false A, multiple ABC.
        PracticeActivity session = session(0, "1", "建设工程施工管理");
        assertEquals("建设工程施工管理", text(session, R.id.tv_title));
        // The position is shown as "1" in one view and "/6" in another, so the two texts are
        // joined to give "1/6".
        assertEquals("1/6", text(session, R.id.tv_now_num) + text(session, R.id.tv_total_num));

        View p = page(session, 0);
        // B is picked against the correct A; one tap grades it at once with no submit.
        tap(p, R.id.ll_b);
        assertAnswer(p, "A", "B", "施工成本管理的措施中，经济措施是最易为人们所接受和采用的措施。");
        // Counts read 0 right, 1 wrong, and the position is still 1/6, so answering does not move
        // the pager.
        assertCounts(session, "0", "1", "1/6");

        p = page(session, 1);
        tap(p, R.id.ll_c);
        assertAnswer(p, "C", "C", "P计划、D实施、C检查、A处置。");
        assertCounts(session, "1", "1", "2/6");

        p = page(session, 2);
        tap(p, R.id.ll_a);
        // Submitting one option on a multiple-choice question shows a toast and keeps the answer
        // panel GONE, so it is not graded.
        tap(p, R.id.btn_submit);
        assertEquals("请至少选择两个答案", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, p.findViewById(R.id.ll_answer).getVisibility());
        tap(p, R.id.ll_d);
        tap(p, R.id.ll_c);
        tap(p, R.id.ll_b);
        // A was chosen earlier and D, C, B are added now; the answer shows as "ABCD" whatever the
        // tap order.
        tap(p, R.id.btn_submit);
        assertAnswer(p, "ABCD", "ABCD", "施工成本管理的措施归纳为组织措施、技术措施、经济措施和合同措施。");
        assertCounts(session, "2", "1", "3/6");

        // Page 3 is single choice with answer A, so D is wrong (2 right, 2 wrong); page 4 is
        // true/false A, so A is right (3 right, 2 wrong).
        tap(page(session, 3), R.id.ll_d);
        assertCounts(session, "2", "2", "4/6");
        tap(page(session, 4), R.id.ll_a);
        assertCounts(session, "3", "2", "5/6");

        p = page(session, 5);
        tap(p, R.id.ll_a);
        tap(p, R.id.ll_d);
        tap(p, R.id.btn_submit);
        // A and D are submitted against the correct ABC, so the chosen text is RED and the counts
        // end at 3 right, 3 wrong.
        assertAnswer(p, "ABC", "AD", "处理方法包括返修、加固、返工、限制使用、不作处理、报废处理。");
        assertCounts(session, "3", "3", "6/6");
        // Answering the last page shows a summary toast with the right, wrong and unanswered
        // counts: 3, 3 and 0 here.
        assertEquals("一共您答对了3题，答错了3题，还剩0题未答", ShadowToast.getTextOfLatestToast());

        // Every answer went to the stand-in: the three wrong ones are now this user's mistakes.
        waitFor(() -> post("/api/Exam/my_errors", "uid", uid).getJSONObject("data").getIntValue("errors_count") == 3);
    }

    /**
     * Page 0 is wrong, pages 2 and 5 are right and three pages are unanswered; the grid shows
     * these states as RED, BLUE and GREY.
     */
    @Test
    public void gridShowsEachStateAndJumpsKeepingAMultipleChoiceAnswer() {
        newUser();
        PracticeActivity session = session(0, "1", "建设工程施工管理");
        tap(page(session, 0), R.id.ll_b);
        View p = page(session, 2);
        tap(p, R.id.ll_a);
        tap(p, R.id.ll_b);
        tap(p, R.id.ll_c);
        tap(p, R.id.ll_d);
        tap(p, R.id.btn_submit);
        p = page(session, 5);
        tap(p, R.id.ll_c);
        // Options are tapped as C, A, B and are still graded as the correct ABC.
        tap(p, R.id.ll_a);
        tap(p, R.id.ll_b);
        tap(p, R.id.btn_submit);
        // The summary toast also appears when questions remain: 2 right, 1 wrong, 3 unanswered.
        assertEquals("您答对了2题，答错了1题，还剩3题未答", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = openGrid(session);
        assertEquals(RED, number(grid, 0).getCurrentTextColor());
        assertEquals(GREY, number(grid, 1).getCurrentTextColor());
        assertEquals(BLUE, number(grid, 2).getCurrentTextColor());
        assertEquals(BLUE, number(grid, 5).getCurrentTextColor());
        // Page 3 was dropped by the pager while page 6 showed; the jump builds it again.
        clickRow(grid, 2);
        assertEquals("3", text(session, R.id.tv_now_num));
        assertAnswer(page(session, 2), "ABCD", "ABCD", "施工成本管理的措施归纳为组织措施、技术措施、经济措施和合同措施。");
        // A new grid is opened after the jump and still shows question 3 as right.
        assertEquals(BLUE, number(openGrid(session), 2).getCurrentTextColor());
    }

    /**
     * uid "0" makes the load fail with the server's message; the bookmark and grid taps after it
     * must do nothing, and no popup window appears.
     */
    @Test
    public void failedLoadShowsTheServerMessageAndLeavesBookmarkAndGridIdle() {
        storeUser("0");
        // Type 4 with an empty kid; the request is refused, so the pager never gets an adapter.
        Intent intent = new Intent(app(), PracticeActivity.class).putExtra("type", 4).putExtra("kid", "");
        PracticeActivity session = Robolectric.buildActivity(PracticeActivity.class, intent).setup().get();
        waitForToast("请先登录");
        click(session, R.id.ll_collection);
        click(session, R.id.rl_sel_num);
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }

    /**
     * The daily screen shows today's count (5) and the streak in days; opening today's set raises
     * the streak from 0 to 1 on the next visit.
     */
    @Test
    public void dailyPracticeShowsDaysAndCountThenTodaysSet() {
        newUser();
        DailyPracticeActivity daily = start(DailyPracticeActivity.class);
        // The counts arrive from the server, so the test polls until tv_ts is filled.
        waitFor(() -> text(daily, R.id.tv_ts).equals("5 题"));
        assertEquals("0 天", text(daily, R.id.tv_lb));
        click(daily, R.id.tv_enter);
        PracticeActivity session = loaded(next(PracticeActivity.class));
        assertEquals("每日一练", text(session, R.id.tv_title));
        assertEquals("/5", text(session, R.id.tv_total_num));

        DailyPracticeActivity again = start(DailyPracticeActivity.class);
        // A new DailyPracticeActivity reloads and now counts the day of the session just opened.
        waitFor(() -> text(again, R.id.tv_lb).equals("1 天"));
    }

    /**
     * Entering without a category shows a toast and starts nothing. The category is chosen through
     * SelectClassifyActivity started for result; after that the selector does not open again, and
     * the set reopens at the index where it was left.
     */
    @Test
    public void categoryMustBeChosenThenItsSetOpensAndReopensWhereLeft() {
        storeUser("1");
        ClassifyPracticeActivity classify = start(ClassifyPracticeActivity.class);
        click(classify, R.id.tv_enter);
        assertEquals("请点击右上角按钮选择分类", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(classify, R.id.ll_sel);
        ShadowActivity.IntentForResult request = shadowOf(classify).getNextStartedActivityForResult();
        // The selector is built from the recorded request intent, and its result is passed back by
        // hand with receiveResult.
        SelectClassifyActivity select = Robolectric.buildActivity(SelectClassifyActivity.class, request.intent).setup().get();
        waitFor(() -> select.rvList.getAdapter().getItemCount() == 3);
        laidOut(select.rvList);
        // Rows must be laid out before their child views can be read; row 1 shows the category
        // name and an arrow.
        assertEquals("建设工程法规及相关知识\n>\n", shownTexts(select.rvList.getChildAt(1)));
        clickRow(select.rvList, 1);
        shadowOf(classify).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("建设工程法规及相关知识", text(classify, R.id.tv_lb_detail));
        // Once chosen, the category shows its name and a count of 6 questions.
        assertEquals("6 题", text(classify, R.id.tv_ts));
        click(classify, R.id.ll_sel);
        // With a category chosen, tapping the selector again starts nothing for result.
        assertNull(shadowOf(classify).getNextStartedActivityForResult());

        click(classify, R.id.tv_enter);
        PracticeActivity session = loaded(next(PracticeActivity.class));
        assertEquals("建设工程法规及相关知识/6", text(session, R.id.tv_title) + text(session, R.id.tv_total_num));
        // Swiping to index 3 and pressing back records that place, so the next session opens at
        // "4".
        page(session, 3);
        session.onBackPressed();
        click(classify, R.id.tv_enter);
        PracticeActivity again = loaded(next(PracticeActivity.class));
        assertEquals("4", text(again, R.id.tv_now_num));
        assertEquals("（单选题）依法必须招标的项目，自招标文件发出之日起至提交投标文件截止之日止，最短不得少于（ ）日。",
                text(page(again, 3), R.id.tv_question));
    }

    /**
     * One wrong answer in each of two subjects makes 2 mistakes. The mistakes screen shows the
     * total, the newest mistake text and one row per subject, and opens today's mistakes, all
     * mistakes, or one subject's mistakes.
     */
    @Test
    public void mistakesCountTheAnswersGivenAndOpenTodaysAllAndOneSubject() {
        String uid = newUser();
        ActivityController<MyMistakesActivity> controller = Robolectric.buildActivity(MyMistakesActivity.class).setup();
        MyMistakesActivity mistakes = controller.get();
        // With no mistakes the latest-mistake text is GONE and the count reads 0.
        waitFor(() -> mistakes.findViewById(R.id.tv_ct).getVisibility() == View.GONE);
        assertEquals("0", text(mistakes, R.id.tv_cts));

        tap(page(session(0, "1", "建设工程施工管理"), 0), R.id.ll_b);
        PracticeActivity law = session(0, "2", "建设工程法规及相关知识");
        tap(page(law, 0), R.id.ll_b);
        tap(page(law, 1), R.id.ll_c);
        // Three answers are given in all, yet the server holds 2 errors, and each subject row
        // later shows 1, so one answer was right.
        waitFor(() -> post("/api/Exam/my_errors", "uid", uid).getJSONObject("data").getIntValue("errors_count") == 2);

        // The screen reloads its counts on resume, so pause and resume pick up the new mistakes.
        controller.pause().resume();
        waitFor(() -> text(mistakes, R.id.tv_cts).equals("2"));
        assertEquals("共2题", text(mistakes, R.id.tv_ct_num));
        assertEquals(View.VISIBLE, mistakes.findViewById(R.id.tv_ct).getVisibility());
        assertEquals("建设工程施工许可证由建设单位申请领取。", text(mistakes, R.id.tv_ct));
        RecyclerView rows = (RecyclerView) mistakes.findViewById(R.id.rv_classify);
        laidOut(rows);
        // Each row's shown texts are its index, the subject name and that subject's mistake count.
        assertEquals("1\n建设工程施工管理\n1\n", shownTexts(rows.getChildAt(0)));
        assertEquals("2\n建设工程法规及相关知识\n1\n", shownTexts(rows.getChildAt(1)));

        click(mistakes, R.id.rl_ct);
        PracticeActivity today = loaded(next(PracticeActivity.class));
        assertEquals("今日错题/2", text(today, R.id.tv_title) + text(today, R.id.tv_total_num));
        click(mistakes, R.id.tv_add_ct);
        PracticeActivity all = loaded(next(PracticeActivity.class));
        assertEquals("全部错题/2", text(all, R.id.tv_title) + text(all, R.id.tv_total_num));
        // Row 1 is the second subject, whose session holds its single mistake.
        clickRow(rows, 1);
        PracticeActivity subject = loaded(next(PracticeActivity.class));
        assertEquals("建设工程法规及相关知识/1", text(subject, R.id.tv_title) + text(subject, R.id.tv_total_num));
        assertEquals("（判断题）建设工程施工许可证由建设单位申请领取。", text(page(subject, 0), R.id.tv_question));
    }

    /**
     * The bookmark icon is checked through the drawable's resource id. Each tap toggles it and
     * shows a toast, the state belongs to each page, and a new session reads it back from the
     * server.
     */
    @Test
    public void bookmarkToggleFollowsTheStandInAndEachPage() {
        newUser();
        PracticeActivity session = session(0, "2", "建设工程法规及相关知识");
        assertEquals(R.mipmap.collection_gray, icon(session));
        click(session, R.id.ll_collection);
        waitForToast("收藏成功");
        assertEquals(R.mipmap.collection_sel, icon(session));
        click(session, R.id.ll_collection);
        waitForToast("取消收藏成功");
        assertEquals(R.mipmap.collection_gray, icon(session));
        click(session, R.id.ll_collection);
        waitForToast("收藏成功");
        page(session, 1);
        // Page 1 was never bookmarked, so its icon is grey; going back to page 0 shows it selected
        // again.
        assertEquals(R.mipmap.collection_gray, icon(session));
        page(session, 0);
        assertEquals(R.mipmap.collection_sel, icon(session));

        // A new session reads the bookmark back from the stand-in.
        assertEquals(R.mipmap.collection_sel, icon(session(0, "2", "建设工程法规及相关知识")));
    }

    /**
     * Pages 0 and 2 are bookmarked, and the bookmark list shows both. Clicking row 1 opens the
     * bookmark session at its second question, 2/2, with the icon selected.
     */
    @Test
    public void myBookmarksListThemAndARowOpensTheSessionThere() {
        newUser();
        PracticeActivity session = session(0, "2", "建设工程法规及相关知识");
        click(session, R.id.ll_collection);
        waitForToast("收藏成功");
        page(session, 2);
        // Clears the toast from the first bookmark so that waitForToast waits for the second one.
        ShadowToast.reset();
        click(session, R.id.ll_collection);
        waitForToast("收藏成功");

        MyCollectActivity collect = start(MyCollectActivity.class);
        RecyclerView rows = (RecyclerView) collect.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        laidOut(rows);
        assertEquals("在正常使用条件下，最低保修期限为5年的有（ ）。\n", shownTexts(rows.getChildAt(0)));
        clickRow(rows, 1);
        PracticeActivity bookmarked = loaded(next(PracticeActivity.class));
        assertEquals("收藏", text(bookmarked, R.id.tv_title));
        assertEquals("2/2", text(bookmarked, R.id.tv_now_num) + text(bookmarked, R.id.tv_total_num));
        assertEquals("（判断题）建设工程施工许可证由建设单位申请领取。", text(page(bookmarked, 1), R.id.tv_question));
        assertEquals(R.mipmap.collection_sel, icon(bookmarked));
    }

    /**
     * Eleven questions are bookmarked through the API, so loading more is needed to reach the last
     * one. After the session is opened and the screen resumes, each row title must be unique, and
     * the last row must open its own question.
     */
    @Test
    public void comingBackAfterLoadingMoreListsEachBookmarkOnceAndTheLastRowOpensItsOwnQuestion() {
        String uid = newUser();
        for (int sid = 1; sid <= 11; sid++) {
            post("/api/exam/collection", "uid", uid, "sid", String.valueOf(sid));
        }
        // Only create runs here, so the observer is registered before any load can land.
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class).create();
        RecyclerView rows = (RecyclerView) controller.get().findViewById(R.id.rv_list);
        // Counts the loads landed: the first one runs from both getData and onResume.
        int[] loads = {0};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        controller.start().postCreate(null).resume().visible();
        // Two loads of the first page are counted, and then a pull up loads the rest, for 11 rows.
        waitFor(() -> loads[0] == 2);
        pullUp(controller.get().findViewById(R.id.refreshLayout), rows);
        waitFor(() -> loads[0] == 3);
        assertEquals(11, rows.getAdapter().getItemCount());
        // Row index 10 is the eleventh bookmark, which only the loaded-more page supplies.
        clickRow(laidOut(rows), 10);
        next(PracticeActivity.class);

        controller.pause().resume();
        // Resuming reloads the list; the row count is not asserted, only that HashSet.add never
        // finds a repeated title.
        waitFor(() -> loads[0] == 4);
        Set<String> titles = new HashSet<>();
        int count = rows.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            assertTrue(titles.add(shownTexts(row(rows, i)).trim()));
        }
        String last = shownTexts(row(rows, count - 1)).trim();
        clickRow(rows, count - 1);
        PracticeActivity bookmarked = loaded(next(PracticeActivity.class));
        // The session index matches the row index, so the question at count-1 must end with the
        // text shown in the last row.
        assertTrue(text(page(bookmarked, count - 1), R.id.tv_question).endsWith(last));
    }

    // ------------------------------------------------------------------ helpers

    private static PracticeActivity session(int type, String kid, String title) {
        // type and kid pick the question set and title sets the header; setup runs the whole
        // lifecycle before the load is awaited.
        Intent intent = new Intent(app(), PracticeActivity.class)
                .putExtra("type", type).putExtra("kid", kid).putExtra("title", title);
        return loaded(Robolectric.buildActivity(PracticeActivity.class, intent).setup().get());
    }

    private static PracticeActivity loaded(PracticeActivity session) {
        // The pager gets an adapter only once the questions have loaded, so a set adapter means
        // the session is ready.
        waitFor(() -> ((ViewPager) session.findViewById(R.id.vp_practice)).getAdapter() != null);
        return session;
    }

    /** Swipes the session page by page to the position and returns the question shown there. */
    private static View page(PracticeActivity session, int position) {
        ViewPager pager = (ViewPager) session.findViewById(R.id.vp_practice);
        // One step at a time, with an idle after each, so every page in between is built the way a
        // user's swipes would build it.
        while (pager.getCurrentItem() != position) {
            pager.setCurrentItem(pager.getCurrentItem() + (position > pager.getCurrentItem() ? 1 : -1));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // FragmentStatePagerAdapter.instantiateItem returns the fragment that already exists at
        // that position, so this gets the page being shown and does not make a new one.
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position)).getView();
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        // Idling runs the grading and any request callbacks before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void assertAnswer(View page, String right, String chosen, String explanation) {
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_answer).getVisibility());
        assertEquals(right, text(page, R.id.tv_answer));
        assertEquals(chosen, text(page, R.id.tv_select));
        assertEquals(explanation, text(page, R.id.tv_jx));
        // The chosen answer is BLUE when it equals the correct one and RED otherwise: "ABC"
        // against "AD" gives RED.
        assertEquals(right.equals(chosen) ? BLUE : RED, ((TextView) page.findViewById(R.id.tv_select)).getCurrentTextColor());
    }

    private static void assertCounts(PracticeActivity session, String right, String wrong, String position) {
        assertEquals(right, text(session, R.id.tv_dui));
        assertEquals(wrong, text(session, R.id.tv_cuo));
        // The position is the now and total texts joined, for example "3" + "/6".
        assertEquals(position, text(session, R.id.tv_now_num) + text(session, R.id.tv_total_num));
    }

    private static RecyclerView openGrid(PracticeActivity session) {
        click(session, R.id.rl_sel_num);
        // The grid lives in the latest popup window; the popup's content view holds it.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        RecyclerView grid = (RecyclerView) popup.getContentView().findViewById(R.id.rv_topic);
        laidOut(grid);
        return grid;
    }

    private static TextView number(RecyclerView grid, int position) {
        TextView number = (TextView) grid.getChildAt(position).findViewById(R.id.tv_num);
        // The label must be position+1, which confirms that child index and adapter position
        // match: child 2 shows "3".
        assertEquals(String.valueOf(position + 1), number.getText().toString());
        return number;
    }

    private static int icon(PracticeActivity session) {
        // Robolectric records the resource id each drawable was created from, so the icon is
        // compared against mipmap ids.
        return shadowOf(((ImageView) session.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    private static void clickRow(RecyclerView rv, int position) {
        // Uses the child index, which equals the adapter position only while the first row is
        // child 0 and every row is laid out.
        rv.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
