/*
 * Stand-in for the speed-test service (it cannot be had): this client's position, two test servers
 * at different places, generated download files and an upload address that drops the body, all on
 * 127.0.0.1. The servers' addresses are https, on a second port whose self-signed certificate
 * (made with the JDK's keytool) the test JVM is told to trust.
 */
package com.fenvedor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class SpeedTestEndpoints {

    private static final long MAX_DOWNLOAD = 16 * 1024 * 1024;
    private static final String[] SERVERS = {"39.91,116.40,Beijing,China,CN,North Net", "31.23,121.47,Shanghai,China,CN,East Net"};

    /** The path of the last transfer, e.g. "/speedtest/1/upload": tests see which server was used. */
    public static volatile String lastPath;

    private SpeedTestEndpoints() {
    }

    /** Serves the service on http and the test servers on https (a port of its own). */
    public static void register(HttpServer http) {
        SSLContext ssl;
        HttpsServer https;
        try {
            ssl = sslContext();
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        String host = "127.0.0.1:" + https.getAddress().getPort();
        http.createContext("/speedtest/", exchange -> handle(exchange, host));
        https.createContext("/speedtest/", exchange -> handle(exchange, host));
        // Started from a daemon thread, so that its dispatcher thread is one too.
        Thread starter = new Thread(https::start);
        starter.setDaemon(true);
        starter.start();
    }

    private static void handle(HttpExchange exchange, String host) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/client")) {
            send(exchange, "39.90,116.41".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/servers")) {
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < SERVERS.length; i++) {
                list.append("https://").append(host).append("/speedtest/").append(i + 1).append("/upload,")
                        .append(SERVERS[i]).append(',').append(host).append('\n');
            }
            send(exchange, list.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/download")) {
            lastPath = path;
            String query = exchange.getRequestURI().getQuery();
            long size = Math.min(MAX_DOWNLOAD, Long.parseLong(query.substring(query.indexOf('=') + 1)));
            exchange.sendResponseHeaders(200, size);
            byte[] chunk = new byte[16384];
            new Random().nextBytes(chunk);
            try (OutputStream out = exchange.getResponseBody()) {
                for (long left = size; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(chunk.length, left));
                }
            }
        } else if (path.endsWith("/upload")) {
            lastPath = path;
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            send(exchange, "OK".getBytes(StandardCharsets.UTF_8));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A new self-signed certificate for 127.0.0.1, as both the server's key and the trusted one. */
    private static SSLContext sslContext() throws Exception {
        File file = File.createTempFile("speedtest", ".p12");
        file.delete();
        file.deleteOnExit();
        char[] password = "speedtest".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", "speedtest", "-alias", "speedtest",
                "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "3650")
                .redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }
}
