/*
 * Runs background work on one shared ScheduledThreadPoolExecutor that is built when the class
 * loads; delays and periods are in seconds. The one-shot methods swallow any exception thrown
 * while submitting. scheduleRepeating lets such an exception reach the caller and returns the
 * future so the task can be cancelled.
 */
package app.util;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    public static final ScheduledThreadPoolExecutor executor;

    static {
        ThreadFactory factory = Executors.defaultThreadFactory();
        executor = new ScheduledThreadPoolExecutor(6, factory);
        executor.setKeepAliveTime(10L, TimeUnit.SECONDS);
        executor.setMaximumPoolSize(10);
        // The handler only logs, so a rejected task, for example after shutdown, is dropped and no
        // exception reaches the submitter.
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor pool) {
                Log.d("TAG", "execute rejected");
            }
        });
    }

    public static void scheduleDelayed(Runnable task, long delaySeconds) {
        try {
            executor.schedule(task, delaySeconds, TimeUnit.SECONDS);
        } catch (Throwable ignored) {
        }
    }

    public static ScheduledFuture scheduleRepeating(Runnable task, long initialDelaySeconds, long periodSeconds) {
        // Fixed delay: each run starts period seconds after the previous one ends, and an
        // exception thrown by a run stops all later runs.
        return executor.scheduleWithFixedDelay(task, initialDelaySeconds, periodSeconds, TimeUnit.SECONDS);
    }

    public static void execute(Runnable task) {
        try {
            executor.execute(task);
        } catch (Exception ignored) {
        }
    }
}
