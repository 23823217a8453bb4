package com.fenvedor.app.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.rd.PageIndicatorView;

import base.core.app.annotation.TrackClick;
import modules.core.app.ui.pager.GuideAdapter;

/**
 * 用户引导页
 */
public final class GuideActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    public ViewPager mViewPager;
    public PageIndicatorView mIndicatorView;
    public View mCompleteView;

    public GuideAdapter mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initView() {
        mViewPager = findViewById(R.id.vp_guide_pager);
        mIndicatorView = findViewById(R.id.pv_guide_indicator);
        mCompleteView = findViewById(R.id.btn_guide_complete);
        setClickListeners(new View[]{mCompleteView});
        mIndicatorView.setViewPager(mViewPager);
    }

    @Override
    public void initData() {
        mPagerAdapter = new GuideAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        if (v == mCompleteView) {
            openActivity(HomeActivity.class);
            finish();
        }
    }

    //---------------ViewPager监听器---------------------
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mViewPager.getCurrentItem() == mPagerAdapter.getCount() - 1 && positionOffsetPixels > 0) {
            mCompleteView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mCompleteView.setVisibility(mViewPager.getCurrentItem() == mPagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
