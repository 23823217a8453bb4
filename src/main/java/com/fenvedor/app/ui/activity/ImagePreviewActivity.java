package com.fenvedor.app.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.rd.PageIndicatorView;

import lib.core.app.annotation.TrackAction;
import lib.core.app.annotation.TrackPage;
import modules.core.app.ui.pager.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * 图片预览
 */
public final class ImagePreviewActivity extends MyActivity  {
    public ViewPager mViewPager;
    public PageIndicatorView mIndicatorView;

    /**
     * 根据一个图片路径启动
     */
    public static void startWithSinglePicture(Context context, String picture) {
        ArrayList<String> pictureList = new ArrayList<>(1);
        pictureList.add(picture);
        startWithPictures(context, pictureList);
    }

    /**
     * 根据图片路径集合启动
     */
    public static void startWithPictures(Context context, ArrayList<String> list) {
        startAtIndex(context, list, 0);
    }

    @TrackPage
    @TrackAction
    public static void startAtIndex(Context context, ArrayList<String> list, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("picture", list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @NonNull
    @Override
    public ImmersionBar createImmersionBar() {
        return super.createImmersionBar().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void initView() {
        mViewPager = findViewById(R.id.vp_image_preview_pager);
        mIndicatorView = findViewById(R.id.pv_image_preview_indicator);

        // 给 ViewPager 设置指示器
        mIndicatorView.setViewPager(mViewPager);
    }

    @Override
    public void initData() {

        ArrayList<String> pictureList = getStringListExtra("picture");
        int index = getIntExtra("index");

        if (pictureList == null || pictureList.size() <= 0) {
            finish();
            return;
        }

        mViewPager.setAdapter(new ImagePagerAdapter(this, pictureList));
        if (index != 0 && index <= pictureList.size()) {
            mViewPager.setCurrentItem(index);
        }
    }


}
