/*
 * Builder collects texts and a callback, and then show() opens a CommonDialog with the
 * input_dialog layout. Button handlers are attached while the dialog is built, and the texts are
 * put on its views after it is shown. Each button dismisses the dialog first and then reports to
 * the callback; confirm also passes the input's current text.
 */
package com.fenvedor.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvedor.app.R;

import base.CommonDialog;

/**
 * The input dialog: a title, a content line, an input with its hint, and the cancel and confirm
 * buttons, whose texts can be set.
 */
public final class ResultPresenter {

    public interface InputCallback {

        void onConfirm(CommonDialog dialog, String inputText);

        void onCancel(CommonDialog dialog);
    }

    public static final class Builder {

        private final Context context;
        private String title;
        private String text;
        private String hint;
        private String positiveText;
        private String negativeText;
        /**
         * This can stay null, and then both buttons only dismiss the dialog. It is read at click
         * time, so a callback set after show() still takes effect.
         */
        private InputCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            // Texts are read only inside show(), so setting them afterwards does not change a
            // dialog already open. A null title leaves the title view empty.
            this.title = title;
            return this;
        }

        /** The content line above the input. */
        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCallback(InputCallback callback) {
            this.callback = callback;
            return this;
        }

        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog.DialogBuilder<Builder>(context)
                    .setLayout(R.layout.input_dialog)
                    .onClick(R.id.tv_input_cancel, (d, v) -> {
                        d.dismiss();
                        if (callback != null) {
                            callback.onCancel(d);
                        }
                    })
                    .onClick(R.id.tv_input_confirm, (d, v) -> {
                        d.dismiss();
                        if (callback != null) {
                            // The input is read when confirm is pressed, so it holds whatever was
                            // typed by then. An empty input gives an empty string.
                            callback.onConfirm(d, ((EditText) d.findViewById(R.id.et_input_message)).getText().toString());
                        }
                    })
                    .show();
            ((TextView) dialog.findViewById(R.id.tv_input_title)).setText(title);
            TextView content = dialog.findViewById(R.id.tv_input_content);
            content.setText(text);
            // A null or empty content line hides the view completely, so it takes no space above
            // the input.
            content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            ((EditText) dialog.findViewById(R.id.et_input_message)).setHint(hint);
            // A null button text keeps the layout's own label, while an empty string replaces it
            // with no text.
            if (positiveText != null) {
                ((TextView) dialog.findViewById(R.id.tv_input_confirm)).setText(positiveText);
            }
            if (negativeText != null) {
                ((TextView) dialog.findViewById(R.id.tv_input_cancel)).setText(negativeText);
            }
            // The dialog is returned so the caller can dismiss it or look up its views.
            return dialog;
        }
    }
}
