/*
 * Sends FormDialog confirms for a SettingActivity to onDialogConfirmed with both strings
 * unchanged, and passes cancel to FormDialogDefaults. Its only difference from SettingFormListener
 * is the activity method called.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.SettingActivity;

import com.project.app.ui.dialog.FormDialog;
import com.project.app.ui.dialog.FormDialogDefaults;
import base.CommonDialog;

public final class SettingDialogListener implements FormDialog.OnListener {

    private final SettingActivity activity;

    public SettingDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(CommonDialog dialog, String first, String second) {
        activity.onDialogConfirmed(dialog, first, second);
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        FormDialogDefaults.onCancel(this, dialog);
    }
}
