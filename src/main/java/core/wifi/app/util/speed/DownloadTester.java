/*
 * A thread that downloads FILE_BYTES again and again until MAX_NANOS has passed since run began,
 * counting bytes across all connections. currentSpeed is refreshed after each read so another
 * thread can poll it. downloadSpeed is set once at the end, and finished turns true whether run
 * succeeded or threw. After an exception downloadSpeed stays 0.
 */
package core.wifi.app.util.speed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util.Logger;

/**
 * Downloads generated files of FILE_BYTES from the test server's folder for up to MAX_NANOS and
 * measures the speed in Mbps: getCurrentDownloadSpeed while running, getDownloadSpeed at the end
 * (0 when a transfer fails).
 */
public class DownloadTester extends Thread {

    /**
     * Package-private so the other testers reuse the same 5 s timeout and 2 s window.
     */
    static final int TIMEOUT_MS = 5000;
    static final long MAX_NANOS = 2_000_000_000L;
    private static final int FILE_BYTES = 4 * 1024 * 1024;

    private final String baseUrl;
    private volatile double currentSpeed;
    private volatile double downloadSpeed;
    private volatile boolean finished;

    public DownloadTester(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long bytes = 0;
        byte[] buffer = new byte[16384];
        try {
            // The deadline is checked before each new connection.
            while (System.nanoTime() - start < MAX_NANOS) {
                // baseUrl is joined directly to "download?size=", so it is expected to end with a
                // slash.
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "download?size=" + FILE_BYTES).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try (InputStream in = connection.getInputStream()) {
                    // The deadline is also checked before each read, so a transfer is cut off
                    // mid-file. A read that has started can still block for up to TIMEOUT_MS, and
                    // the loop also ends when read returns 0 or -1.
                    for (int n; System.nanoTime() - start < MAX_NANOS && (n = in.read(buffer)) > 0; ) {
                        bytes += n;
                        currentSpeed = mbps(bytes, start);
                    }
                }
            }
            downloadSpeed = mbps(bytes, start);
        } catch (IOException | RuntimeException e) {
            Logger.logError("Download failed: " + baseUrl, e);
        }
        // Outside the try, so pollers see the end even after a failure.
        finished = true;
    }

    /** Bits per nanosecond times 1000 is megabits per second. */
    static double mbps(long bytes, long startNanos) {
        // Example: 4,194,304 bytes in 1.5e9 ns gives 4194304 × 8 × 1000 / 1.5e9 ≈ 22.4 Mbps.
        return bytes * 8 * 1000.0 / (System.nanoTime() - startNanos);
    }

    public double getCurrentDownloadSpeed() {
        return currentSpeed;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public boolean isFinished() {
        return finished;
    }
}
