/*
 * Draws its text through a horizontal LinearGradient shader set on its paint. The shader is
 * rebuilt on every size change, so the gradient always spans exactly the view's current width.
 */
package com.fenvedor.app.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text drawn with a left-to-right colour gradient.
 */
public final class GradientTextView extends AppCompatTextView {

    private static final int START_COLOR = 0xFF00C6FF;
    private static final int END_COLOR = 0xFF0072FF;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a width of 300 gives a gradient from x 0 to x 300, and CLAMP repeats the end
        // colours beyond that. Height plays no part.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }
}
