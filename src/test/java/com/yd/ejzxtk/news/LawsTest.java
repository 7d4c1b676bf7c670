/*
 * Tests the law screens: class levels, paged law lists, the second-level screen and search. open()
 * starts a screen directly with a "cid" or "key" extra, and rows() waits until its list holds an
 * exact count. A class with children opens another LawsStairListActivity level, and a class
 * without children opens LawsListActivity. A law row opens its text in the web screen. Search
 * keeps its rows when a later page is empty and starts again at page 1 for a new keyword.
 */
package com.yd.ejzxtk.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.home.LawsListActivity;
import com.yd.ejzxtk.activity.home.LawsSecondListActivity;
import com.yd.ejzxtk.activity.home.LawsStairListActivity;
import com.yd.ejzxtk.activity.home.SearchActivity;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LawsTest extends ScreenTestBase {

    @Test
    public void browseClassesDownToALawAndReadIt() {
        storeUser("1");
        // An empty cid opens the top level, which lists 3 classes.
        LawsStairListActivity top = open(LawsStairListActivity.class, "");
        assertEquals("法律法规", text(top, R.id.tv_title));
        RecyclerView classes = rows(top, 3);
        assertTrue(shownTexts(classes).contains("部门规章"));

        // "法律" has child classes: another level opens with them.
        row(classes, 0).performClick();
        // The next screen starts only after the tapped class has been checked asynchronously, so
        // the test waits until an intent is queued.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        LawsStairListActivity laws = next(LawsStairListActivity.class);
        // "法律" has 2 children, with "建筑法" among them.
        RecyclerView children = rows(laws, 2);
        assertTrue(shownTexts(children).contains("建筑法"));

        // "建筑法" has none: its paged list of laws opens.
        row(children, 0).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        LawsListActivity list = next(LawsListActivity.class);
        RecyclerView lawRows = rows(list, 2);
        assertTrue(shownTexts(lawRows).contains("建筑工程开工前，建设单位应当申请领取施工许可证。"));

        // Row 1 is law 2, whose title and page open in the web screen.
        row(lawRows, 1).performClick();
        BannerWebViewActivity web = next(BannerWebViewActivity.class);
        assertEquals("中华人民共和国建筑法（建筑许可）", text(web, R.id.tv_title));
        assertEquals("http://127.0.0.1:18080/page/law/2",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void classWithoutChildrenOpensItsLawsAtOnce() {
        storeUser("1");
        // Tapping a top class that has no children.
        LawsStairListActivity top = open(LawsStairListActivity.class, "");
        // Top row 1 is a class without children, so its cid "2" goes straight to the law list.
        row(rows(top, 3), 1).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("2", next(LawsListActivity.class).getIntent().getStringExtra("cid"));
        // A level opened for a class without children goes straight on to its laws.
        open(LawsStairListActivity.class, "3");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        LawsListActivity list = next(LawsListActivity.class);
        assertTrue(shownTexts(rows(list, 2)).contains("建筑工程施工许可管理办法"));
    }

    @Test
    public void secondLevelScreenFromItsCid() {
        storeUser("1");
        LawsSecondListActivity top = open(LawsSecondListActivity.class, "");
        // Row 0 of the top second-level screen opens another second-level screen for cid "1".
        row(rows(top, 3), 0).performClick();
        LawsSecondListActivity second = next(LawsSecondListActivity.class);
        assertEquals("1", second.getIntent().getStringExtra("cid"));
        // Row 1 of that screen opens the law list for that class.
        row(rows(second, 2), 1).performClick();
        LawsListActivity list = next(LawsListActivity.class);
        assertTrue(shownTexts(rows(list, 2)).contains("中华人民共和国招标投标法（投标）"));
    }

    @Test
    public void searchByKeywordOpensTheLaw() {
        storeUser("1");
        SearchActivity search = open(SearchActivity.class, "");
        // With an empty keyword the search screen still fills its list, with 8 rows, before
        // anything is typed.
        rows(search, 8);
        type(search, R.id.et_search, "招标");
        enter(search.findViewById(R.id.et_search));
        // "招标" finds 2 laws.
        RecyclerView found = rows(search, 2);
        row(found, 0).performClick();
        BannerWebViewActivity web = next(BannerWebViewActivity.class);
        assertEquals("中华人民共和国招标投标法（招标）", text(web, R.id.tv_title));
    }

    @Test
    public void loadMoreThenANewSearchStartsAgainAtPageOne() {
        storeUser("1");
        // The keyword handed in is shown and searched.
        SearchActivity search = open(SearchActivity.class, "条例");
        assertEquals("条例", text(search, R.id.et_search));
        RecyclerView rv = rows(search, 2);
        // Pulling up asks for page 2, which holds nothing more: the rows stay.
        Dialog firstLoad = ShadowDialog.getLatestDialog();
        pullUp(search.findViewById(R.id.refreshLayout), rv);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(firstLoad, loading);
        waitFor(() -> !loading.isShowing());
        // Page 2 is empty, so the list keeps its 2 rows.
        assertEquals(2, rv.getAdapter().getItemCount());
        // The search icon starts again from page 1 with the new keyword.
        type(search, R.id.et_search, "建筑法");
        click(search, R.id.iv_search);
        // The rows are replaced, not added to: still 2 rows, and the first one now matches the new
        // keyword.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && shownTexts(row(rv, 0)).contains("建筑法"));
    }

    /** Starts the screen as its newInstance does, with "cid" or "key". */
    private static <T extends Activity> T open(Class<T> screen, String value) {
        // SearchActivity takes its value as "key"; every other screen takes it as "cid".
        Intent intent = new Intent(app(), screen)
                .putExtra(screen == SearchActivity.class ? "key" : "cid", value);
        // setup runs the screen through create, start and resume, so its first load begins at
        // once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen's list once it holds count rows. */
    private static RecyclerView rows(Activity screen, int count) {
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv_list);
        // Waits for an exact count, so the check fails if rows are added on top of earlier ones.
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        row(rv, 0);
        return rv;
    }

    private static void enter(View box) {
        // A full press, down then up, so the search box sees the Enter key.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** A finger pulling up at the end of the list. */}
