// Stand-in for the app's content server (app list JSON, effect previews and videos):
// a tiny HTTP server that serves the files of a folder. JDK only.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.concurrent.Executors;

public class ContentServer {

    public static HttpServer start(int port, File root) throws IOException {
        final Path base = root.getCanonicalFile().toPath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                in.readAllBytes(); // POST bodies are read and ignored
                String method = ex.getRequestMethod();
                if (!method.equals("GET") && !method.equals("POST") && !method.equals("HEAD")) {
                    send(ex, 405, null, "text/plain");
                    return;
                }
                Path file = null;
                try {
                    file = base.resolve(ex.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
                } catch (InvalidPathException e) {
                    // leave null: answered with 404 below
                }
                if (file == null || !file.startsWith(base) || !Files.isRegularFile(file)) {
                    send(ex, 404, "Not Found\n".getBytes(), "text/plain");
                    return;
                }
                send(ex, 200, Files.readAllBytes(file), contentType(file.getFileName().toString()));
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true); // don't keep a test JVM alive after stop()
            return t;
        }));
        server.start();
        return server;
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        int len = body == null ? 0 : body.length;
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
        ex.sendResponseHeaders(code, head || len == 0 ? -1 : len);
        if (!head && len > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".php") || n.endsWith(".json")) return "application/json";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    public static File defaultRoot() {
        return new File("stubs/content");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File root = args.length > 1 ? new File(args[1]) : defaultRoot();
        HttpServer server = start(port, root);
        System.out.println("Serving " + root.getAbsolutePath() + " at http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }
}
