/*
 * Saves its current text, disables itself and posts itself as a Runnable that shows one second
 * fewer each second. At zero it restores the saved text and enables itself again.
 */
package com.fenvedor.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvedor.app.R;

/**
 * A clickable text that counts down the seconds after start(), disabled meanwhile, and then shows
 * its own text again.
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = TOTAL_SECONDS;
        post(this);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            setText(mRecordText);
            setEnabled(true);
        } else {
            // The post-decrement shows the current value first, so the display runs 60, 59 down to
            // 1. The run at zero then restores the text, about 60 seconds after start.
            setText(getContext().getString(R.string.countdown_format, mCurrentSecond--));
            postDelayed(this, 1000);
        }
    }
}
