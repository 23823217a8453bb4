/*
 * Shows every image path from the device's media store, newest first, in a grid. Taps add or
 * remove paths in the shared selected list, and the adapter holds that same list so it can mark
 * the chosen cells. The camera button hands off to CameraActivity, whose listener calls
 * onCameraResult to put the new file at the head of the grid and into the selection. Confirm
 * returns the selection under the "picture" extra, and start() turns that result into onSelected
 * or onCancel for the caller.
 */
package com.fenvedor.app.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.base.BaseActivity;

import app.adapter.ImageSelectAdapter;
import app.ui.listener.ImageSelectCameraListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: the device's pictures in a grid; taps select, confirm returns the selected paths.
 */
public final class ImageSelectActivity extends MyActivity {

    /**
     * The adapter holds this list by reference, so edits here show in the grid after a notify
     * call. Paths keep the order they were tapped in.
     */
    public final ArrayList<String> selected = new ArrayList<>();
    public ImageSelectAdapter adapter;

    public static void start(BaseActivity activity, OnImageSelectListener listener) {
        // RESULT_OK is set only when confirm is pressed with at least one path chosen. An empty
        // confirm and the back key both end in onCancel.
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                listener.onSelected(data.getStringArrayListExtra("picture"));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    public void initView() {
        adapter = new ImageSelectAdapter(this, selected);
        adapter.setOnItemClickListener(position -> {
            String path = adapter.getItem(position);
            // When remove returns false the path was not selected, so the tap adds it. A second
            // tap on the same cell removes it again.
            if (!selected.remove(path)) {
                selected.add(path);
            }
            adapter.notifyItemChanged(position);
        });
        ((RecyclerView) findViewById(R.id.rv_image_select_list)).setAdapter(adapter);
        setOnClickListener(R.id.tv_image_select_camera, R.id.tv_image_select_confirm);
    }

    @Override
    public void initData() {
        List<String> images = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // The query may return null, and then the list stays empty and the grid shows nothing.
            // Try-with-resources closes a non-null cursor either way.
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        }
        adapter.setData(images);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_image_select_camera) {
            CameraActivity.start(this, new ImageSelectCameraListener(this));
        } else {
            setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra("picture", selected));
            finish();
        }
    }

    /**
     * A taken picture goes first in the grid, selected.
     */
    public void onCameraResult(File file) {
        selected.add(file.getPath());
        // Inserting at index 0 shifts every position, so the whole data set is refreshed rather
        // than a single item.
        adapter.getData().add(0, file.getPath());
        adapter.notifyDataSetChanged();
    }

    /**
     * Gets the selected paths, or the cancel.
     */
    public interface OnImageSelectListener {

        void onSelected(List<String> list);

        void onCancel();
    }
}
