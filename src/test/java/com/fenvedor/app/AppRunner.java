/*
 * Starts the stub server and gives the shadowed device a network-stats binder and an empty Wi-Fi
 * scan list, then builds the chosen activity and idles the main looper. If that activity finishes
 * after starting another, the runner follows the chain until a screen stays open. It then prints
 * that screen's visible texts depth-first and draws its decor view into a PNG under target. The
 * network-stats shadow from FlowControlActivityTest is registered in the config so screens that
 * query traffic figures work here too.
 */
package com.fenvedor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.INetworkStatsService;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.fenvedor.app.ui.activity.FlowControlActivityTest;

/**
 * The start command: runs one screen of the app under Robolectric, prints its visible texts and
 * writes a screenshot. -Dscreen=NameOfActivity picks another screen than the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FlowControlActivityTest.ShadowNetworkStatsManager.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        // The property holds a simple class name, resolved in the ui.activity package. A name not
        // found there throws ClassNotFoundException before anything starts.
        String screen = System.getProperty("screen", "SplashActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("com.fenvedor.app.ui.activity." + screen);
        com.fenvedor.stub.StubServer.start();
        // The device as a phone has it: a network-stats service and an (empty) Wi-Fi scan list.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                ReflectionHelpers.createNullProxy(INetworkStatsService.class));
        Shadows.shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>());
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Three seconds of fake main-looper time let posted and delayed lifecycle work run before
        // the screen is inspected.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // A screen that leaves for another one (the launcher opens the home screen) is followed.
        Intent next;
        // A screen is followed only if it is finishing and started another. Each hop rebuilds the
        // target with the exact Intent it was given, so extras carry over.
        while (activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        }
        screen = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen + " ==");
        printTexts(root);
        // A decor view that was never laid out measures 0. Clamping to 1 keeps createBitmap from
        // rejecting a zero dimension.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen-" + screen + ".png");
        // Creates the target directory if it does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first in child order, printing non-empty text from any TextView,
     * including subclasses. The visibility check comes before recursion, so an invisible or gone
     * view is skipped along with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
