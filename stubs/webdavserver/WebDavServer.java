// Stand-in for a WebDAV server (the backup screen's remote storage) and for the server of the
// update check's app-latest.json, used by the start command and tests. A small HTTP server on
// 127.0.0.1 that keeps files in memory and answers what the app sends: PROPFIND (depth 1, the
// folder's entries), MKCOL, PUT and GET, each with HTTP basic authentication of one account.
// GET of a file that put() placed needs no account (the update check's json).
package webdavserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WebDavServer {
    private final HttpServer server;
    private final String authorization;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> folders = ConcurrentHashMap.newKeySet();
    private final Set<String> open = ConcurrentHashMap.newKeySet();

    private WebDavServer(String user, String password) throws IOException {
        authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        folders.add("/");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port whose one account is user and password. */
    public static WebDavServer start(String user, String password) throws IOException {
        return new WebDavServer(user, password);
    }

    /** The server's root URL, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Places a file at the path (from the root, e.g. "app-latest.json") that anyone may GET. */
    public void put(String path, byte[] bytes) {
        files.put("/" + path, bytes);
        open.add("/" + path);
    }

    /** The paths of the files it holds, e.g. "/backups/backup_20260101_120000.zip". */
    public List<String> paths() {
        return new ArrayList<>(files.keySet());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!(method.equals("GET") && open.contains(path)) && !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"webdav\"");
            send(exchange, 401, null);
            return;
        }
        String folder = path.endsWith("/") ? path : path + "/";
        switch (method) {
            case "PUT":
                if (!folders.contains(path.substring(0, path.lastIndexOf('/') + 1))) {
                    send(exchange, 409, null);
                } else {
                    files.put(path, body);
                    send(exchange, 201, null);
                }
                break;
            case "GET":
                byte[] file = files.get(path);
                send(exchange, file == null ? 404 : 200, file);
                break;
            case "MKCOL":
                // Unlike a WebDAV server, which answers 409 Conflict when the parent collection is
                // missing, this creates the folder even if its parent does not exist.
                send(exchange, folders.add(folder) ? 201 : 405, null);
                break;
            // Unlike a WebDAV server, this ignores the Depth header and always answers as for
            // depth 1. A file's path gives 404 rather than its properties. Each entry carries only
            // an href, with no propstat, and subfolders are not listed among the entries.
            case "PROPFIND":
                if (!folders.contains(folder)) {
                    send(exchange, 404, null);
                    break;
                }
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><d:multistatus xmlns:d=\"DAV:\">");
                xml.append("<d:response><d:href>").append(folder).append("</d:href></d:response>");
                for (String name : files.keySet()) {
                    if (name.startsWith(folder) && name.indexOf('/', folder.length()) < 0) {
                        xml.append("<d:response><d:href>").append(name).append("</d:href></d:response>");
                    }
                }
                xml.append("</d:multistatus>");
                exchange.getResponseHeaders().add("Content-Type", "application/xml; charset=utf-8");
                send(exchange, 207, xml.toString().getBytes(StandardCharsets.UTF_8));
                break;
            default:
                send(exchange, 405, null);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
