/*
 * Drives the news feed fragments under Robolectric. Each test hosts a fragment in an
 * AboutActivity, then advances the main looper so the loads the fragments post can finish. It then
 * checks item titles, which encode the channel, page and position. The show helper also sets the
 * activity field that the click check later reads started intents from. Titles are read by casting
 * list items to IBasicCPUData, so every item must be of that type.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.mobads.AppActivity;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.fenvedor.app.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    /**
     * Set by show and read only to fetch the next started activity, so it stays null in a test
     * that builds its own activity.
     */
    private Activity activity;

    private <F extends Fragment> F show(F fragment) {
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /**
     * Runs everything posted to the paused main looper within the next 100 ms of fake time. An
     * assertion made before calling it sees the fragment before those loads and refresh
     * completions ran.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String title(NewsChildFragment child, int index) {
        return ((IBasicCPUData) child.items.get(index)).getTitle();
    }

    @Test
    public void nineteenChannelTabsEachLoadTheirFirstPage() {
        NewsTabFragment tabs = show(new NewsTabFragment());
        assertEquals(19, tabs.pagerAdapter.getCount());
        assertEquals("推荐", tabs.pagerAdapter.getPageTitle(0));
        assertEquals("本地", tabs.pagerAdapter.getPageTitle(18));
        // One child fragment per tab is attached, and each must already hold its first page of 10
        // items.
        assertEquals(19, tabs.getChildFragmentManager().getFragments().size());
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            NewsChildFragment child = (NewsChildFragment) fragment;
            assertEquals(10, child.items.size());
            assertEquals("频道" + child.channelId + " 第1页 第1条", title(child, 0));
        }
    }

    @Test
    public void refreshReplacesTheListAndLoadMoreAppendsTheNextPage() {
        NewsChildFragment child = show(new NewsChildFragment(1001));
        ListView list = child.listView;
        assertEquals(10, child.items.size());

        // A downward drag from y=10 to y=400 over 100 ms starts a pull-to-refresh, and refreshing
        // stays true until the looper is idled.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 400, 0));
        assertTrue(child.refreshLayout.isRefreshing());
        idle();
        assertFalse(child.refreshLayout.isRefreshing());
        assertEquals(10, child.items.size());
        // Refresh replaces the list rather than adding to it: still 10 items, now starting at page
        // 2.
        assertEquals("频道1001 第2页 第1条", title(child, 0));

        // Scrolling five list heights reaches the end and triggers the next page. After idling,
        // page 3 begins at index 10, right behind the 10 items of page 2.
        for (int i = 0; i < 5; i++) {
            list.scrollListBy(list.getHeight());
        }
        idle();
        assertEquals(20, child.items.size());
        assertEquals("频道1001 第3页 第1条", title(child, 10));
        // The list count is one more than the 20 data items, so the adapter shows one extra row
        // beyond the data.
        assertEquals(21, list.getCount());

        // Clicking the first visible row must start AppActivity and pass that row's item title as
        // the "title" extra.
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(title(child, list.getFirstVisiblePosition()), opened.getStringExtra("title"));
    }

    @Test
    public void aRecreatedScreenKeepsTheTabsChannel() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        controller.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewsChildFragment(1001), "news").commitNow();
        // recreate destroys and rebuilds the activity. The fragment must come back under its tag
        // with channel 1001, so the channel id has to survive the restore and not only come from
        // the constructor.
        controller.recreate();
        idle();
        NewsChildFragment child = (NewsChildFragment) controller.get().getFragmentManager().findFragmentByTag("news");
        assertEquals("频道1001 第1页 第1条", title(child, 0));
    }
}
