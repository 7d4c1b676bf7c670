/*
 * Tests the self-study screens opened from the home screen, each started with the extras it gets
 * there. LearnSelfActivity shows one banner, runs a search and opens key points and a random set.
 * SelectTypeActivity opens the subjects, syllabus, question types and search for one level.
 * QuestionTypesActivity opens one question type at a level, and each type reopens at the index
 * where it was left. Search trims the keyword and rejects a blank one with a toast; results open a
 * PracticeActivity session.
 */
package com.yd.ejzxtk.practice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.home.learnself.LearnSelfActivity;
import com.yd.ejzxtk.activity.home.learnself.PracticeActivity;
import com.yd.ejzxtk.activity.home.learnself.PracticeListActivity;
import com.yd.ejzxtk.activity.home.learnself.QuestionTypesActivity;
import com.yd.ejzxtk.activity.home.learnself.SelectTypeActivity;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The self-study screens HomeFragment leads to, each started with the extras it is given there. */
public class SelfStudyTest extends ScreenTestBase {

    /**
     * The banner opens a web page with its title and URL. A blank search starts nothing and a
     * keyword lists one subject; key points lists 2 subjects and the random set has 10 questions.
     */
    @Test
    public void learnSelfShowsItsBoardSearchesAndOpensKeyPointsAndARandomSet() {
        storeUser("1");
        LearnSelfActivity learn = start(LearnSelfActivity.class);
        assertEquals("自学自练", text(learn, R.id.tv_title));
        ViewPager banner = banner(learn);
        // The board holds one banner page, and clicking it starts BannerWebViewActivity with title
        // and url extras.
        assertEquals(1, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(BannerWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("自学自练", web.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18080/page/banner/3", web.getStringExtra("url"));

        // A keyword of only spaces is rejected like an empty one, so the keyword must be trimmed
        // before the check.
        search(learn, "  ");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        search(learn, "法规");
        PracticeListActivity found = next(PracticeListActivity.class);
        assertEquals("搜索", text(found, R.id.tv_title));
        // The search for the keyword returns exactly one subject row, and clicking it opens that
        // subject's 6-question session.
        assertEquals("建设工程法规及相关知识\n>\n", shownTexts(rows(found, 1).getChildAt(0)));
        rows(found, 1).getChildAt(0).performClick();
        PracticeActivity session = loaded(next(PracticeActivity.class));
        assertEquals("建设工程法规及相关知识/6", text(session, R.id.tv_title) + text(session, R.id.tv_total_num));

        click(learn, R.id.tv_zdkm);
        PracticeListActivity keyPoints = next(PracticeListActivity.class);
        assertEquals("科目练习", text(keyPoints, R.id.tv_title));
        assertEquals("市政公用工程管理与实务\n>\n", shownTexts(rows(keyPoints, 2).getChildAt(1)));

        click(learn, R.id.tv_sjzt);
        PracticeActivity random = loaded(next(PracticeActivity.class));
        assertEquals("随机组题/10", text(random, R.id.tv_title) + text(random, R.id.tv_total_num));
    }

    @Test
    public void selectTypeOffersTheLevelsSubjectsSyllabusQuestionTypesAndSearch() {
        storeUser("1");
        // type 2 picks the level, and title becomes the screen header.
        Intent intent = new Intent(app(), SelectTypeActivity.class).putExtra("type", 2).putExtra("title", "高级");
        SelectTypeActivity level = Robolectric.buildActivity(SelectTypeActivity.class, intent).setup().get();
        assertEquals("高级", text(level, R.id.tv_title));
        assertEquals(1, banner(level).getAdapter().getCount());

        click(level, R.id.tv_kmlx);
        PracticeListActivity subjects = next(PracticeListActivity.class);
        assertEquals("科目练习", text(subjects, R.id.tv_title));
        assertEquals("建筑工程管理与实务\n>\n", shownTexts(rows(subjects, 2).getChildAt(0)));

        click(level, R.id.tv_ksdg);
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals("考试大纲", web.getStringExtra("title"));
        // The syllabus URL ends with the level id 2 taken from the type extra.
        assertEquals("http://outline.example/index/exam/index/id/2.html", web.getStringExtra("url"));

        click(level, R.id.tv_txfl);
        // The question-types entry passes the level on as an int extra "level"; the default 0
        // would fail the check.
        assertEquals(2, shadowOf(app()).getNextStartedActivity().getIntExtra("level", 0));

        search(level, "");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        // Spaces around the keyword are trimmed, so the search still finds the one matching
        // subject.
        search(level, " 市政 ");
        PracticeListActivity found = next(PracticeListActivity.class);
        assertEquals("科目练习", text(found, R.id.tv_title));
        rows(found, 1).getChildAt(0).performClick();
        PracticeActivity session = loaded(next(PracticeActivity.class));
        assertEquals("市政公用工程管理与实务/6", text(session, R.id.tv_title) + text(session, R.id.tv_total_num));
    }

    /**
     * Single choice at level 2 has 5 questions; leaving at index 3 and coming back resumes at "4".
     * Multiple choice, with its own 3 questions, still starts at "1", so each type keeps its own
     * place.
     */
    @Test
    public void questionTypesOpenOneTypeAtTheLevelAndResumeWhereLeft() {
        storeUser("1");
        Intent intent = new Intent(app(), QuestionTypesActivity.class).putExtra("level", 2);
        QuestionTypesActivity types = Robolectric.buildActivity(QuestionTypesActivity.class, intent).setup().get();
        assertEquals("题型选择", text(types, R.id.tv_title));

        click(types, R.id.tv_dan_x);
        PracticeActivity single = loaded(next(PracticeActivity.class));
        assertEquals("单选题/5", text(single, R.id.tv_title) + text(single, R.id.tv_total_num));
        assertEquals("（单选题）普通硅酸盐水泥的代号是（ ）。", question(single, 0));
        question(single, 3);
        // Leaving through the back icon, not onBackPressed, must record the place too.
        click(single, R.id.iv_back);

        click(types, R.id.tv_dan_x);
        PracticeActivity resumed = loaded(next(PracticeActivity.class));
        assertEquals("4", text(resumed, R.id.tv_now_num));
        assertEquals("（单选题）沥青混合料面层压实分为初压、复压和（ ）三个阶段。", question(resumed, 3));

        // Each type keeps its own place.
        click(types, R.id.tv_duo_x);
        PracticeActivity multiple = loaded(next(PracticeActivity.class));
        assertEquals("多选题/3", text(multiple, R.id.tv_title) + text(multiple, R.id.tv_total_num));
        assertEquals("1", text(multiple, R.id.tv_now_num));
    }

    // ------------------------------------------------------------------ helpers

    private static ViewPager banner(Activity screen) {
        ViewGroup board = (ViewGroup) screen.findViewById(R.id.vp_banner);
        // The banner pager is added as the board's only child after its data loads, so the test
        // polls for it.
        waitFor(() -> board.getChildCount() == 1);
        ViewPager pager = (ViewPager) board.getChildAt(0);
        // Measured and laid out at a fixed 1000 by 400 so that its first page view exists as child
        // 0 and can be clicked.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 400);
        return pager;
    }

    /** Types the keyword and presses Enter in the search box. */
    private static void search(Activity screen, String keyword) {
        type(screen, R.id.et_search, keyword);
        // Only an Enter key-down is sent, so the search must run on ACTION_DOWN; the idle then
        // runs any start or toast.
        screen.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(PracticeListActivity list, int count) {
        // Waits for the expected row count, then lays out the list so getChildAt finds the rows.
        waitFor(() -> list.rvList.getAdapter().getItemCount() == count);
        return laidOut(list.rvList);
    }

    private static PracticeActivity loaded(PracticeActivity session) {
        // Same check as in PracticeTest: a set pager adapter means the questions have loaded.
        waitFor(() -> ((ViewPager) session.findViewById(R.id.vp_practice)).getAdapter() != null);
        return session;
    }

    /** Swipes the session page by page to the position and returns the question shown there. */
    private static String question(PracticeActivity session, int position) {
        ViewPager pager = (ViewPager) session.findViewById(R.id.vp_practice);
        // Steps one page at a time with an idle after each, as page does in PracticeTest.
        while (pager.getCurrentItem() != position) {
            pager.setCurrentItem(pager.getCurrentItem() + (position > pager.getCurrentItem() ? 1 : -1));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // instantiateItem returns the fragment already shown at that position; its tv_question
        // holds the question text, with the kind shown first.
        View page = ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position)).getView();
        return ((TextView) page.findViewById(R.id.tv_question)).getText().toString();
    }
}
