// Stand-in for GitHub's releases API, which no run may reach: on loopback, it answers
// /repos/<owner>/<name>/releases/latest with one release, published without notes (its body is
// null), and serves that release's one asset.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ReleasesStandIn {

    /** Serves until stopped: ReleasesStandIn PORT TAG ASSET_FILE */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], new File(args[2]));
        System.out.println("Releases stand-in on http://127.0.0.1:" + args[0] + " serving " + args[1]);
    }

    /** Starts serving; port 0 takes a free one (getAddress().getPort()). */
    public static HttpServer start(int port, String tag, File asset) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/repos/", exchange -> {
            if (!exchange.getRequestURI().getPath().endsWith("/releases/latest")) {
                send(exchange, 404, "{\"message\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = "{\"tag_name\":\"" + tag + "\",\"body\":null,\"published_at\":\"2026-12-01T12:00:00Z\","
                    + "\"prerelease\":" + !tag.equals(tag.replaceAll("ALPHA|BETA", "")) + ",\"assets_url\":\"" + base + "/assets\","
                    + "\"assets\":[{\"name\":\"" + asset.getName() + "\",\"browser_download_url\":\"" + base + "/download/" + asset.getName() + "\"}]}";
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/assets", exchange -> send(exchange, 200, ("[{\"name\":\"" + asset.getName() + "\"}]").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/download/", exchange -> send(exchange, 200, Files.readAllBytes(asset.toPath())));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
