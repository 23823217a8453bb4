/*
 * Places two TextViews in a FrameLayout, one at the start edge and one at the end, both centred
 * vertically. They are filled from the bar_leftText and bar_rightText XML attributes, and only the
 * right text can be changed or read afterwards.
 */
package com.fenvedor.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvedor.app.R;

/**
 * A settings row: a label on the left and its value on the right.
 */
public final class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftView = new TextView(context);
        mRightView = new TextView(context);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // The attributes are read once, here. An attribute left out gives null, which leaves that
        // side empty. The array is recycled right after, so it must not be read later.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(array.getString(R.styleable.SettingBar_bar_leftText));
        mRightView.setText(array.getString(R.styleable.SettingBar_bar_rightText));
        array.recycle();
    }

    public void setRightText(CharSequence text) {
        mRightView.setText(text);
    }

    public String getRightText() {
        // Returns the text as currently shown, or an empty string if nothing was set.
        return mRightView.getText().toString();
    }
}
