/*
 * A ViewPager adapter with one page per entry in paths. Each page is a new ImageView, added to the
 * pager first and then handed to ImageLoader to load its path. The view doubles as the page key,
 * so isViewFromObject compares identity and destroyItem just removes it.
 */
package modules.core.app.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvedor.app.helper.image.ImageLoader;

import java.util.List;

/**
 * One page per picture path, each showing the whole picture.
 */
public final class ImagePagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> paths;

    public ImagePagerAdapter(Activity activity, List<String> paths) {
        this.activity = activity;
        // The list reference is kept as given. Later changes to it reach the pager only through
        // notifyDataSetChanged.
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        // FIT_CENTER scales the picture to fit inside the page, keeping its aspect ratio, so all
        // of it shows.
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(page);
        ImageLoader.with(activity).load(paths.get(position)).into(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
