/*
 * Robolectric tests for the picture picker, with a fake provider standing in for the device's
 * media table. The first test starts the picker from a host screen with a listener and clicks rows
 * to select them. It then confirms and feeds the result back to the host, so the listener receives
 * the chosen paths. The second test presses the camera button and answers the camera screen with
 * success. The file the picker sent to that screen must then be the first item and the only
 * selected one.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fenvedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    /** The device's picture table: two rows, newest first as asked. */
    public static class MediaRows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Fails the test if the picker queries another URI or order. Each row holds a single
         * value, the path, so the picker's projection must have exactly one column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
            assertEquals(MediaStore.MediaColumns.DATE_MODIFIED + " DESC", sortOrder);
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Set by the listener when the host receives the picker's result, and null until then.
     */
    private List<String> picked;

    @Test
    public void listsSelectsAndReturnsThePictures() {
        // Registers the fake provider under the "media" authority, which the external images URI
        // uses, so the picker's query lands here.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        AboutActivity host = Robolectric.setupActivity(AboutActivity.class);
        ImageSelectActivity.start(host, new ImageSelectActivity.OnImageSelectListener() {
            @Override
            public void onSelected(List<String> list) {
                picked = list;
            }

            @Override
            public void onCancel() {
            }
        });
        // start launches the picker for a result. The test takes that intent and builds the picker
        // from it, so the same request can be answered later.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageSelectActivity page = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        // The list's first child holds the picture cells: two here, one per provider row.
        ViewGroup grid = (ViewGroup) ((ViewGroup) page.findViewById(R.id.rv_image_select_list)).getChildAt(0);
        assertEquals(2, grid.getChildCount());

        // Rows come newest first, so cell 1 is a.jpg and cell 0 is b.jpg. a is clicked once and b
        // twice, and b's second click deselects it, leaving only a selected.
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        grid.getChildAt(0).performClick();
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.iv_image_select_check)).isChecked());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), page.selected);

        page.findViewById(R.id.tv_image_select_confirm).performClick();
        assertTrue(page.isFinishing());
        // Hands the picker's result back to the host as the system would, which is what fills
        // picked.
        shadowOf(host).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), picked);
    }

    @Test
    public void theCameraAddsOneSelected() {
        // Sets up the camera stubs from the camera test so the camera screen can start.
        CameraActivityTest.cameraReady();
        ImageSelectActivity page = Robolectric.setupActivity(ImageSelectActivity.class);
        page.findViewById(R.id.tv_image_select_camera).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The file the picker asks the camera to write. On RESULT_OK with no data, the picker puts
        // this path at position 0 and selects it.
        File file = (File) camera.getSerializableExtra("file");
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(file.getPath(), page.adapter.getItem(0));
        assertEquals(Arrays.asList(file.getPath()), page.selected);
    }
}
