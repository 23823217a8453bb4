package com.fenvedor.app.common;

import android.app.Application;

import app.util.AppContextHolder;

public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
    }
}
