/*
 * Robolectric tests for the camera capture page. cameraReady grants the permissions, registers a
 * handler for ACTION_IMAGE_CAPTURE and points external storage at the public directory root. start
 * opens CameraActivity from an AboutActivity host through CameraActivity.start, then builds the
 * page from the intent the host tried to launch. answer replays the camera's reply to the page and
 * then hands the page's result to the host, which is what fires the callback. The callback writes
 * the captured and cancelled fields, so each test calls start only once and reads those fields
 * afterwards.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Set only by onCaptured, so it stays null unless the OK result reaches the host.
     */
    private File captured;
    /**
     * Set only by onCancel; the cancel test expects it true and the OK test expects it false.
     */
    private boolean cancelled;

    /** Grants the permissions, installs a camera app, and keeps DCIM under external storage as on a device. */
    static void cameraReady() {
        // Puts the shadow external storage root where the public directories live. The paths the
        // tests build from getExternalStoragePublicDirectory then match where the page creates its
        // files.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        // Gives the shadow package manager an activity that resolves ACTION_IMAGE_CAPTURE, so a
        // lookup for a camera app finds one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    /** Starts the camera page from a host screen, as CameraActivity.start does. */
    private Activity[] start() {
        // AboutActivity only serves as a host that can start activities for result.
        AboutActivity host = Robolectric.setupActivity(AboutActivity.class);
        CameraActivity.start(host, new CameraActivity.CaptureCallback() {
            @Override
            public void onCaptured(File file) {
                captured = file;
            }

            @Override
            public void onCancel() {
                cancelled = true;
            }
        });
        // Robolectric records started activities instead of launching them, so the test takes the
        // intent that CameraActivity.start asked the host to start and builds the page from it.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // Index 0 is the host and index 1 is the camera page; answer relies on this order.
        return new Activity[]{host, Robolectric.buildActivity(CameraActivity.class, intent).setup().get()};
    }

    /** Answers the capture with resultCode, then hands the page's result back to the host. */
    private static void answer(Activity[] pages, int resultCode) {
        // get, unlike peek, removes the capture request from the page's queue of requests.
        Intent capture = shadowOf(pages[1]).getNextStartedActivityForResult().intent;
        shadowOf(pages[1]).receiveResult(capture, resultCode, null);
        // The page must finish itself as soon as the camera answers, whatever the result code is.
        assertTrue(pages[1].isFinishing());
        // The page's own launch intent matches the request the host made, so the host receives
        // whatever code the page passed to setResult, with no data.
        shadowOf(pages[0]).receiveResult(pages[1].getIntent(), shadowOf(pages[1]).getResultCode(), null);
    }

    @Test
    public void captureGetsAFileProviderAddressAndOkScansTheFile() {
        cameraReady();
        Activity[] pages = start();
        // peek leaves the capture request queued so that answer can still take it later.
        Intent capture = shadowOf(pages[1]).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT is a content address of the app's file provider, not a plain file path.
        assertEquals("com.fenvedor.app.provider", uri.getAuthority());
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The file name is the address's last segment inside DCIM/Camera, and the file must
        // already exist before the camera answers.
        File file = new File(camera, uri.getLastPathSegment());
        assertTrue(file.exists());
        // The name is IMG_, then eight digits, an underscore, six digits and .jpg.
        assertTrue(file.getName(), file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // With true, createOutputFile uses the same stamp but with VID_ and .mp4.
        assertTrue(CameraActivity.createOutputFile(true).getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));

        answer(pages, Activity.RESULT_OK);
        // On RESULT_OK the page passes the file's path to the media scanner and reports the same
        // file to the callback.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        assertEquals(file, captured);
        assertFalse(cancelled);
    }

    @Test
    public void cancelDeletesTheFile() {
        cameraReady();
        Activity[] pages = start();
        // The page carries its output File in its launch intent as the serializable extra "file".
        File file = (File) pages[1].getIntent().getSerializableExtra("file");
        answer(pages, Activity.RESULT_CANCELED);
        // On RESULT_CANCELED the file created before the capture is deleted and only onCancel
        // runs.
        assertFalse(file.exists());
        assertTrue(cancelled);
        assertNull(captured);
    }

    @Test
    public void theCameraAsksForItsPermissionsAndOpensTheCaptureOnceGranted() {
        cameraReady();
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // All three permissions start denied, and the shadow is told to show a rationale for each
        // one.
        shadowOf(app).denyPermissions(permissions);
        for (String permission : permissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        AboutActivity host = Robolectric.setupActivity(AboutActivity.class);
        // Runs two rounds from the same host: the first denies all three permissions and the
        // second grants them.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            // The callback is null here because only the launch of the page is checked.
            CameraActivity.start(host, null);
            // Idling runs the posted work that makes the host start the system permission request.
            ShadowLooper.idleMainLooper();
            Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
            // The request asks for read storage, write storage and camera, in that order.
            assertArrayEquals(permissions, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
            if (answer == PackageManager.PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(permissions);
            }
            // Fakes the reply of the permission dialog in the intent form the platform uses, with
            // one result per permission.
            shadowOf(host).receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer, answer, answer}));
            ShadowLooper.idleMainLooper();
        }
        // The denied round leaves this toast.
        assertEquals("需要您同意相应权限才能为您提供服务", ShadowToast.getTextOfLatestToast());
        // Only the granted round starts the camera page, so exactly one page intent is queued and
        // the next read finds nothing.
        Intent page = shadowOf(host).getNextStartedActivityForResult().intent;
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, page).setup().get();
        // When the page is built with every permission granted, it goes straight to the capture
        // intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera).getNextStartedActivityForResult().intent.getAction());
    }
}
