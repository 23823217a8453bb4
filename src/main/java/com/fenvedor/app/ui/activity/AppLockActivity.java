package com.fenvedor.app.ui.activity;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

public final class AppLockActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return R.layout.app_lock_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
