package com.fenvedor.app.common;

import com.fenvedor.base.BaseActivity;

/**
 * The base of the app's screens.
 */
public abstract class MyActivity extends BaseActivity {
}
