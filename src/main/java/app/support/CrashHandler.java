/*
 * Installs a process-wide handler for uncaught exceptions. The constructor saves the current
 * default handler and refuses a second install. On a crash the handler passes the exception to the
 * saved handler, unless it is the platform's own, then prints the trace and ends the process.
 */
package app.support;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * 全局异常捕捉
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler{

    public static void install(Application context) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
    }

    /** 应用上下文对象 */
    public Application application;

    public CrashHandler(Application context) {
        application = context;
        // 获取默认的异常捕捉器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A second install would find a CrashHandler already in place as the default, so
        // construction throws instead of chaining to itself.
        if (CrashHandler.class.getName().equals(defaultHandler.getClass().getName())) {
            // 已经注册过则抛出异常
            throw new IllegalStateException("are you ok?");
        }
    }

    /** 默认的异常捕捉器 */
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        // Any failure while delegating, printing or exiting is swallowed, so the handler itself
        // never rethrows.
        try {
            // Handlers from the com.android.internal.os package are skipped; the process is killed
            // below instead of going through them.
            if (defaultHandler != null && !defaultHandler.getClass().getName().startsWith("com.android.internal.os")) {
                // 将异常交给默认的捕捉器处理
                defaultHandler.uncaughtException(thread, throwable);
            }
            throwable.printStackTrace();
            // 手动杀死当前正在运行的进程
            android.os.Process.killProcess(android.os.Process.myPid());
            // 强制退出
            System.exit(10);
        } catch (Throwable ignored) {}
    }
}
