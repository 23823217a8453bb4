/*
 * A thread that splits host into a name and a port, then opens and closes count TCP connections in
 * turn, timing each connect in milliseconds. pingPartial holds the running average after each
 * connection. ping gets the final average only if all of them succeed, and finished turns true
 * either way.
 */
package core.wifi.app.util.speed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.util.Logger;

/**
 * Times count TCP connections to host ("name" or "name:port", port 80 when none is given): the
 * round trip of each connection's handshake, averaged, in ms. 0 when a connection fails.
 */
public class PingTester extends Thread {

    private final String host;
    private final int count;
    private volatile double pingPartial;
    private volatile double ping;
    private volatile boolean finished;

    public PingTester(String host, int count) {
        this.host = host;
        this.count = count;
    }

    @Override
    public void run() {
        // lastIndexOf splits "host:8080" into the name and 8080, and a bare name gets port 80. A
        // non-number after the colon throws NumberFormatException, which the catch below logs.
        int colon = host.lastIndexOf(':');
        String name = colon < 0 ? host : host.substring(0, colon);
        int port = colon < 0 ? 80 : Integer.parseInt(host.substring(colon + 1));
        double total = 0;
        try {
            for (int i = 1; i <= count; i++) {
                long start = System.nanoTime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(name, port), DownloadTester.TIMEOUT_MS);
                }
                // Nanoseconds divided by 1e6 give ms, so 12,500,000 ns adds 12.5.
                total += (System.nanoTime() - start) / 1e6;
                pingPartial = total / i;
            }
            // With count 0 the loop is skipped and 0.0 / 0 makes ping NaN.
            ping = total / count;
        } catch (IOException | RuntimeException e) {
            Logger.logError("Ping failed: " + host, e);
        }
        finished = true;
    }

    public double getPingPartial() {
        return pingPartial;
    }

    public double getPing() {
        return ping;
    }

    public boolean isFinished() {
        return finished;
    }
}
