/*
 * Extends LinkMovementMethod. initialize resolves each LinkSpan's colours when the text is
 * attached. onTouchEvent marks the span under a finger-down as pressed and clears it once the
 * finger lifts or the touch is cancelled, while the base class still handles selection and the
 * click itself.
 */
package app.widget;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * How a text with {@link LinkSpan}s behaves: its links get their colours, the touched link shows
 * its pressed colour, and a tap on a link calls it.
 */
public class SpanStyle extends LinkMovementMethod {

    /**
     * The single span currently drawn pressed, so one SpanStyle tracks one touch at a time.
     */
    private LinkSpan pressedSpan;

    @Override
    public void initialize(TextView widget, Spannable text) {
        super.initialize(widget, text);
        for (LinkSpan span : text.getSpans(0, text.length(), LinkSpan.class)) {
            span.resolveColors(widget.getContext());
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts touch coordinates to text-layout coordinates by removing the padding and
            // adding the scroll, then looks up the line and character offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            LinkSpan[] spans = buffer.getSpans(offset, offset, LinkSpan.class);
            setPressed(widget, spans.length > 0 ? spans[0] : null);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The base method runs first so that, on a lift, the link's click fires before its
            // pressed look is cleared.
            boolean handled = super.onTouchEvent(widget, buffer, event);
            setPressed(widget, null);
            return handled;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private void setPressed(TextView widget, LinkSpan span) {
        if (pressedSpan != null) {
            pressedSpan.pressed = false;
        }
        pressedSpan = span;
        if (span != null) {
            span.pressed = true;
        }
        // Redraws so that updateDrawState picks up the changed flag.
        widget.invalidate();
    }
}
