/*
 * Runs initLayout, initView and initData in that order during onCreate. It also adds helpers
 * shared by the screens: a main-thread Handler whose pending tasks are dropped in onDestroy, click
 * wiring that routes to this activity's onClick, activity starters, intent-extra readers, and a
 * callback form of startActivityForResult. Subclasses return a layout id, or 0 to build their own
 * content.
 */
package com.fenvedor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sets the layout that getLayoutId() names, then runs initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds pending result callbacks keyed by request code. Each entry lives from the start call
     * until its result arrives.
     */
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();

    /**
     * Request codes start at 0x8000 and go up by one for each start, so every pending callback has
     * its own key.
     */
    private int mNextRequestCode = 0x8000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        // A zero or negative id skips setContentView so the subclass can set its own content
        // later. getLayoutId is called twice here, so it should return the same value each time.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onClick(View view) {
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean runDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // Dropping every queued task here stops delayed runnables, such as the splash polling,
        // from running on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setOnClickListener(int... ids) {
        // Each id must name a view in the current content view, so this belongs in initView or
        // later.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setClickListeners(int... ids) {
        setOnClickListener(ids);
    }

    public void setClickListeners(View... views) {
        setOnClickListener(views);
    }

    public void setClickViews(View... views) {
        setOnClickListener(views);
    }

    public void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivity(Class<? extends Activity> clazz) {
        openActivity(clazz);
    }

    public void launchActivity(Class<? extends Activity> clazz) {
        openActivity(clazz);
    }

    /**
     * Starts the intent for a result, which goes to the callback with its result code and data.
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // Example: the first call registers code 0x8000 and the next registers 0x8001. Each
        // callback stays in the array until onActivityResult finds its code.
        int requestCode = mNextRequestCode++;
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            // The entry is removed before the callback runs, so each callback fires at most once.
            // Codes not in the array go on to the default handling.
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getString(String name) {
        // getString, getStringExtra and getIntentString all read the same extra and return null
        // when it is absent.
        return getIntent().getStringExtra(name);
    }

    public String getStringExtra(String name) {
        return getIntent().getStringExtra(name);
    }

    public String getIntentString(String name) {
        return getIntent().getStringExtra(name);
    }

    public int getIntExtra(String name) {
        // An absent extra reads as 0 here and as false in getBooleanExtra.
        return getIntent().getIntExtra(name, 0);
    }

    public boolean getBooleanExtra(String name) {
        return getIntent().getBooleanExtra(name, false);
    }

    public Serializable getSerializableExtra(String name) {
        return getIntent().getSerializableExtra(name);
    }

    public ArrayList<String> getStringListExtra(String name) {
        return getIntent().getStringArrayListExtra(name);
    }

    public interface OnActivityCallback {

        void onActivityResult(int resultCode, Intent data);
    }
}
