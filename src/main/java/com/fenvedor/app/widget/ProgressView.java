/*
 * A ProgressBar switched to indeterminate mode in its constructor, so it animates without any
 * progress value.
 */
package com.fenvedor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A running indicator for a step in progress.
 */
public final class ProgressView extends ProgressBar {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
