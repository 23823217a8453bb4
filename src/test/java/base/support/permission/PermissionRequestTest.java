package base.support.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fenvedor.app.ui.activity.AppLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private final List<String> answers = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean all) {
            answers.add("granted " + permissions + " " + all);
        }

        @Override
        public void onDenied(List<String> permissions, boolean never) {
            answers.add("denied " + permissions + " " + never);
        }
    };

    @Test
    public void grantedPermissionsAreReportedAtOnce() {
        Activity activity = Robolectric.setupActivity(AppLockActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionRequest.with(activity).permission(Manifest.permission.CAMERA).request(callback);
        assertEquals("[granted [android.permission.CAMERA] true]", answers.toString());
    }

    @Test
    public void thePlatformsAnswerIsReported() {
        Activity activity = Robolectric.setupActivity(AppLockActivity.class);
        PermissionRequest.with(activity).permission(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION).request(callback);
        ShadowLooper.idleMainLooper();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        assertEquals("[granted [android.permission.CAMERA] false, denied [android.permission.ACCESS_FINE_LOCATION] true]", answers.toString());
    }
}
