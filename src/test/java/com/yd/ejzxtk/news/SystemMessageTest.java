/*
 * Tests the system message list: opening it from the mine tab, marking rows read by clicking them,
 * paging with pull gestures, and the unread flag on the mine tab. A first page holds 10 rows, and
 * pulling up appends a second page of 2 for 12 in all. Once all 12 are read and MainActivity
 * resumes, the flag is hidden. A read call the server refuses leaves the row unread and starts
 * nothing.
 */
package com.yd.ejzxtk.news;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.yd.ejzxtk.R;
import com.yd.ejzxtk.ScreenTestBase;
import com.yd.ejzxtk.activity.MainActivity;
import com.yd.ejzxtk.activity.home.SystemMessageActivity;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SystemMessageTest extends ScreenTestBase {

    @Test
    public void readingEveryMessageClearsTheMineTabFlag() throws Exception {
        // newUser gives an account whose messages the test then expects to be unread, which is why
        // the flag and the first dot show.
        newUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The mine tab is selected first so that its fragment and view exist for mineView.
        click(main, R.id.rb_mine);
        View mine = mineView(main);
        View flag = mine.findViewById(R.id.iv_baidian);
        // The flag shows only after the unread state loads, so the test polls for it instead of
        // asserting at once.
        waitFor(() -> flag.getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.iv_message).performClick();
        SystemMessageActivity messages = next(SystemMessageActivity.class);
        assertEquals("系统消息", text(messages, R.id.tv_title));
        RecyclerView rv = (RecyclerView) messages.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);

        // An unread row is marked read first, then its page opens.
        assertEquals(View.VISIBLE, dot(rv, 0).getVisibility());
        // Clicking an unread row sends the read call first; the dot hides only once that call
        // returns, and only then does the web page start.
        row(rv, 0).performClick();
        waitFor(() -> dot(rv, 0).getVisibility() == View.INVISIBLE);
        BannerWebViewActivity web = next(BannerWebViewActivity.class);
        assertEquals("新版本发布", text(web, R.id.tv_title));
        // The web page title and URL both come from the clicked message.
        assertEquals("http://127.0.0.1:18080/page/message/12",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // A read row opens at once, with no call to the server.
        row(rv, 0).performClick();
        next(BannerWebViewActivity.class);

        // Row 0 is already read, so rows 1 to 9 finish page one.
        for (int i = 1; i < 10; i++) {
            readRow(rv, i);
        }
        // Pulling up at the end appends the second page.
        pull(messages.findViewById(R.id.refreshLayout), -300);
        // A count of 12 shows the second page was appended after the first 10 rows and did not
        // replace them.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, dot(rv, 11).getVisibility());
        readRow(rv, 10);
        readRow(rv, 11);
        // Pulling down reloads page 1 in place of the list.
        pull(messages.findViewById(R.id.refreshLayout), 300);
        // Pulling down drops the appended rows and loads page 1 again, so the count goes from 12
        // back to 10.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);

        messages.finish();
        // MainActivity rechecks unread messages on resume; every message is read now, so the flag
        // goes GONE rather than INVISIBLE.
        controller.pause().resume();
        waitFor(() -> flag.getVisibility() == View.GONE);
    }

    @Test
    public void failedReadOpensNothingAndKeepsTheDot() throws Exception {
        newUser();
        SystemMessageActivity messages = start(SystemMessageActivity.class);
        RecyclerView rv = (RecyclerView) messages.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // The server no longer knows the account, so the read call is refused.
        storeUser("999999");
        row(rv, 2).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused read starts no web page, and the dot stays VISIBLE.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(View.VISIBLE, dot(rv, 2).getVisibility());
    }

    private static void readRow(RecyclerView rv, int i) {
        row(rv, i).performClick();
        waitFor(() -> dot(rv, i).getVisibility() == View.INVISIBLE);
        // next expects the web page that each read row opens.
        next(BannerWebViewActivity.class);
    }

    private static View dot(RecyclerView rv, int i) {
        return row(rv, i).findViewById(R.id.iv_red);
    }

    private static View mineView(MainActivity main) {
        // Finds the mine tab among the support manager's fragments by its type, not by tag or
        // position.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Fails the test if the mine tab was never added.
        throw new AssertionError("no mine tab");
    }

    /** A finger drag on the view: dy < 0 pulls up (load more), dy > 0 pulls down (refresh). */
    private static void pull(View view, float dy) {
        // All three events share the down time t, with move and up at +50 and +100 ms; with dy
        // -300 the finger goes from y 400 to 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
    }
}
