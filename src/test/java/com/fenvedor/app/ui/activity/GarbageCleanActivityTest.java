/*
 * Tests for the junk-clean page. With external storage mounted and no .apk at its root, the page
 * builds four groups; a 2048-byte old.apk adds a fifth group that lists it by name and size, and
 * every group starts expanded. The page finishes during setup when the app's own package is
 * missing from the package manager. A tap on a child flips its selection flag and its mark icon.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.fenvedor.app.R;
import com.fenvedor.app.http.response.AppInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GarbageCleanActivityTest {

    @Test
    public void apkGroupOnlyWhenApksAreFound() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates the storage root so the page has a directory to scan.
        Environment.getExternalStorageDirectory().mkdirs();
        assertEquals(4, Robolectric.setupActivity(GarbageCleanActivity.class).mGroupList.size());

        File apk = new File(Environment.getExternalStorageDirectory(), "old.apk");
        // 2048 zero bytes, which the page shows as "2.05 kB".
        Files.write(apk.toPath(), new byte[2048]);
        GarbageCleanActivity activity = Robolectric.setupActivity(GarbageCleanActivity.class);
        // The installer-package group is added last, at index 4.
        assertEquals("应用安装包", activity.mGroupList.get(4));
        assertEquals("old.apk", activity.apkPackageList.get(0).getAppName());
        assertEquals("2.05 kB", activity.apkPackageList.get(0).getCacheSize());
        // All five groups, including the added one, start expanded.
        for (int i = 0; i < 5; i++) {
            assertTrue(activity.mExpandableListView.isGroupExpanded(i));
        }
    }

    @Test
    public void withNoInstalledAppsThePageCloses() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<GarbageCleanActivity> controller = Robolectric.buildActivity(GarbageCleanActivity.class);
        // Removing the app's own package before setup makes the page finish while it is being
        // created.
        shadowOf(context.getPackageManager()).deletePackage(context.getPackageName());
        assertTrue(controller.setup().get().isFinishing());
    }

    @Test
    public void tapTogglesTheSelectionMark() {
        GarbageCleanActivity activity = Robolectric.setupActivity(GarbageCleanActivity.class);
        ExpandableListView list = activity.mExpandableListView;
        // The first child of the first group, which starts selected.
        AppInfoBean item = activity.mItemList.get(0).get(0);
        assertTrue(item.isSelect());
        // flat position 1: the first child of the first (expanded) group
        list.performItemClick(null, 1, 0);
        assertFalse(item.isSelect());
        // Builds the child view again from the adapter to read the mark's current drawable.
        ImageView mark = list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
                .findViewById(R.id.children_select);
        // A deselected item shows ic_garbage_select_unable.
        assertEquals(R.mipmap.ic_garbage_select_unable, shadowOf(mark.getDrawable()).getCreatedFromResId());
        list.performItemClick(null, 1, 0);
        // A second tap selects the item again.
        assertTrue(item.isSelect());
    }
}
