/*
 * Robolectric tests for the memory clean screen. Each test installs fake apps with running
 * processes, builds the screen and waits for its app list to load. It then checks the selected
 * count, the select-all box, the row check boxes, the random pick helper, and the animation that
 * leads to the result screen. Every count made by selected also asserts that the speed-up button's
 * label names that count.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.fenvedor.app.R;
import com.fenvedor.app.http.response.AppInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanActivityTest {

    /** Installs and runs App0…App(n-1), opens the screen and waits until its list is loaded. */
    private static MemoryCleanActivity open(int apps, Intent intent) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // App i gets package "app"+i, label "App"+i and a running process with pid 1000+i, so the
        // screen sees that many running apps.
        for (int i = 0; i < apps; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "App" + i;
            shadowOf(context.getPackageManager()).installPackage(info);
            processes.add(new ActivityManager.RunningAppProcessInfo(info.packageName, 1000 + i, null));
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        MemoryCleanActivity activity = Robolectric.buildActivity(MemoryCleanActivity.class, intent).setup().get();
        // The list loads off the main thread. The loop sleeps 10 ms and runs posted main-looper
        // tasks, up to 500 times (about five seconds), until the adapter's data is non-null, and
        // returns even if it never is.
        for (int i = 0; i < 500 && activity.appAdapter.getData() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Counts the selected rows and checks the button label against that count, for example 3
     * selected gives "加速(3个应用)".
     */
    private static int selected(MemoryCleanActivity activity) {
        int count = 0;
        for (AppInfoBean app : activity.appAdapter.getData()) {
            count += app.isSelect() ? 1 : 0;
        }
        assertEquals("加速(" + count + "个应用)", activity.speedUpButton.getText().toString());
        return count;
    }

    @Test
    public void runningAppsAllSelectedAndToggled() throws Exception {
        MemoryCleanActivity activity = open(5, null);
        int n = activity.appAdapter.getItemCount();
        // The screen may list fewer than the five running apps but at least one, so the checks use
        // n rather than a fixed number.
        assertTrue(n >= 1 && n <= 5);
        assertEquals(n + "", activity.currentAppText.getText().toString());
        assertEquals(n, selected(activity));

        // The first click on select-all clears every row and the second selects them all again.
        activity.selectAllBox.performClick();
        assertEquals(0, selected(activity));
        activity.selectAllBox.performClick();
        assertEquals(n, selected(activity));

        // findViewById returns the first row's check box. Unticking it clears allSelected and
        // drops the count by one, and ticking it again restores both.
        activity.recyclerView.findViewById(R.id.memory_clean_item_check_box).performClick();
        assertFalse(activity.appAdapter.getItem(0).isSelect());
        assertFalse(activity.allSelected);
        assertEquals(n - 1, selected(activity));
        activity.recyclerView.findViewById(R.id.memory_clean_item_check_box).performClick();
        assertTrue(activity.allSelected);
        assertEquals(n, selected(activity));
    }

    @Test
    public void pickStaysWithinTheAppsAndTagsByIndex() throws Exception {
        // With no apps the list is empty, so the private pickRandomApps is called through
        // reflection on seven items of the test's own.
        MemoryCleanActivity activity = open(0, null);
        assertEquals(0, activity.appAdapter.getItemCount());
        List<AppInfoBean> apps = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            apps.add(new AppInfoBean());
        }
        // Thirty runs because the pick is random. Each pick holds 1 to 7 distinct items, and each
        // item's tag is the hash code of its index as a string. For example, index 0 gives
        // "0".hashCode(), which is 48, so the tag is "48".
        for (int run = 0; run < 30; run++) {
            List<AppInfoBean> picked = new ArrayList<>();
            ReflectionHelpers.callInstanceMethod(activity, "pickRandomApps",
                    ClassParameter.from(List.class, picked), ClassParameter.from(List.class, apps));
            assertTrue(picked.size() >= 1 && picked.size() <= 7);
            assertEquals(picked.size(), new HashSet<>(picked).size());
            for (AppInfoBean app : picked) {
                assertEquals(String.valueOf(apps.indexOf(app)).hashCode() + "", app.tag);
            }
        }
    }

    /**
     * The animation view must be visible. Moving the looper 30 seconds ahead lets it end, after
     * which the screen opens the result screen and finishes.
     */
    private static void assertOpensResultAfterAnimation(MemoryCleanActivity activity) {
        assertEquals(View.VISIBLE, activity.lottieView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(MemoryCleanResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speedUpPlaysAndOpensResult() throws Exception {
        MemoryCleanActivity activity = open(3, null);
        // The animation view stays hidden until the button is pressed.
        assertEquals(View.GONE, activity.lottieView.getVisibility());
        activity.speedUpButton.performClick();
        assertOpensResultAfterAnimation(activity);
    }

    @Test
    public void fromOutStartsAtOnce() throws Exception {
        // With "from" set to "out", the animation starts during setup without any click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoryCleanActivity.class).putExtra("from", "out");
        assertOpensResultAfterAnimation(open(3, intent));
    }
}
