/*
 * A thread that fetches two plain-text replies from the service address in the speed_test_url
 * resource: the client position and the server list. It parses the position into latitude and
 * longitude and keeps each well-formed server line. ready is volatile and written last, so a
 * thread that sees it true also sees the maps and coordinates filled before it. After any failure
 * ready stays false.
 */
package core.wifi.app.util.speed;

import com.fenvedor.app.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util.AppContextHolder;
import app.util.Logger;

/**
 * Asks the speed-test service (its address is the speed_test_url setting) for this client's
 * position ("latitude,longitude") and the test servers, one a line:
 * "url,latitude,longitude,city,country,code,operator,host:port". Ready once both have arrived.
 */
public class SpeedTester extends Thread {

    /**
     * Keys run 0, 1, 2… in line order. hostUrls and hostInfo gain entries together, so one key
     * indexes both.
     */
    private final HashMap<Integer, String> hostUrls = new HashMap<>();
    private final HashMap<Integer, List<String>> hostInfo = new HashMap<>();
    private double latitude;
    private double longitude;
    private volatile boolean ready;

    @Override
    public void run() {
        // The service string is joined directly to "client" and "servers", so it is expected to
        // end with a slash.
        String service = AppContextHolder.getContext().getString(R.string.speed_test_url);
        try {
            // The reply must start with two comma-separated numbers. A missing or non-numeric part
            // throws, and run ends with ready false and nothing stored.
            String[] position = read(service + "client").trim().split(",");
            latitude = Double.parseDouble(position[0]);
            longitude = Double.parseDouble(position[1]);
            // Lines without exactly eight fields are skipped, including blank ones. Because split
            // drops trailing empty strings, a line whose last field is empty also counts as short
            // and is skipped.
            for (String line : read(service + "servers").split("\n")) {
                String[] fields = line.trim().split(",");
                if (fields.length == 8) {
                    hostUrls.put(hostUrls.size(), fields[0]);
                    // subList(1, 8) keeps the seven fields after the URL, from latitude through
                    // host:port.
                    hostInfo.put(hostInfo.size(), Arrays.asList(fields).subList(1, 8));
                }
            }
            ready = true;
        } catch (IOException | RuntimeException e) {
            Logger.logError("Speed test servers not loaded", e);
        }
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(DownloadTester.TIMEOUT_MS);
        connection.setReadTimeout(DownloadTester.TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Collects every byte until read returns -1 or 0, then decodes once as UTF-8, so a
            // multi-byte character split across buffers stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public boolean isReady() {
        return ready;
    }

    public HashMap<Integer, String> getHostUrls() {
        return hostUrls;
    }

    public HashMap<Integer, List<String>> getHostInfo() {
        return hostInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
