/*
 * Routes image-picker results for a PersonalDataActivity. The raw selected list goes straight to
 * onAvatarSelected. Cancel goes to the empty ImageSelectCallbacks hook, so the activity sees
 * nothing.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.ImageSelectActivity;
import com.fenvedor.app.ui.activity.PersonalDataActivity;

import java.util.List;

public final class PersonalDataImageListener implements ImageSelectActivity.OnImageSelectListener {

    private final PersonalDataActivity activity;

    public PersonalDataImageListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(List list) {
        activity.onAvatarSelected(list);
    }

    @Override
    public void onCancel() {
        ImageSelectCallbacks.handleImageSelectCancel(this);
    }
}
