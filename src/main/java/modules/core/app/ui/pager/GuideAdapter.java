/*
 * A ViewPager adapter for three pages. Each page is a new ImageView filled with one colour from
 * PAGES, and the page count follows the array's length.
 */
package modules.core.app.ui.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The guide's pages: each a full-page picture, here a plain colour per page.
 */
public final class GuideAdapter extends PagerAdapter {

    private static final int[] PAGES = {0xFF3D8BFF, 0xFF2FBF71, 0xFFFF9F1A};

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        page.setBackgroundColor(PAGES[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view made in instantiateItem; a page that returns gets a new ImageView.
        container.removeView((View) object);
    }
}
