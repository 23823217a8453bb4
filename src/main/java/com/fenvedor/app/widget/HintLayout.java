/*
 * Builds a full-size white overlay with a progress bar and a text on first use, adds it on top of
 * the content, and reuses it for both loading and retry. Loading shows the spinner, while retry
 * hides it and makes the overlay clickable with the given listener. showContent only hides the
 * overlay and leaves the content as it was.
 */
package com.fenvedor.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvedor.app.R;

/**
 * Lays a loading or retry hint over its content, or shows the content.
 */
public final class HintLayout extends FrameLayout {

    private LinearLayout mHintView;
    private ProgressBar mProgressView;
    private TextView mTextView;

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        show(R.string.hint_loading, true, null);
    }

    public void showRetry(OnClickListener listener) {
        show(R.string.hint_retry, false, listener);
    }

    public void showContent() {
        // Before any hint has been shown there is no overlay, so nothing happens here.
        if (mHintView != null) {
            mHintView.setVisibility(GONE);
        }
    }

    private void show(int text, boolean loading, OnClickListener listener) {
        // The overlay is built only once, and later calls update the same views. Being added last
        // places it above the children from the layout.
        if (mHintView == null) {
            mHintView = new LinearLayout(getContext());
            mHintView.setOrientation(LinearLayout.VERTICAL);
            mHintView.setGravity(Gravity.CENTER);
            mHintView.setBackgroundColor(Color.WHITE);
            mProgressView = new ProgressBar(getContext());
            mTextView = new TextView(getContext());
            mTextView.setTextColor(Color.DKGRAY);
            mHintView.addView(mProgressView);
            mHintView.addView(mTextView);
            addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mProgressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        mTextView.setText(text);
        mHintView.setOnClickListener(listener);
        // setOnClickListener(null) does not clear clickability by itself. The explicit call makes
        // the loading overlay ignore taps that an earlier retry state turned on.
        mHintView.setClickable(listener != null);
        mHintView.setVisibility(VISIBLE);
    }
}
