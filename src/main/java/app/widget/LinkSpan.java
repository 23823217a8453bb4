/*
 * Subclasses supply onLinkClick. SpanStyle resolves the colours through resolveColors and flips
 * pressed during a touch, and updateDrawState then picks the colour on each redraw.
 */
package app.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable run of text drawn in one colour, and in another while pressed. The colours are
 * resources, resolved by {@link SpanStyle} when the text is shown.
 */
public abstract class LinkSpan extends ClickableSpan {

    public final int colorRes;
    public final int pressedColorRes;
    /**
     * Stays 0 until resolveColors runs, so a span used without SpanStyle draws transparent.
     */
    private int color;
    private int pressedColor;
    boolean pressed;

    public LinkSpan(int colorRes, int pressedColorRes) {
        this.colorRes = colorRes;
        this.pressedColorRes = pressedColorRes;
    }

    void resolveColors(Context context) {
        color = context.getColor(colorRes);
        pressedColor = context.getColor(pressedColorRes);
    }

    public abstract void onLinkClick(View widget);

    @Override
    public void onClick(@NonNull View widget) {
        onLinkClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(pressed ? pressedColor : color);
        // Links are told apart by colour only and are never underlined.
        ds.setUnderlineText(false);
    }
}
