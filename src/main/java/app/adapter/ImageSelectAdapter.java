/*
 * Shows image paths in a three-column grid. Each cell loads its image from the path and ticks its
 * check box when the path is in items. items is the caller's list of chosen paths, stored by
 * reference, so changes the caller makes appear on the next bind. The adapter never changes that
 * list.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvedor.app.R;

import com.fenvedor.app.helper.image.ImageLoader;
import app.base.AbstractListAdapter;
import base.BaseRecyclerAdapter;

import java.util.List;

public final class ImageSelectAdapter extends AbstractListAdapter<String> {

    public final List<String> items;

    public ImageSelectAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder();
    }

    public final class ImageViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        /**
         * Field initializers run after the super constructor, which was given the layout, so these
         * lookups run once the row's views exist.
         */
        public ImageView image = findViewById(R.id.iv_image_select_image);
        public CheckBox checkBox = findViewById(R.id.iv_image_select_check);

        public ImageViewHolder() {
            super(R.layout.image_select_item);
        }

        @Override
        public void bind(int position) {
            String path = ImageSelectAdapter.this.getItem(position);
            ImageLoader.with(ImageSelectAdapter.this.getContext()).load(path).into(image);
            // contains compares paths with equals, so an equal string counts as chosen even when
            // it is a different object.
            checkBox.setChecked(items.contains(path));
        }
    }
}
