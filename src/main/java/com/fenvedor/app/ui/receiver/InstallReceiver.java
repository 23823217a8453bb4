/*
 * Starts GarbageCleanActivity from the activity given at construction whenever a package-added or
 * package-removed broadcast arrives. Any other action is ignored.
 */
package com.fenvedor.app.ui.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvedor.app.ui.activity.GarbageCleanActivity;

/**
 * 应用安装/卸载监听: an installed package leaves its installer file behind and a removed one its
 * residue, so both open the garbage clean screen; a change does nothing.
 */
public final class InstallReceiver extends BroadcastReceiver {

    /**
     * The screen is started from this activity, not from the context that onReceive receives,
     * which ties the receiver to the activity.
     */
    private final Activity activity;

    public InstallReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant means a null action matches neither case.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            activity.startActivity(new Intent(activity, GarbageCleanActivity.class));
        }
    }
}
