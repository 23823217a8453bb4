/*
 * A thread that posts BODY_BYTES bodies to url one after another until DownloadTester.MAX_NANOS
 * has passed. Each body is built from one 16 KiB buffer of random bytes, reused for every write.
 * currentSpeed is updated after every write, uploadSpeed only after the loop, and finished in
 * every case.
 */
package core.wifi.app.util.speed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import app.util.Logger;

/**
 * Posts generated bodies of BODY_BYTES to the test server's upload address for up to
 * DownloadTester.MAX_NANOS and measures the speed in Mbps: getCurrentUploadSpeed while running,
 * getUploadSpeed at the end (0 when a transfer fails).
 */
public class UploadTester extends Thread {

    private static final int BODY_BYTES = 1024 * 1024;

    private final String url;
    private volatile double currentSpeed;
    private volatile double uploadSpeed;
    private volatile boolean finished;

    public UploadTester(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[16384];
        new Random().nextBytes(buffer);
        long start = System.nanoTime();
        long bytes = 0;
        try {
            while (System.nanoTime() - start < DownloadTester.MAX_NANOS) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(DownloadTester.TIMEOUT_MS);
                connection.setReadTimeout(DownloadTester.TIMEOUT_MS);
                connection.setDoOutput(true);
                // Fixed-length streaming sends the body without buffering it whole and makes the
                // connection expect exactly this many bytes; 1,048,576 / 16,384 = 64 writes fill
                // it exactly.
                connection.setFixedLengthStreamingMode(BODY_BYTES);
                try (OutputStream out = connection.getOutputStream()) {
                    // Unlike the download loop, this loop has no deadline check. Each body is sent
                    // in full unless a write fails, so a run can pass 2 s by up to one body's
                    // time.
                    for (int sent = 0; sent < BODY_BYTES; sent += buffer.length) {
                        out.write(buffer);
                        bytes += buffer.length;
                        currentSpeed = DownloadTester.mbps(bytes, start);
                    }
                }
                // Opening and closing the response completes the request. An error status throws
                // IOException here, before the next body starts.
                connection.getInputStream().close();
            }
            uploadSpeed = DownloadTester.mbps(bytes, start);
        } catch (IOException | RuntimeException e) {
            Logger.logError("Upload failed: " + url, e);
        }
        finished = true;
    }

    public double getCurrentUploadSpeed() {
        return currentSpeed;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public boolean isFinished() {
        return finished;
    }
}
