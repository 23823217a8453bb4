/*
 * Shows a random subset of the running apps as a cleanup list, lets the user select them, and
 * plays a speed-up animation that leads to the result page. loadRunningApps reads the apps on a
 * background task and pickRandomApps picks distinct entries from them. A handler post then fills
 * the adapter and labels on the main thread. Selection state is shared between allSelected, the
 * select-all box drawable and the adapter: onClick pushes the box state into the adapter, and
 * onSelectAllChanged pulls it back. startSpeedUp runs from the button, or by itself when the
 * intent extra "from" is "out".
 */
package com.fenvedor.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.http.response.AppInfoBean;

import app.adapter.CleanAdapter;
import app.util.AppInfoUtils;
import app.util.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc   : 清理后台页面
 */
@SuppressLint("SetTextI18n")
public final class MemoryCleanActivity extends MyActivity
        implements CleanAdapter.OnSelectChangedListener {

    public TextView percentageText;
    public AppCompatTextView currentAppText;
    public AppCompatImageButton selectAllBox;
    public RecyclerView recyclerView;
    public TextView speedUpButton;

    public CleanAdapter appAdapter;

    /**
     * Mirrors the select-all box and starts true, so the first tap on the box deselects every
     * item.
     */
    public boolean allSelected = true;

    /**
     * startSpeedUp makes this visible, and its visibility is also what guards against a second
     * start.
     */
    public LottieAnimationView lottieView;

    @Override
    public int getLayoutId() {
        return R.layout.memory_clean_fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.memory_clean_select_all_box) {
            // Flipping the flag, redrawing the box, applying it to every adapter item and then
            // reading back the selected count keeps box, adapter and button label in step.
            allSelected = !allSelected;
            selectAllBox.setBackgroundResource(allSelected ? R.drawable.checkbox_checked_ic : R.drawable.compound_normal_ic);
            appAdapter.selectAll(allSelected);
            speedUpButton.setText("加速" + "(" + appAdapter.getSelectedCount() + "个应用)");
        } else if (v.getId() == R.id.memory_clean_speed_up_btn) {
            startSpeedUp();
        }
    }

    @Override
    public void initData() {
        setAdEnabled(true);
        loadRunningApps();
    }

    @Override
    public void initView() {
        percentageText = findViewById(R.id.memory_clean_percentage);
        currentAppText = findViewById(R.id.memory_clean_current_live_app);
        selectAllBox = findViewById(R.id.memory_clean_select_all_box);
        recyclerView = findViewById(R.id.memory_clean_recycler_view);
        speedUpButton = findViewById(R.id.memory_clean_speed_up_btn);
        // The speed-up button and, below, the select-all box both route taps to onClick.
        setClickListeners(speedUpButton);
        lottieView = findViewById(R.id.memory_clean_lottie);
        appAdapter = new CleanAdapter(this);
        recyclerView.setAdapter(appAdapter);

        selectAllBox.setOnClickListener(this);
        // The adapter reports item toggles back through onSelectAllChanged.
        appAdapter.setListener(this);
    }

    /**
     * 展示百分比
     */
    private void showMemoryPercentage() {
        String memoryPercentage = AppInfoUtils.getMemoryUsage(this);
        percentageText.setText(memoryPercentage);
    }


    private void loadRunningApps() {
        // Reading running apps runs off the main thread; the view updates are posted back through
        // getHandler because Android views may only be touched on the main thread.
        TaskScheduler.execute(() -> {
            List<AppInfoBean> appInfos = AppInfoUtils.getRunningApps(MemoryCleanActivity.this);
            List<AppInfoBean> finalAppInfos = new CopyOnWriteArrayList<>();
            // The picked list is filled on the worker and only handed to the adapter inside the
            // posted block.
            pickRandomApps(finalAppInfos, appInfos);
            getHandler().post(() -> {
                appAdapter.setData(finalAppInfos);
                currentAppText.setText(appAdapter.getItemCount() + "");
                speedUpButton.setText("加速" + "(" + appAdapter.getAllItems().size() + "个应用)");
                percentageText.setText(appAdapter.getAllItems().size() + "款常住后台软件");
                Intent intent = getIntent();
                if (intent != null) {
                    String outType = intent.getStringExtra("from");
                    // Opened with extra from=out, the page starts the speed-up as soon as the list
                    // is shown instead of waiting for a tap.
                    if (!TextUtils.isEmpty(outType) && "out".equals(outType)) {
                        startSpeedUp();
                    }
                }
            });
        });
    }

    private void startSpeedUp() {
        // Already running: a second start would add a second listener and open the result twice.
        if (lottieView.getVisibility() == View.VISIBLE) {
            return;
        }
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setImageAssetsFolder("speed_up/images");
        lottieView.setAnimation("speed_up/data.json");
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Finishing after opening the result page means back from the result does not
                // return to this list.
                openActivity(MemoryCleanResultActivity.class);
                finish();
            }
        });
    }

    /**
     * 随机选出若干个不重复的应用
     */
    private void pickRandomApps(List<AppInfoBean> finalAppInfos, List<AppInfoBean> appInfos) {
        int totalSize = appInfos.size();
        // Caps the random list length by band of totalSize: up to 2 apps allows 2, up to 5 allows
        // 5, up to 10 allows 8, up to 20 allows 15, up to 30 allows 22, up to 40 allows 34, and
        // above 40 the full count.
        int indexSize = totalSize <= 2 ? 2 : (
                totalSize <= 5 ? 5 : (
                        totalSize <= 10 ? 8 : (
                                totalSize <= 20 ? 15 : (
                                        totalSize <= 30 ? 22 : (
                                                totalSize <= 40 ? 34 : totalSize
                                        )
                                )
                        )
                )
        );
        // 不能超过应用总数，否则选不出足够的不重复下标
        int count = Math.min(new Random().nextInt(indexSize) + 1, totalSize);
        // With 7 running apps indexSize is 8, nextInt(8)+1 gives 1 to 8, and the min clamps count
        // to 1 to 7; with no apps count is 0 and nothing is picked.
        List<Integer> indexes = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            pickRandomApp(finalAppInfos, totalSize, appInfos, indexes);
        }
        indexes.clear();
    }

    /**
     * Draws a random index and adds that app if the index is new; a repeated index recurses to
     * draw again, so each call records one new index. This ends only while unused indexes remain,
     * which the count cap in pickRandomApps keeps true.
     */
    public void pickRandomApp(List<AppInfoBean> finalAppInfos, int totalSize, List<AppInfoBean> appInfos, List<Integer> indexes) {
        int index = new Random().nextInt(totalSize);
        if (!indexes.contains(index)) {
            AppInfoBean app = appInfos.get(index);
            // A null entry is skipped but its index is still recorded, so the list can end up
            // shorter than count.
            if (app != null) {
                // The tag is the hash of the index text: index 3 gives "3".hashCode() = 51, stored
                // as "51".
                app.setTag(String.valueOf(index).hashCode() + "");
                finalAppInfos.add(app);
            }
            indexes.add(index);
        } else {
            pickRandomApp(finalAppInfos, totalSize, appInfos, indexes);
        }
    }

    @Override
    public void onSelectAllChanged(boolean isAllSelected) {
        // Any partial selection unchecks the box; an empty list counts as fully selected below,
        // since both counts are 0.
        if (!isAllSelected) {
            allSelected = false;
            selectAllBox.setBackgroundResource(R.drawable.compound_normal_ic);
        }
        // When every item is selected, every item is reselected and the box is checked again.
        if (appAdapter.getSelectedCount() == appAdapter.getAllItems().size()) {
            appAdapter.selectAll(true);
            allSelected = true;
            selectAllBox.setBackgroundResource(R.drawable.checkbox_checked_ic);
        }
        // The button count is refreshed whichever branch ran.
        speedUpButton.setText("加速" + "(" + appAdapter.getSelectedCount() + "个应用)");
    }

}
