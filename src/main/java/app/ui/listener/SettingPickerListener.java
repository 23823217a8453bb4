/*
 * Forwards picker choices for a SettingActivity to onOptionSelected along with the position, and
 * sends cancel to PickerDialogDefaults.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.SettingActivity;

import com.project.app.ui.dialog.PickerDialog;
import com.project.app.ui.dialog.PickerDialogDefaults;
import base.CommonDialog;

public final class SettingPickerListener implements PickerDialog.OnListener {

    private final SettingActivity activity;

    public SettingPickerListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(CommonDialog dialog, int position, Object data) {
        // The cast requires the item to be a String or null, or a ClassCastException is thrown.
        activity.onOptionSelected(dialog, position, (String) data);
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        PickerDialogDefaults.onCancel(this, dialog);
    }
}
