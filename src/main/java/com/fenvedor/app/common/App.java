/*
 * Initializes AppContextHolder before anything else. Then, only if the user has already agreed, it
 * runs the post-agreement setup from PrivacyDialogs on every process start.
 */
package com.fenvedor.app.common;

import android.app.Application;

import app.util.AppContextHolder;
import app.util.AppPrefs;
import app.util.PrivacyDialogs;

public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        if (AppPrefs.isAgreed()) {
            PrivacyDialogs.onAgreementStored(this);
        }
    }
}
