package com.fenvedor.app.ui.activity;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

public final class CopyActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
