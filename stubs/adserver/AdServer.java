// Stand-in for the advertisement server (not to be had here): a small HTTP server on this machine.
// GET /ads answers the list that Presenter.AdLoadTask reads, built from the image files in a folder:
// the ad type comes from the file name ("screensaver" in it makes a screensaver ad, any other name a
// promotion) and the version from the file's modification time, so adding, replacing or removing a
// file changes the answer. GET /images/<file> serves the files.
// Run: java stubs/adserver/AdServer.java <port> <folder>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class AdServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        File folder = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads", exchange -> send(exchange, 200, "application/json", adList(folder)));
        server.createContext("/images/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/images/".length()));
            if (!file.isFile() || !file.getParentFile().equals(folder)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
                send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
        System.out.println("ad server on http://localhost:" + port + "/ads serving " + folder.getAbsolutePath());
    }

    /** The list as AdLoadTask reads it: the JSON object sent as a JSON string literal. */
    static byte[] adList(File folder) {
        File[] files = folder.listFiles(f -> f.isFile() && f.getName().matches("(?i).+\\.(png|jpe?g)"));
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        StringBuilder ads = new StringBuilder();
        for (File file : files) {
            String name = file.getName();
            String type = name.toLowerCase().contains("screensaver") ? "Screensaver" : "Promotion";
            long version = file.lastModified() / 1000;
            ads.append(ads.length() == 0 ? "" : ",")
                    .append('"').append(name.replaceAll("\\W", "_")).append("\":{\"selectedAdType\":\"").append(type)
                    .append("\",\"imageData\":{\"imageAvailable\":true,\"imageUrl\":\"/images/").append(name)
                    .append("\",\"imageVersion\":").append(version).append("}}");
        }
        String list = "{\"Advertisements\":{" + ads + "}}";
        String literal = "\"" + list.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return literal.getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
