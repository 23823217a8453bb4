/*
 * Base for fragments of a host activity of type A. onCreateView inflates the layout id the
 * subclass returns, and onViewCreated then calls initView before initData, so views exist before
 * data is loaded. A main-thread Handler is shared with subclasses, and its pending work is dropped
 * in onDestroy. The fragment is its own click listener: the helpers register it on views by id or
 * directly, and subclasses override onClick.
 */
package com.fenvedor.app.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.support.toast.ToastUtil;

/**
 * A tab or page of a host activity A: inflates getLayoutId(), then runs initView() and initData().
 */
public abstract class BaseFragment<A extends Activity> extends Fragment implements View.OnClickListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so nothing posted through
        // getHandler runs after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public <V extends View> V findViewById(int id) {
        // getView is the root returned by onCreateView, so this works only from onViewCreated
        // until the view is destroyed.
        return getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    public A getHostActivity() {
        return getAttachActivity();
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onClick(View view) {
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // Every id must exist in this fragment's view, because the listener is set on the
            // result without a null check.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setClickListeners(int... ids) {
        setOnClickListener(ids);
    }

    public void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void showToast(int id) {
        ToastUtil.show(id);
    }

    /** Called when the page's switch changes. */
    public void onSwitchChanged(boolean checked) {
    }

    /** This base shows no dialog of its own. */
    public boolean isDialogShowing() {
        return false;
    }

    public void hideDialog() {
    }

    public boolean isInteractive() {
        return false;
    }

    public boolean shouldSkipLoad() {
        return false;
    }

    public boolean hasNoTitleBar() {
        return false;
    }
}
