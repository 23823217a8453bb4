/*
 * The listener keeps only the activity reference and passes the dialog and text along unchanged,
 * with no state of its own.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.PersonalDataActivity;

import com.fenvedor.app.ui.dialog.ResultPresenter;
import com.project.app.ui.dialog.InputDialogDefaults;
import base.CommonDialog;

/**
 * Takes ResultPresenter's input callback. Confirmed text goes to onNameConfirmed, and cancel falls back to
 * InputDialogDefaults.
 */
public final class PersonalDataPickerListener implements ResultPresenter.InputCallback {

    private final PersonalDataActivity activity;

    public PersonalDataPickerListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(CommonDialog dialog, String text) {
        activity.onNameConfirmed(dialog, text);
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        // The default receives this listener and the dialog, not the activity, so the activity is
        // not told of the cancel here.
        InputDialogDefaults.onCancel(this, dialog);
    }
}
