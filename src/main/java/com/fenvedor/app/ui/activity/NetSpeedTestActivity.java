/*
 * Runs a ping, download and upload test against the nearest test server, shows live values, then
 * opens the result page with the three formatted numbers. Start launches runSpeedTest on a
 * background task. It waits for the SpeedTester to be ready, picks the closest host by distance,
 * then polls the three testers in turn, posting every view change through runOnUiThread. The
 * volatile stopRequested flag is the only link from the stop button and back key to that loop.
 * speedResults gathers ping, download and upload in slots 0, 1 and 2 and is passed on as the
 * NetInfo extra.
 */
package com.fenvedor.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import com.wifi.app.analytics.EventLogger;
import app.util.Logger;
import app.util.TaskScheduler;
import core.wifi.app.util.speed.DownloadTester;
import core.wifi.app.util.speed.PingTester;
import core.wifi.app.util.speed.SpeedTester;
import core.wifi.app.util.speed.UploadTester;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * desc   : 网速测试
 */
public final class NetSpeedTestActivity extends MyActivity {

    public AppCompatButton stopButton;
    public AppCompatButton startButton;
    public AppCompatTextView downSpeedText;
    public AppCompatTextView realtimeSpeedText;
    public AppCompatTextView upSpeedText;
    public AppCompatTextView logText;

    public LottieAnimationView speedAnimView;

    /**
     * Replaced in prepareSpeedTest, onResume, and the start branch when null; runSpeedTest sets it
     * to null when it never becomes ready.
     */
    public SpeedTester speedTester = null;
    /**
     * Starts true. Start sets it false, and runSpeedTest returns on its next pass once stop or
     * back sets it true again.
     */
    public volatile boolean stopRequested = true;

    //用于暂存网速数据
    public String[] speedResults = new String[3];

    /**
     * A host whose detail entry 5 is in this set is skipped when choosing a server.
     */
    public HashSet<String> seenHosts;


    @Override
    public int getLayoutId() {
        return R.layout.net_speed_activity;
    }

    @Override
    public void onBackPressed() {
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_network_speed_finsh_close));
        // Raising the flag makes a running test loop return on its next pass instead of reaching
        // the result page.
        stopRequested = true;
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_btn:
                startButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);
                stopRequested = false;
                // Only a timed-out earlier run clears the tester, so it is rebuilt and started
                // here.
                if (speedTester == null) {
                    speedTester = new SpeedTester();
                    TaskScheduler.execute(speedTester);
                }
                // Each start tap launches a fresh runSpeedTest on a background task.
                TaskScheduler.execute(()->{
                    runSpeedTest();
                });
                break;
            case R.id.stop_btn:
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_network_speed_cancel_click));
                startButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                stopRequested = true;
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume replaces the tester with a new one and calls start() on it.
        speedTester = new SpeedTester();
        speedTester.start();
    }

    @Override
    public void initData() {
        setAdEnabled(true);
        prepareSpeedTest();
    }

    @Override
    public void initView() {
        speedAnimView = findViewById(R.id.net_speed_start_lottie);
        speedAnimView.setImageAssetsFolder("net_speed/images/");
        speedAnimView.setAnimation("net_speed/data5.json");
        logText = findViewById(R.id.net_log_tv);
        downSpeedText = findViewById(R.id.net_down_speed_tv);
        upSpeedText = findViewById(R.id.net_up_speed_tv);
        realtimeSpeedText = findViewById(R.id.realtime_speed_tv);
        startButton = findViewById(R.id.start_btn);
        stopButton = findViewById(R.id.stop_btn);
        setClickListeners(startButton);
        setClickListeners(stopButton);
    }

    private void prepareSpeedTest() {
        // The tester is started when data is set up, so it can become ready before start is
        // tapped.
        speedTester = new SpeedTester();
        TaskScheduler.execute(speedTester);
        seenHosts = new HashSet<>();
    }

    @SuppressLint("SetTextI18n")
    private void runSpeedTest() {
        // "#.##" keeps up to two decimals and drops trailing zeros, e.g. 7.0 becomes "7" and 12.5
        // stays "12.5".
        DecimalFormat dec = new DecimalFormat("#.##");
        // Readiness is polled every 100 ms up to 600 times, about 60 seconds, before the run logs,
        // clears speedTester and gives up.
        int i = 600;
        while (true) {
            if (!speedTester.isReady()) {
                i--;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                if (i <= 0) {
                    Logger.logError("No Connection...");
                    speedTester = null;
                    return;
                }
            } else {
                break;
            }
        }
        /*
        Test urls and host details
        keyed by server index
        * */
        HashMap<Integer, String> hostUrls = speedTester.getHostUrls();
        HashMap<Integer, List<String>> hostInfo = speedTester.getHostInfo();
        double selfLat = speedTester.getLatitude();
        double selfLon = speedTester.getLongitude();
        double serverDistance;
        // The starting best distance: a host replaces the candidate only if strictly closer, and
        // if none beats it closestServer stays 0.
        double distance = 19349458;

        Integer closestServer = 0;
        /*
        Finding the closest server
        by distance
        * */

        for (int k : hostUrls.keySet()) {
            // Entries 0 and 1 of a host's details are parsed as latitude and longitude, and entry
            // 5 is checked against seenHosts.
            if (seenHosts.contains(hostInfo.get(k).get(5)))
                continue;
            Location source = new Location("Source");
            source.setLatitude(selfLat);
            source.setLongitude(selfLon);

            List<String> coordinate = hostInfo.get(k);
            double destinationLatitude = Double.parseDouble(coordinate.get(0));
            double destinationLongitude = Double.parseDouble(coordinate.get(1));
            Location destination = new Location("Dest");
            destination.setLatitude(destinationLatitude);
            destination.setLongitude(destinationLongitude);
            // Location.distanceTo gives the distance in meters between the device position and the
            // host.
            serverDistance = source.distanceTo(destination);
            if (serverDistance < distance) {
                distance = serverDistance;
                closestServer = k;
            }

        }
        // The chosen test URL is switched from http to https.
        String testAddr = hostUrls.get(closestServer).replace("http://", "https://");
        List<String> closestServerInfo = hostInfo.get(closestServer);
        //Check if any server is selected or not
        if (closestServerInfo == null) {
            Logger.logError("There was a problem in getting Host Location. Try again later.");
            return;
        }
        // The ping target is detail entry 6 with ":8080" removed.
        String pingHost = closestServerInfo.get(6).replace(":8080", "");
        PingTester pingTest = new PingTester(pingHost, 3);
        // The download base drops the last path segment, e.g. …/x/upload.php becomes …/x/, while
        // upload below uses the full URL.
        DownloadTester downloadTest = new DownloadTester(testAddr.replace(testAddr.split("/")
                [testAddr.split("/").length - 1], ""));
        UploadTester uploadTest = new UploadTester(testAddr);
        boolean pingTestStarted = false;
        boolean pingTestFinished = false;
        boolean downloadTestStarted = false;
        boolean downloadTestFinished = false;
        boolean uploadTestStarted = false;
        boolean uploadTestFinished = false;
        // Each pass starts a phase only after the one before it is marked finished: ping, then
        // download, then upload.
        while (true) {
            if (!pingTestStarted) {
                pingTest.start();
                pingTestStarted = true;
            }
            if (pingTestFinished && !downloadTestStarted) {
                downloadTest.start();
                downloadTestStarted = true;
            }
            if (downloadTestFinished && !uploadTestStarted) {
                uploadTest.start();
                uploadTestStarted = true;
            }
            // A finished phase shows its final value, and a final value of zero is logged instead
            // of shown; a phase still running shows its partial value.
            if (pingTestFinished) {
                if (pingTest.getPing() == 0) {
                    Logger.logError("Ping error...");
                } else {
                    runOnUiThread(() -> {
                        logText.setText(dec.format(pingTest.getPing()) + " ms");
                        speedResults[0] = dec.format(pingTest.getPing());
                    });
                }
            } else {
                runOnUiThread(() -> logText.setText(dec.format(pingTest.getPingPartial()) + " ms"));
            }
            if (pingTestFinished) {
                if (downloadTestFinished) {
                    if (downloadTest.getDownloadSpeed() == 0) {
                        Logger.logError("Download error...");
                    } else {
                        runOnUiThread(() -> {
                            downSpeedText.setText(dec.format(downloadTest.getDownloadSpeed()) + " Mbps");
                            speedResults[1] = dec.format(downloadTest.getDownloadSpeed());
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        double downloadSpeed = downloadTest.getCurrentDownloadSpeed();
                        String dls = dec.format(downloadSpeed);
                        downSpeedText.setText(dls + " Mbps");
                        realtimeSpeedText.setText(dls);
                        // Progress is speed times 0.01, so 50 Mbps puts the animation at 0.5.
                        speedAnimView.setProgress((float) downloadSpeed * 0.01f);
                    });
                }
            }
            if (downloadTestFinished) {
                if (uploadTestFinished) {
                    if (uploadTest.getUploadSpeed() == 0) {
                        Logger.logError("Upload error...");
                    } else {
                        runOnUiThread(() -> {
                            upSpeedText.setText(dec.format(uploadTest.getUploadSpeed()) + " Mbps");
                            speedResults[2] = dec.format(uploadTest.getUploadSpeed());
                            Log.i("TAG", "run: --->>> " + speedResults[2]);
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        double uploadSpeed = uploadTest.getCurrentUploadSpeed();
                        String uls = dec.format(uploadSpeed);
                        upSpeedText.setText(uls + " Mbps");
                        realtimeSpeedText.setText(uls);
                        speedAnimView.setProgress((float) uploadSpeed * 0.01f);
                    });
                }
            }
            // Checked before the finish test, so a stop request returns without resetting the
            // buttons or opening the result page.
            if (stopRequested) {
                return;
            }
            // A flag is set one pass after isFinished turns true, so the next pass draws that
            // phase's final value; the loop breaks only on the pass after all three flags are set.
            if (pingTestFinished && downloadTestFinished && uploadTestFinished) {
                break;
            } else if (pingTest.isFinished()) {
                pingTestFinished = true;
            }
            if (downloadTest.isFinished()) {
                downloadTestFinished = true;
            }
            if (uploadTest.isFinished()) {
                uploadTestFinished = true;
            }
            // Passes sleep 300 ms while ping runs and 100 ms otherwise.
            if (!pingTestStarted || pingTestFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            } else {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }
        }
        // After all three phases the buttons are reset on the UI thread; 700 ms later the result
        // page opens and this page finishes.
        runOnUiThread(() -> {
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            startButton.postDelayed(() -> {
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_network_speed_start_click));
                Intent intent = new Intent(NetSpeedTestActivity.this, NetSpeedTestResultActivity.class);
                // A slot stays null if its phase reported zero.
                intent.putExtra("NetInfo", speedResults);
                startActivity(intent);
                finish();
            }, 700);
        });
    }

}
