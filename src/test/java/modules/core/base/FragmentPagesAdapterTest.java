package modules.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentPagesAdapterTest {

    public static class Page extends Fragment implements FragmentPagesAdapter.KeyHandler {
        int keys;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getActivity());
        }

        @Override
        public boolean handleKeyDown(int keyCode, KeyEvent event) {
            keys++;
            return true;
        }
    }

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final ViewPager pager = new ViewPager(activity);
    private final Page[] pages = {new Page(), new Page(), new Page(), new Page()};

    private FragmentPagesAdapter<Page> adapter() {
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentPagesAdapter<Page> adapter = new FragmentPagesAdapter<>(activity);
        for (int i = 0; i < pages.length; i++) {
            adapter.addFragment(pages[i], "tab" + i);
        }
        return adapter;
    }

    @Test
    public void showsOnePageAndKeepsOnlyItsNeighboursUnlessCached() {
        FragmentPagesAdapter<Page> adapter = adapter();
        adapter.setCacheEnabled(true);
        pager.setAdapter(adapter);
        assertTrue(pages[0].isAdded() && pages[1].isAdded());
        assertFalse(pages[2].isAdded());
        assertEquals(View.VISIBLE, pages[0].getView().getVisibility());
        assertEquals(View.GONE, pages[1].getView().getVisibility());

        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, pages[3].getView().getVisibility());
        // Cached pages out of reach are detached, not removed.
        assertTrue(pages[0].isDetached());
        assertEquals("tab3", adapter.getPageTitle(3));
        pager.setCurrentItem(0);
        assertTrue(pages[0].isAdded());
        assertEquals(View.VISIBLE, pages[0].getView().getVisibility());
        pager.setCurrentItem(3);

        assertTrue(adapter.getKeyHandler().handleKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, pages[3].keys);
        assertEquals(0, pages[2].keys);
    }

    @Test
    public void withoutLazyModeEveryPageIsCreatedAtOnce() {
        FragmentPagesAdapter<Page> adapter = adapter();
        adapter.setLazyMode(false);
        pager.setAdapter(adapter);
        for (Page page : pages) {
            assertTrue(page.isAdded());
        }
    }
}
