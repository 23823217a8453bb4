/*
 * Wraps CommonDialog.DialogBuilder for a yes/no dialog at 80% of the screen width. The button
 * handlers are registered in the constructor. The four texts are applied in create, which the base
 * show also calls, so every setter must come before create or show.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.fenvedor.app.R;

import base.CommonDialog;
import base.style.DialogStyles;

/**
 * A question with a title, a message and two buttons; either button closes the dialog and tells
 * the listener.
 */
public final class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onConfirm(CommonDialog dialog);

        void onCancel(CommonDialog dialog);
    }

    public static final class AlertDialogBuilder extends CommonDialog.DialogBuilder<AlertDialogBuilder> {

        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private ConfirmDialogListener listener;

        public AlertDialogBuilder(Context context) {
            super(context);
            setLayout(R.layout.confirm_dialog);
            setStyle(DialogStyles.DEFAULT_STYLE);
            setWidth(0.8f);
            // Both handlers read the listener field only when clicked, so setListener may come
            // after construction but must be called before a button is tapped. Dismissing first
            // means the dialog is already closed when the listener runs.
            onClick(R.id.tv_confirm_ok, (dialog, view) -> {
                dialog.dismiss();
                listener.onConfirm(dialog);
            });
            onClick(R.id.tv_confirm_cancel, (dialog, view) -> {
                dialog.dismiss();
                listener.onCancel(dialog);
            });
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialogBuilder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public AlertDialogBuilder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public AlertDialogBuilder setListener(ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public CommonDialog create() {
            // A text left unset is passed as null and shows as empty.
            CommonDialog dialog = super.create();
            ((TextView) dialog.findViewById(R.id.tv_confirm_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_confirm_message)).setText(message);
            ((TextView) dialog.findViewById(R.id.tv_confirm_ok)).setText(positiveText);
            ((TextView) dialog.findViewById(R.id.tv_confirm_cancel)).setText(negativeText);
            return dialog;
        }
    }
}
