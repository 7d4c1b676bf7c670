/*
 * Checks the news screen reached from the main screen: its title, its three category tabs, the
 * list in each tab and opening an article in the web screen. Each tab is a CaseFragment whose
 * "pos" argument holds the category id, and list() finds a tab's list by that id. The second tab's
 * list stays empty until its tab is tapped.
 */
package com.yd.ejzxtk.news;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.home.CaseActivity;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.fragment.home.CaseFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaseTest extends ScreenTestBase {

    @Test
    public void examTabOpensNewsTabsEachWithItsListAndArticles() {
        storeUser("1");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_aljs);
        CaseActivity news = next(CaseActivity.class);
        assertEquals("二建资讯", text(news, R.id.tv_title));
        TabLayout tabs = (TabLayout) news.findViewById(R.id.tabs);
        // The tabs are built from loaded categories, so the test waits until all 3 exist.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("考试动态", tabs.getTabAt(0).getText().toString());
        assertEquals("备考指导", tabs.getTabAt(1).getText().toString());
        assertEquals("案例分析", tabs.getTabAt(2).getText().toString());

        RecyclerView first = list(news, "1");
        // Category 1 loads 2 articles; the list is laid out afterwards so its rows exist as views
        // for shownTexts.
        waitFor(() -> first.getAdapter().getItemCount() == 2);
        laidOut(first);
        assertTrue(shownTexts(first).contains("二建考试报名时间汇总"));
        assertTrue(shownTexts(first).contains("128 浏览"));

        // Tapping the second tab shows that category's list, loaded only once it is shown.
        RecyclerView second = list(news, "2");
        // Zero rows before the tap shows that the second tab has not loaded yet.
        assertEquals(0, second.getAdapter().getItemCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> second.getAdapter().getItemCount() == 2);
        // Lays out the new rows so that row 0 can be read and tapped.
        laidOut(second);
        assertTrue(shownTexts(second).contains("施工管理科目复习方法"));

        // The first row of category 2 opens its article in the web screen, with the article title
        // and a page address built from article id 3.
        second.getChildAt(0).performClick();
        BannerWebViewActivity web = next(BannerWebViewActivity.class);
        assertEquals("施工管理科目复习方法", text(web, R.id.tv_title));
        assertEquals("http://127.0.0.1:18080/page/case/3",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The list of the tab whose category id is cid. */
    private static RecyclerView list(CaseActivity news, String cid) {
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            // Only CaseFragments are checked, and their "pos" argument holds the category id as a
            // string.
            if (f instanceof CaseFragment && cid.equals(f.getArguments().getString("pos"))) {
                return ((CaseFragment) f).rvList;
            }
        }
        throw new AssertionError("no tab for " + cid);
    }
}
