/*
 * On success, stores the response data as the activity's avatar path and loads it into the avatar
 * view. Only onSucceed is overridden. The OnHttpListener is passed unchanged to HttpCallback.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.PersonalDataActivity;

import com.fenvedor.app.helper.image.ImageLoader;
import com.project.app.net.model.ApiResponse;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class PersonalDataLoadCallback extends HttpCallback<ApiResponse<String>> {

    public final PersonalDataActivity activity;

    public PersonalDataLoadCallback(PersonalDataActivity activity, OnHttpListener callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onSucceed(ApiResponse<String> response) {
        PersonalDataActivity.setAvatarPath(activity, response.getData());
        // Reads the path back through getAvatarPath, so the view shows exactly what the activity
        // stored.
        ImageLoader.with(activity.getActivity()).load(PersonalDataActivity.getAvatarPath(activity)).into(PersonalDataActivity.getAvatarView(activity));
    }
}
