/*
 * AspectJ advice woven around every method annotated CheckNet. It checks the active network before
 * the body runs and skips the body entirely when none is connected.
 */
package com.client.app.aop;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvedor.app.R;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import app.util.AppContextHolder;
import base.support.toast.ToastUtil;

/**
 * Runs a method marked {@link CheckNet} only with a connected network; without one it says so.
 */
@Aspect
public final class CheckNetAspect {

    @Around("execution(@com.client.app.aop.CheckNet * *(..))")
    public Object aroundCheckNet(ProceedingJoinPoint point) throws Throwable {
        NetworkInfo network = AppContextHolder.getContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // A missing network and a network that exists but is not connected are treated alike. The
        // body is skipped, and the caller receives null in place of the method's result.
        if (network == null || !network.isConnected()) {
            ToastUtil.show(R.string.network_unavailable);
            return null;
        }
        return point.proceed();
    }
}
