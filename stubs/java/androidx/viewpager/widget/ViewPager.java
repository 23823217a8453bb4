// Stand-in for AndroidX ViewPager (an AAR that Maven Central does not serve as a jar): shows one page
// of its PagerAdapter at a time, keeps the pages within the offscreen limit instantiated, and
// switches pages on setCurrentItem or a horizontal swipe, telling its OnPageChangeListeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the current page, hides the others with GONE and switches at once; AndroidX ViewPager
 * lays pages side by side and scrolls between them, reporting SCROLL_STATE_SETTLING while it
 * slides.
 */
public class ViewPager extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    /** Objects of the instantiated pages, by position (null where none). */
    private final List<Object> pages = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;
    private int offscreenLimit = 1;
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    private boolean populating;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i) != null) {
                    this.adapter.destroyItem(this, i, pages.get(i));
                }
            }
            this.adapter.finishUpdate(this);
            this.adapter.viewPager = null;
        }
        pages.clear();
        current = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.viewPager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        if (adapter != null && !populating) {
            populate();
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        // Every listener hears onPageScrolled and SCROLL_STATE_IDLE even when the page did not
        // change; AndroidX returns without callbacks when the item is already current.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            if (changed) {
                listener.onPageSelected(item);
            }
            listener.onPageScrolled(item, 0, 0);
            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    /** Instantiates the pages around the current one, destroys the others and shows the current. */
    void populate() {
        int count = adapter.getCount();
        current = Math.max(0, Math.min(current, count - 1));
        populating = true;
        adapter.startUpdate(this);
        while (pages.size() > count) {
            Object page = pages.remove(pages.size() - 1);
            if (page != null) {
                adapter.destroyItem(this, pages.size(), page);
            }
        }
        while (pages.size() < count) {
            pages.add(null);
        }
        for (int i = 0; i < count; i++) {
            boolean keep = Math.abs(i - current) <= offscreenLimit;
            if (keep && pages.get(i) == null) {
                pages.set(i, adapter.instantiateItem(this, i));
            } else if (!keep && pages.get(i) != null) {
                adapter.destroyItem(this, i, pages.get(i));
                pages.set(i, null);
            }
        }
        if (count > 0) {
            adapter.setPrimaryItem(this, current, pages.get(current));
        }
        adapter.finishUpdate(this);
        populating = false;
        showCurrent();
    }

    private void showCurrent() {
        Object page = adapter == null || pages.isEmpty() ? null : pages.get(current);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        showCurrent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                        listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                }
                if (dragging) {
                    // Offsets are reported against the page on the left, as a sliding pager does.
                    int position = dx > 0 ? current - 1 : current;
                    int pixels = dx > 0 ? getWidth() - (int) dx : (int) -dx;
                    for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                        listener.onPageScrolled(position, getWidth() == 0 ? 0 : pixels / (float) getWidth(), pixels);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                // Only drag distance picks the page: a drag past a quarter of the width moves one
                // page, and the switch is instant; AndroidX also weighs fling velocity and settles
                // with an animation.
                if (wasDragging && Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(dx < 0 ? current + 1 : current - 1);
                } else if (wasDragging) {
                    setCurrentItem(current);
                }
                return true;
            default:
                return true;
        }
    }
}
