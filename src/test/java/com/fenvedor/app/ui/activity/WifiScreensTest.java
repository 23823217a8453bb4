/*
 * Robolectric tests of the QR code scanner, the shared-password page, the device list and the
 * six-step safety check. QR tests feed decoded text or an album picture to QrCodeActivity and read
 * the password-page intent it starts. The device tests depend on a background ARP scan. await
 * polls it with real sleeps while draining the main looper, and devicesText builds the expected
 * header from ArpScanner.readArpTable plus one for this device. idle advances the main looper
 * clock so that timed reveals can be stepped through.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.support.ArpScanner;

@RunWith(RobolectricTestRunner.class)
public class WifiScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        // idleFor advances the looper clock and runs the messages that fall due within that time.
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper run until the device scan's result has arrived. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // This allows up to 100 rounds of 50 ms, about 5 s of real time. The sleep lets the scan
        // thread progress, and idle(0) runs what that thread posted to the main looper. If the
        // condition still fails, the assertTrue fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The steps whose result shows and whose progress is gone. */
    private static int revealedSteps(Activity activity) {
        int[] results = {R.id.end_view1, R.id.end_view2, R.id.end_view3, R.id.end_view4, R.id.end_view5, R.id.end_view6};
        int[] progress = {R.id.progress1, R.id.progress2, R.id.progress3, R.id.progress4, R.id.progress5, R.id.progress6};
        int count = 0;
        for (int i = 0; i < results.length; i++) {
            // A step counts only when its result view shows and its progress view is gone, so a
            // step caught halfway counts as zero.
            if (activity.findViewById(results[i]).getVisibility() == View.VISIBLE && activity.findViewById(progress[i]).getVisibility() == View.GONE) {
                count++;
            }
        }
        return count;
    }

    private static String devicesText() {
        // The one added is this device, which the device test expects as the first row. For
        // example, three ARP entries give "发现4台设备连接".
        return "发现" + (ArpScanner.readArpTable().size() + 1) + "台设备连接";
    }

    @Test
    public void qrCodeAsksForTheCameraAndOpensThePasswordPageForWifiCodes() {
        // With the camera denied, the activity must request it, and the request intent lists
        // camera, write storage and read storage in that order.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        QrCodeActivity activity = Robolectric.setupActivity(QrCodeActivity.class);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getNextStartedActivityForResult().intent
                        .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));

        activity.onScanQRCodeSuccess("http://example.invalid/");
        // Text that is not a Wi-Fi code only shows this toast and starts nothing.
        assertEquals("请扫描分享WIFI二维码", ShadowToast.getTextOfLatestToast());

        // S: gives the name and P: gives the password of the started intent, and the scanner
        // finishes afterwards.
        activity.onScanQRCodeSuccess("WIFI:S:Home;P:secret;;");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Home", intent.getStringExtra("Wifi_Name"));
        assertEquals("secret", intent.getStringExtra("Wifi_Pass"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qrCodeDecodesAPictureFromTheAlbum() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("WIFI:S:Cafe;P:latte;;", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set modules are painted black (0) and the rest white. matrix.get takes x first,
                // which matches setRGB.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File picture = folder.newFile("code.png");
        ImageIO.write(image, "png", picture);
        QrCodeActivity activity = Robolectric.setupActivity(QrCodeActivity.class);

        // A right click with a null view opens ImageSelectActivity for a result. The file path is
        // then sent back in the "picture" string list, as that activity would return it.
        activity.onRightClick(null);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picture", new ArrayList<>(Collections.singletonList(picture.getPath()))));

        // Decoding the returned picture must lead to the same password-page intent as a camera
        // scan.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Cafe", intent.getStringExtra("Wifi_Name"));
        assertEquals("latte", intent.getStringExtra("Wifi_Pass"));
    }

    @Test
    public void passwordPageShowsTheSharedNetworkAndConnects() {
        Intent intent = new Intent(app, WifiPasswordActivity.class).putExtra("Wifi_Name", "Home").putExtra("Wifi_Pass", "secret");
        WifiPasswordActivity activity = Robolectric.buildActivity(WifiPasswordActivity.class, intent).setup().get();
        assertEquals("Home", activity.nameBar.getRightText());
        assertEquals("secret", activity.passwordBar.getRightText());
        activity.connectButton.performClick();
        assertEquals(WifiConnectActivity.class.getName(), next(activity));

        // An empty name shows the parse-error toast and finishes the page. The reset makes sure
        // that the toast checked after the missing-name case comes from that case.
        intent.putExtra("Wifi_Name", "");
        WifiPasswordActivity empty = Robolectric.buildActivity(WifiPasswordActivity.class, intent).setup().get();
        assertEquals("解析错误请从新扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        ShadowToast.reset();
        intent.removeExtra("Wifi_Name");
        assertTrue(Robolectric.buildActivity(WifiPasswordActivity.class, intent).setup().get().isFinishing());
        assertEquals("解析错误请从新扫描", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void devicePageListsTheScannedDevicesThisOneFirst() throws Exception {
        RubWifiManageActivity activity = Robolectric.setupActivity(RubWifiManageActivity.class);
        // The adapter is filled only after the background scan reports back.
        await(() -> activity.adapter.getItemCount() > 0);
        assertEquals(devicesText(), activity.deviceCountText.getText().toString());
        assertEquals(ArpScanner.readArpTable().size() + 1, activity.adapter.getItemCount());
        // The first row is this device, shown as Build.MODEL and labelled "本机".
        assertEquals(Build.MODEL, ((TextView) activity.deviceList.findViewById(R.id.ic_rub_name)).getText().toString());
        assertEquals("本机", ((TextView) activity.deviceList.findViewById(R.id.ic_rub_nice_name)).getText().toString());
        activity.onRightClick(null);
        assertEquals(BrowserActivity.class.getName(), next(activity));
    }

    @Test
    public void safetyCheckRevealsSixStepsCountsDevicesAndLinks() throws Exception {
        WifiSafeActivity activity = Robolectric.setupActivity(WifiSafeActivity.class);
        // Some steps may already show after setup, so the checks count steps relative to this
        // number.
        int shown = revealedSteps(activity);
        idle(666);
        // The test expects one more step after 666 ms of looper time, and all six after a further
        // 6 × 666 ms.
        assertEquals(shown + 1, revealedSteps(activity));
        idle(666 * 6);
        assertEquals(6, revealedSteps(activity));
        TextView count = activity.findViewById(R.id.tv_conect_num);
        // The device count arrives asynchronously from the scan, like on the device page.
        await(() -> count.getText().length() > 0);
        assertEquals(devicesText(), count.getText().toString());

        activity.findViewById(R.id.wifi_safe_retest_speed).performClick();
        assertEquals(NetSpeedTestActivity.class.getName(), next(activity));
        activity.findViewById(R.id.wifi_safe_up).performClick();
        assertEquals(HardwareUpActivity.class.getName(), next(activity));
        activity.findViewById(R.id.wifi_safe_counts).performClick();
        assertEquals(RubWifiManageActivity.class.getName(), next(activity));
    }
}
