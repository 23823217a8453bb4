/*
 * Forwards picker choices for a StatusActivity to onOptionSelected, passing the item uncast as
 * Object with its position. Cancel goes to PickerDialogDefaults along with this listener.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.StatusActivity;

import com.project.app.ui.dialog.PickerDialog;
import com.project.app.ui.dialog.PickerDialogDefaults;
import base.CommonDialog;

public final class StatusPickerListener implements PickerDialog.OnListener {

    private final StatusActivity activity;

    public StatusPickerListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(CommonDialog dialog, int position, Object data) {
        activity.onOptionSelected(dialog, position, data);
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        PickerDialogDefaults.onCancel(this, dialog);
    }
}
