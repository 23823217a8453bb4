/*
 * Shows VideoBean items in a two-column grid. Each cell has a thumbnail loaded from the video
 * path, a check box, a duration and a size. The box is ticked when the bean is in items, the
 * caller's list of selected beans stored by reference, so a match depends on VideoBean's equals.
 * The duration is formatted by PlayerView.formatTime and the size by SizeFormatter.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvedor.app.R;
import com.fenvedor.app.ui.activity.VideoSelectActivity.VideoBean;
import com.fenvedor.app.widget.PlayerView;

import com.fenvedor.app.helper.image.ImageLoader;
import app.base.AbstractListAdapter;
import app.util.SizeFormatter;
import base.BaseRecyclerAdapter;

import java.util.List;

public final class VideoSelectAdapter extends AbstractListAdapter<VideoBean> {

    public final List<VideoBean> items;

    public VideoSelectAdapter(Context context, List<VideoBean> items) {
        super(context);
        this.items = items;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder();
    }

    public final class VideoViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        /**
         * These four lookups run as field initializers after the super constructor has set the
         * layout, so the views exist when they are found.
         */
        public ImageView thumb = findViewById(R.id.iv_video_select_image);
        public CheckBox checkBox = findViewById(R.id.iv_video_select_check);
        public TextView durationText = findViewById(R.id.tv_video_select_duration);
        public TextView sizeText = findViewById(R.id.tv_video_select_size);

        public VideoViewHolder() {
            super(R.layout.video_select_item);
        }

        @Override
        public void bind(int position) {
            VideoBean bean = VideoSelectAdapter.this.getItem(position);
            ImageLoader.with(VideoSelectAdapter.this.getContext()).load(bean.getPath()).into(thumb);
            // getItem is called again for the same position, so this checks the same bean that was
            // bound above.
            checkBox.setChecked(items.contains(VideoSelectAdapter.this.getItem(position)));
            // The cast turns the bean's duration into the int that formatTime takes.
            durationText.setText(PlayerView.formatTime((int) bean.getDuration()));
            sizeText.setText(SizeFormatter.format(bean.getSize()));
        }
    }
}
