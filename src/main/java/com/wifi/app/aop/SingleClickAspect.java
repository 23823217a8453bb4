/*
 * An AspectJ around advice on every method annotated SingleClick. It either runs the method or
 * returns null without running it. A call's key is its last View argument if it has one; otherwise
 * it is the pair of target object and full method signature. A call is dropped when its key equals
 * that of the previous accepted call and less than a second has passed.
 */
package com.wifi.app.aop;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.Arrays;

/**
 * Drops a call to a method marked {@link SingleClick} that repeats the last one within 1 s: a
 * click on the same view, or otherwise the same method of the same object.
 */
@Aspect
public final class SingleClickAspect {

    private static final long INTERVAL_MS = 1000;

    /**
     * One aspect instance serves every annotated method, so these hold the last accepted call
     * app-wide.
     */
    private Object lastCall;
    private long lastTime;

    @Around("execution(@com.wifi.app.aop.SingleClick * *(..))")
    public Object aroundSingleClick(ProceedingJoinPoint point) throws Throwable {
        // When a View argument is present it replaces the method key, so two handlers given the
        // same view share one key.
        Object call = Arrays.asList(point.getThis(), point.getSignature().toLongString());
        for (Object arg : point.getArgs()) {
            if (arg instanceof View) {
                call = arg;
            }
        }
        long now = SystemClock.uptimeMillis();
        // A dropped call leaves lastTime unchanged, so the window counts from the last call that
        // ran: calls at 0, 600 and 1,100 ms run, drop, run.
        if (call.equals(lastCall) && now - lastTime < INTERVAL_MS) {
            return null;
        }
        lastCall = call;
        lastTime = now;
        return point.proceed();
    }
}
