/*
 * Bridges AddressDialog results to a PersonalDataActivity. The dialog with the chosen province,
 * city and area passes unchanged to onAddressConfirmed. Cancel is handed to
 * AddressDialogDefaults.onCancel with this listener and the dialog, and the activity is not told.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.PersonalDataActivity;

import com.project.app.ui.dialog.AddressDialog;
import com.project.app.ui.dialog.AddressDialogDefaults;
import base.CommonDialog;

public final class PersonalDataFormListener implements AddressDialog.OnListener {

    private final PersonalDataActivity activity;

    public PersonalDataFormListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(CommonDialog dialog, String province, String city, String area) {
        activity.onAddressConfirmed(dialog, province, city, area);
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        AddressDialogDefaults.onCancel(this, dialog);
    }
}
