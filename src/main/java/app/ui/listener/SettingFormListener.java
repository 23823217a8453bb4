/*
 * Sends FormDialog confirms for a SettingActivity to onFormConfirmed with both strings unchanged,
 * and passes cancel to FormDialogDefaults. Its only difference from SettingDialogListener is the
 * activity method called.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.SettingActivity;

import com.project.app.ui.dialog.FormDialog;
import com.project.app.ui.dialog.FormDialogDefaults;
import base.CommonDialog;

public final class SettingFormListener implements FormDialog.OnListener {

    private final SettingActivity activity;

    public SettingFormListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(CommonDialog dialog, String first, String second) {
        activity.onFormConfirmed(dialog, first, second);
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        FormDialogDefaults.onCancel(this, dialog);
    }
}
