/*
 * A PagerAdapter holding fragments with matching titles, shown through the FragmentManager of the
 * given activity or parent fragment. In each pass the pager calls startUpdate, then
 * instantiateItem or destroyItem for pages entering or leaving reach, then setPrimaryItem and
 * finishUpdate. Item calls queue onto one shared transaction, which finishUpdate commits at once
 * and clears, so a pass applies as a whole. lazyMode decides whether the pager keeps all pages
 * alive, and cacheEnabled whether leaving pages are detached or removed. setPrimaryItem records
 * the current page for the key handler.
 */
package modules.core.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ViewPager as fragments of type F, each with an optional tab title.
 */
public class FragmentPagesAdapter<F extends Fragment> extends PagerAdapter {

    /** A page that takes key presses while it is the current page. */
    public interface KeyHandler {
        /**
         * Returns true when the key press was consumed.
         */
        boolean handleKeyDown(int keyCode, KeyEvent event);
    }

    private final FragmentManager fragmentManager;
    private final List<F> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    /**
     * Opened by the first item call of a pass and committed and reset in finishUpdate.
     */
    private FragmentTransaction transaction;
    /**
     * Set by setPrimaryItem; null until the pager picks a current page.
     */
    private F currentFragment;
    /** Lazy: only the pages beside the current one are created; otherwise all of them at once. */
    private boolean lazyMode = true;
    /** Cached: a page moved out of reach keeps its fragment (detached) instead of being removed. */
    private boolean cacheEnabled;

    public FragmentPagesAdapter(Activity activity) {
        fragmentManager = activity.getFragmentManager();
    }

    public FragmentPagesAdapter(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    /**
     * fragments and titles grow together, so one index gives both; a null title is allowed.
     */
    public void addFragment(F fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    /**
     * Read in startUpdate, which can only raise the pager's limit. Turning lazy mode back on does
     * not lower it again.
     */
    public void setLazyMode(boolean lazyMode) {
        this.lazyMode = lazyMode;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /** Passes key presses to the current page when it is a KeyHandler. */
    public KeyHandler getKeyHandler() {
        // The lambda reads currentFragment on each call, so a handler taken early follows later
        // page changes. It returns false when there is no current page or the page is not a
        // KeyHandler.
        return (keyCode, event) -> currentFragment instanceof KeyHandler
                && ((KeyHandler) currentFragment).handleKeyDown(keyCode, event);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the fragment, so its page view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // A limit equal to the page count keeps every page within reach from any position; with 4
        // pages the limit is 4.
        if (container instanceof ViewPager && !lazyMode) {
            ((ViewPager) container).setOffscreenPageLimit(getCount());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        F fragment = fragments.get(position);
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // A fragment detached by a cached destroyItem is reattached with its state. Otherwise it
        // is added into the container by id.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detach keeps the fragment and its state in the manager but drops its view. Remove ends
        // it, so a later instantiateItem adds it afresh.
        if (cacheEnabled) {
            transaction.detach((Fragment) object);
        } else {
            transaction.remove((Fragment) object);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (F) object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Applies the changes synchronously, so fragment views exist before the pager lays
            // out. It does not throw if state was already saved; the changes may then be lost on
            // restore.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }
}
