/*
 * A Dialog on CommonDialogTheme, with a builder that only stores settings until create. create
 * makes a new dialog on every call and sets the content view first. It then applies the cancel
 * rules, the window gravity, animation and width, and the registered click and key listeners. The
 * spannable text comes last, because it and the listeners need the content view in place. Subclass
 * builders override create to fill their own views.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvedor.app.R;

import app.widget.SpanStyle;

/**
 * A dialog showing one content layout, built with {@link DialogBuilder}.
 */
public class CommonDialog extends Dialog {

    /** Called when the view with the registered id is clicked. */
    public interface OnClickListener<V extends View> {
        void onClick(CommonDialog dialog, V view);
    }

    /** Gets each key event the dialog receives; true consumes it. */
    public interface OnKeyListener {
        boolean onKey(CommonDialog dialog, KeyEvent event);
    }

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
    }

    public static class DialogBuilder<T> {

        private final Context context;
        private int layoutId;
        private int animStyle;
        /**
         * By default the dialog is centred, takes its width from the theme (widthFraction 0,
         * fullWidth false), and can be cancelled by back and by touching outside.
         */
        private int gravity = Gravity.CENTER;
        private float widthFraction;
        private boolean fullWidth;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Keyed by view id, so registering the same id again replaces its listener. Every id must
         * exist in the layout, because create looks each one up and sets its listener without a
         * check.
         */
        private final SparseArray<OnClickListener<? extends View>> clickListeners = new SparseArray<>();
        private OnKeyListener keyListener;
        /**
         * Only one text is kept, so a second setSpannable replaces the first.
         */
        private java.util.function.Consumer<CommonDialog> spannable;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder<T> setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** A window-animation style, e.g. {@link base.style.DialogStyles#DEFAULT_STYLE}. */
        public DialogBuilder<T> setStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public DialogBuilder<T> setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The dialog's width as a fraction of the screen's width. */
        public DialogBuilder<T> setWidth(float fraction) {
            this.widthFraction = fraction;
            return this;
        }

        public DialogBuilder<T> setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public DialogBuilder<T> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder<T> setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public <V extends View> DialogBuilder<T> onClick(int viewId, OnClickListener<V> listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public DialogBuilder<T> setOnKeyListener(OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        @SuppressWarnings("unchecked")
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setContentView(layoutId);
            // Touch-outside first: enabling it makes a dialog cancelable again.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.windowAnimations = animStyle;
            // fullWidth wins over a fraction. A fraction of 0.8 on a 1080-pixel-wide screen gives
            // 864 pixels, and with neither set the theme's width stays.
            if (fullWidth) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (widthFraction > 0) {
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthFraction);
            }
            window.setAttributes(params);
            for (int i = 0; i < clickListeners.size(); i++) {
                // The cast is needed because listeners for different view types share one array;
                // each listener receives the clicked view as a View.
                OnClickListener<View> listener = (OnClickListener<View>) clickListeners.valueAt(i);
                dialog.findViewById(clickListeners.keyAt(i)).setOnClickListener(v -> listener.onClick(dialog, v));
            }
            if (keyListener != null) {
                // The adapter drops the key code and the Dialog argument, so the listener reads
                // the code from the event and gets the CommonDialog.
                dialog.setOnKeyListener((d, keyCode, event) -> keyListener.onKey(dialog, event));
            }
            if (spannable != null) {
                spannable.accept(dialog);
            }
            return dialog;
        }

        /**
         * Calls create on this instance, so a subclass's create override also runs here.
         */
        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Puts text in the TextView viewId, its {@link app.widget.LinkSpan}s clickable through
         * style, and colorRes behind a pressed link.
         */
        public DialogBuilder<T> setSpannable(int viewId, CharSequence text, SpanStyle style, int colorRes) {
            // The work runs during create rather than now, because the dialog and its views do not
            // exist yet.
            spannable = dialog -> {
                TextView textView = dialog.findViewById(viewId);
                textView.setHighlightColor(context.getColor(colorRes));
                // The movement method is set before the text, so that setting the text runs
                // SpanStyle.initialize on it and resolves the link colours.
                textView.setMovementMethod(style);
                textView.setText(text instanceof Spannable ? text : new SpannableString(text));
            };
            return this;
        }
    }
}
