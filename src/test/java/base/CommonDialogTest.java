package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.widget.LinkSpan;
import app.widget.SpanStyle;
import base.style.DialogStyles;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void eachClickIdCallsItsOwnListenerWithTheDialog() {
        List<Object> calls = new ArrayList<>();
        CommonDialog dialog = new CommonDialog.DialogBuilder<>(activity)
                .setCancelable(false)
                .setWidth(0.5f)
                .setLayout(R.layout.sys_alert_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .onClick(R.id.bt_flow_cancel, (d, v) -> calls.add("cancel"))
                .onClick(R.id.bt_flow_ok, (d, v) -> {
                    calls.add(d);
                    calls.add(v.getId());
                    d.dismiss();
                })
                .setOnKeyListener((d, event) -> calls.add(event.getKeyCode()))
                .show();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, dialog.getWindow().getAttributes().width);
        assertEquals(DialogStyles.DEFAULT_STYLE, dialog.getWindow().getAttributes().windowAnimations);

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.findViewById(R.id.bt_flow_ok).performClick();
        assertEquals(3, calls.size());
        assertEquals(KeyEvent.KEYCODE_BACK, calls.get(0));
        assertSame(dialog, calls.get(1));
        assertEquals(R.id.bt_flow_ok, calls.get(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void spannableTextShowsTheDialogWithColouredClickableLinks() {
        List<View> clicked = new ArrayList<>();
        LinkSpan link = new LinkSpan(R.color.red, R.color.blue3) {
            @Override
            public void onLinkClick(View p1) {
                clicked.add(p1);
            }
        };
        SpannableString text = new SpannableString("read 《用户协议》 first");
        text.setSpan(link, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CommonDialog dialog = new CommonDialog.DialogBuilder<>(activity)
                .setLayout(R.layout.agreement_dialog)
                .setFullWidth(true)
                .setSpannable(R.id.tv_spannable, text, new SpanStyle(), R.color.white00).show();
        assertTrue(dialog.isShowing());
        TextView view = dialog.findViewById(R.id.tv_spannable);
        assertEquals(text.toString(), view.getText().toString());
        assertTrue(view.getMovementMethod() instanceof SpanStyle);

        TextPaint paint = new TextPaint();
        link.updateDrawState(paint);
        assertEquals(activity.getColor(R.color.red), paint.getColor());
        ((Spanned) view.getText()).getSpans(0, text.length(), LinkSpan.class)[0].onClick(view);
        assertSame(view, clicked.get(0));
    }
}
