// Stand-in for the servers the app talks to, which cannot be had: one small HTTP server on
// 127.0.0.1 that the tests and the start command run. It serves the ad configuration kept in
// stubs/ads-config.json at /ads/config. Add a service with one more createContext line in start().
package com.fenvedor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The port that src/main/res/values/config.xml names. */
    public static final int PORT = 18765;

    private static HttpServer server;

    /** Starts the server on the first call; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            // Another run on this machine serves the same files from the same folder.
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/ads/config", exchange -> sendFile(exchange, "stubs/ads-config.json", "application/json"));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        SpeedTestEndpoints.register(server);
        // The dispatcher thread takes the daemon flag of the thread that starts it: it must not
        // keep the JVM alive after the tests or the start command.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void sendFile(HttpExchange exchange, String path, String contentType) throws IOException {
        byte[] body = Files.readAllBytes(Paths.get(path));
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
