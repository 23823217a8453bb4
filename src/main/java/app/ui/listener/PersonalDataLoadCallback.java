package app.ui.listener;

import com.fenvedor.app.ui.activity.PersonalDataActivity;

import com.fenvedor.app.helper.image.ImageLoader;
import com.project.app.net.model.ApiResponse;
import f.o.b.j.a_2;
import f.o.b.j.d_2;

public class PersonalDataLoadCallback extends a_2<ApiResponse<String>> {

    public final PersonalDataActivity activity;

    public PersonalDataLoadCallback(PersonalDataActivity activity, d_2 callback) {
        super(callback);
        this.activity = activity;
    }

    /**
     * Stores the response data as the avatar path first, because the image load reads the path
     * back from the activity.
     */
    @Override
    public void a(ApiResponse<String> response) {
        PersonalDataActivity.setAvatarPath(activity, response.getData());
        ImageLoader.with(activity.getActivity()).load(PersonalDataActivity.getAvatarPath(activity)).into(PersonalDataActivity.getAvatarView(activity));
    }
}
