/*
 * Tests the home page, which HomeFragment provides but MainActivity does not mount, so mountHome
 * adds it over the tabs by hand. The first test checks the notices and banners, banner taps and
 * auto-scroll, pull-to-refresh replacing the content, the search box and each shortcut. The second
 * test checks that a blank keyword is refused. next() skips started intents that have no
 * component, which the system's permission request produces, and started(Class) asserts which
 * screen the next intent opens. banners() lays the newest pager out at 1000×400 so that its pages
 * exist as views.
 */
package com.yd.ejzxtk.news;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.home.CaseActivity;
import com.yd.ejzxtk.activity.home.LawsStairListActivity;
import com.yd.ejzxtk.activity.home.SearchActivity;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.home.learnself.LearnSelfActivity;
import com.yd.ejzxtk.activity.policetest.PracticeTestActivity;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ScreenTestBase {

    @Test
    public void homeShowsNoticesAndBannersAndItsShortcutsLeadOn() {
        // User 1 is only read.
        storeUser("1");
        MainActivity main = start(MainActivity.class);
        View home = mountHome(main);
        ViewGroup notices = (ViewGroup) home.findViewById(R.id.vf_advertising);
        // The notices come from a load, so the test waits until all 3 are in the flipper.
        waitFor(() -> notices.getChildCount() == 3);
        assertTrue(shownTexts(notices.getChildAt(0)).contains("2024年二级建造师考试报名即将开始"));
        ViewPager banners = banners(home);
        assertEquals(2, banners.getAdapter().getCount());

        // A banner with a link opens it; it scrolls on by itself after 3 s; one without a link is inert.
        banners.getChildAt(0).performClick();
        BannerWebViewActivity web = next(BannerWebViewActivity.class);
        assertEquals("二建备考指南", text(web, R.id.tv_title));
        assertEquals("http://127.0.0.1:18080/page/banner/1",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // Moves the main looper clock 3 s ahead, so the banner's timed scroll runs once and moves
        // the pager from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banners.getCurrentItem());
        banners.getChildAt(1).performClick();
        // The banner without a link starts nothing at all.
        assertNull(next());

        // Pulling down (below the banner) reloads: the notices and banners are replaced, not added to.
        View refresh = home.findViewById(R.id.refreshLayout);
        // A drag of 300 px downward, from y 250 to y 550, over 100 ms, sent as down, move and up
        // with the same start time.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 250, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 550, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 550, 0));
        // A reload puts a new pager into the holder, so the test waits until banners() returns a
        // different pager instance.
        waitFor(() -> banners(home) != banners);
        // Still 3 notices after the reload, not 6.
        assertEquals(3, notices.getChildCount());
        // The old pager is removed, so the holder keeps a single pager.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.home_view_pager)).getChildCount());

        EditText box = (EditText) home.findViewById(R.id.et_search);
        box.setText("建筑法");
        // The Enter key searches with the typed text, passed as "key".
        enter(box);
        assertEquals("建筑法", started(SearchActivity.class).getStringExtra("key"));
        tap(home, R.id.ll_zxss);
        // The search shortcut opens the search screen with an empty key.
        assertEquals("", started(SearchActivity.class).getStringExtra("key"));
        tap(home, R.id.iv_message);
        started(SystemMessageActivity.class);
        tap(home, R.id.ll_aljx);
        started(CaseActivity.class);
        tap(home, R.id.ll_flfg);
        assertEquals("", started(LawsStairListActivity.class).getStringExtra("cid"));
        tap(home, R.id.ll_zxzl);
        started(LearnSelfActivity.class);
        tap(home, R.id.ll_mncs);
        // -1 is only a default, so the check tells "type 0" apart from a missing extra.
        assertEquals(0, started(PracticeTestActivity.class).getIntExtra("type", -1));
        tap(home, R.id.ll_grzx);
        // The personal-centre shortcut switches the main pager to page 2 and checks the mine
        // button.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
    }

    @Test
    public void emptySearchBoxAsksForAKeyword() {
        storeUser("1");
        View home = mountHome(start(MainActivity.class));
        EditText box = (EditText) home.findViewById(R.id.et_search);
        // Spaces only count as empty: a toast is shown and no screen opens.
        box.setText("  ");
        enter(box);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    /** MainActivity does not mount the home page, so it is added on top of the tabs. */
    private static View mountHome(MainActivity main) {
        HomeFragment fragment = new HomeFragment();
        // commitNow attaches the fragment at once; the idle then runs the work it posted.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /** The banner pages, laid out as on screen. */
    private static ViewPager banners(View home) {
        ViewGroup holder = (ViewGroup) home.findViewById(R.id.home_view_pager);
        // Null while the holder is empty, for example during a reload; the wait in the refresh
        // check then just keeps going.
        if (holder.getChildCount() == 0) {
            return null;
        }
        // The newest pager is the last child, because a reload adds its pager after the old one.
        ViewPager pager = (ViewPager) holder.getChildAt(holder.getChildCount() - 1);
        // An exact measure and layout give the pager a size, so its page views exist and
        // getChildAt can return them.
        holder.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        holder.layout(0, 0, 1000, 400);
        return pager;
    }

    /** A tap on a home view; ButterKnife takes the next tap only after the main looper ran. */
    private static void tap(View home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(View box) {
        // A full press, down then up, like a hardware Enter key.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The next screen started, other than the system's permission request; null when none. */
    private static Intent next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Intents without a component are skipped until a screen intent is found or the queue is
        // empty.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        return intent;
    }

    private static Intent started(Class<?> screen) {
        Intent intent = next();
        // Checks the class of the screen the next intent opens, and returns that intent so its
        // extras can be checked.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
