package com.fenvedor.app.ui.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import app.support.AppInfo;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

public final class AboutActivity extends MyActivity {

    public TextView mVersionView;

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
        mVersionView = findViewById(R.id.tv_version);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        setTitle("");
        mVersionView.setText("版本号：" + AppInfo.getVersionName());
    }
}
