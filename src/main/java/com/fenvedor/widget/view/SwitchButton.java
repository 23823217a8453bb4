/*
 * A Switch whose own listener type receives the SwitchButton itself rather than a CompoundButton,
 * through a wrapping lambda.
 */
package com.fenvedor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A checkable switch that reports each change to its OnCheckedChangeListener.
 */
public final class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Each call replaces the framework listener, so only the latest listener receives changes.
        super.setOnCheckedChangeListener((button, checked) -> listener.onCheckedChanged(this, checked));
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
