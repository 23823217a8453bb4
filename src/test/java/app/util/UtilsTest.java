/*
 * Exercises small static utilities: the task scheduler's pool, the cached font, reflective static
 * calls, the click throttle and the crash handler's install guard. Tests first reset static fields
 * such as FontCache.typeface and ClickThrottle.lastClickTime. Those values outlive a single call,
 * so without the reset results would depend on test order.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;

import app.reflect.ReflectionHelper;
import app.support.AppInfo;
import app.support.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void taskSchedulerRunsTasksOnItsPool() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The one-slot array lets the lambda report the thread it ran on. The latch both waits for
        // the task and makes that write visible to the test thread.
        Thread[] runner = new Thread[1];
        TaskScheduler.scheduleDelayed(() -> {
            runner[0] = Thread.currentThread();
            done.countDown();
        }, 0);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), runner[0]);
    }

    @Test
    public void fontCacheLoadsTheBundledFontOnce() {
        // Clearing the cache forces the first call to load the font, and the second call must
        // return the same object.
        FontCache.typeface = null;
        Typeface anton = FontCache.getAntonTypeface(app);
        assertNotNull(anton);
        assertSame(anton, FontCache.getAntonTypeface(app));
    }

    @Test
    public void reflectionHelperCallsStaticMethodsByName() {
        assertEquals(AppInfo.getChannel(), ReflectionHelper.invokeStaticMethod("app.support.AppInfo", "getChannel", new Class[0]));
        // A method name that does not exist yields null instead of throwing.
        assertNull(ReflectionHelper.invokeStaticMethod("app.support.AppInfo", "missing", new Class[0]));
    }

    @Test
    public void clickThrottleBlocksTapsWithin300ms() {
        // With lastClickTime at 0 the first tap passes. That tap records the time, so an immediate
        // second tap is blocked.
        ClickThrottle.lastClickTime = 0;
        assertTrue(ClickThrottle.isClickAllowed());
        assertFalse(ClickThrottle.isClickAllowed());
        long before = System.currentTimeMillis();
        // A tap 200 ms after the last one is blocked, yet it still moves lastClickTime to now. So
        // a series of fast taps keeps extending the block, while a gap of exactly clickIntervalMs
        // is allowed.
        ClickThrottle.lastClickTime = before - 200;
        assertFalse(ClickThrottle.isClickAllowed());
        assertTrue(ClickThrottle.lastClickTime >= before);
        ClickThrottle.lastClickTime = System.currentTimeMillis() - ClickThrottle.clickIntervalMs;
        assertTrue(ClickThrottle.isClickAllowed());
    }

    @Test
    public void crashHandlerRefusesASecondInstall() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op handler is set as the prior default so the test can check that CrashHandler
        // keeps it in defaultHandler.
        Thread.UncaughtExceptionHandler system = (thread, error) -> { };
        Thread.setDefaultUncaughtExceptionHandler(system);
        try {
            CrashHandler.install(app);
            CrashHandler installed = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
            assertSame(system, installed.defaultHandler);
            try {
                // A second install must throw IllegalStateException and leave the first
                // CrashHandler as the default.
                CrashHandler.install(app);
                throw new AssertionError("second install accepted");
            } catch (IllegalStateException expected) {
                assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());
            }
        } finally {
            // Restores the JVM-wide default handler so later tests are not routed through
            // CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
