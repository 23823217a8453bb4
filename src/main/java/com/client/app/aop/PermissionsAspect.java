/*
 * Advice woven around each method annotated Permissions. It picks an activity, asks the permission
 * library for the listed permissions, and runs the method later from the grant callback, so the
 * caller returns before the body runs. A refusal either opens the app's settings page or shows a
 * toast, depending on whether the system will still ask.
 */
package com.client.app.aop;

import android.app.Activity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.List;

import base.support.permission.PermissionCallback;
import base.support.permission.PermissionRequest;
import base.support.toast.ToastUtil;

/**
 * Runs a method marked {@link Permissions} once its permissions are granted; they are asked for
 * from the activity among its arguments, or the activity it belongs to.
 */
@Aspect
public final class PermissionsAspect {

    @Around("execution(@com.client.app.aop.Permissions * *(..)) && @annotation(permissions)")
    public void aroundPermissions(ProceedingJoinPoint point, Permissions permissions) {
        // The target object is the first choice. Any Activity argument replaces it, and when there
        // are several the last one wins.
        Activity activity = point.getThis() instanceof Activity ? (Activity) point.getThis() : null;
        for (Object arg : point.getArgs()) {
            if (arg instanceof Activity) {
                activity = (Activity) arg;
            }
        }
        // Copied into an effectively final local so the anonymous callback can capture it.
        Activity host = activity;
        PermissionRequest.with(host).permission(permissions.value()).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant runs nothing; the method runs only when every listed permission
                // was granted.
                if (all) {
                    try {
                        point.proceed();
                    } catch (Throwable e) {
                        // proceed declares Throwable, which this callback cannot throw, so any
                        // failure is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (never) {
                    PermissionRequest.openSettings(host);
                } else {
                    ToastUtil.show("需要您同意相应权限才能为您提供服务");
                }
            }
        });
    }
}
