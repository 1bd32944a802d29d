// Stand-in for the vendor's account server (the sign-in service behind the cabinet screens, which is
// not rebuilt), used by the start command and tests. It serves the mobile API the app calls through
// HbCabinetApi on 127.0.0.1 and keeps accounts, codes and tokens in memory only. Codes that would go
// by e-mail are printed and kept for lastCode.
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

public class AccountServer {
    private static final String BASE_PATH = "/api/mobile/v1/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    /** One account; email and password are null until an e-mail is bound. */
    private static class Account {
        final String id;
        String email;
        String password;
        String usi;

        Account(String id) {
            this.id = id;
        }
    }

    /** A code waiting to be entered: what it is for, and what it then sets. */
    private static class Pending {
        final String kind;
        final String password;
        final Account account;

        Pending(String kind, String password, Account account) {
            this.kind = kind;
            this.password = password;
            this.account = account;
        }
    }

    /** A refused request: its status and the message the app shows. */
    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Account> legacy = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();
    /** Telegram sign-in states; the value is null until the state is confirmed. */
    private final Map<String, Account> telegram = new HashMap<>();

    private AccountServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static AccountServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            AccountServer result = new AccountServer(http);
            http.createContext("/", result::handle);
            http.start();
            return result;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The API root to give the app as "hb_cabinet_api_base". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
    }

    /** The last code generated for the e-mail, or null. */
    public synchronized String lastCode(String email) {
        return codes.get(email);
    }

    /** Adds an account without e-mail that signs in with identifier and USI. */
    public synchronized void addLegacyAccount(String identifier, String usi) {
        Account account = newAccount();
        account.usi = usi;
        legacy.put(identifier, account);
    }

    /** Revokes every token. */
    public synchronized void expireSessions() {
        tokens.clear();
    }

    /** Confirms a Telegram sign-in as the confirm page does; returns the account id, or null. */
    public synchronized String confirmTelegram(String state) {
        if (state == null || !telegram.containsKey(state)) return null;
        Account account = telegram.get(state);
        if (account == null) {
            account = newAccount();
            telegram.put(state, account);
        }
        return account.id;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String route = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : null;
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if ("GET".equals(method) && "telegram/confirm".equals(route)) {
                String id = confirmTelegram(query.get("state"));
                if (id == null) send(exchange, 404, TEXT, "Unknown sign-in request.");
                else send(exchange, 200, TEXT, "Signed in with Telegram. You can return to the app.");
                return;
            }
            JSONObject body = body(exchange);
            String token = bearer(exchange);
            JSONObject reply;
            synchronized (this) {
                reply = route == null ? null : answer(method, route, body, token, query);
            }
            if (reply == null) throw new Refusal(404, "Not found");
            send(exchange, 200, JSON, reply.toString());
        } catch (Refusal r) {
            send(exchange, r.status, JSON, new JSONObject(Map.of("message", r.getMessage())).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The reply to one request, or null when no endpoint matches. */
    private JSONObject answer(String method, String route, JSONObject body, String token,
            Map<String, String> query) throws Refusal, JSONException {
        String email = body.optString("email", "").trim();
        if ("GET".equals(method)) {
            if (route.equals("dashboard")) {
                Account account = signedIn(token);
                return new JSONObject()
                    .put("balance", new JSONObject().put("balance", "0").put("forecast", "0"))
                    .put("notification_count", 0)
                    .put("nodes", new JSONArray())
                    .put("news", new JSONArray())
                    .put("user", new JSONObject().put("email",
                        account.email == null ? JSONObject.NULL : account.email));
            }
            if (route.equals("auth/telegram/poll")) {
                String state = query.get("state");
                if (state == null || !telegram.containsKey(state)) {
                    throw new Refusal(404, "Unknown or expired sign-in request");
                }
                Account account = telegram.get(state);
                if (account == null) return new JSONObject().put("status", "pending");
                return new JSONObject().put("status", "authorized").put("token", issue(account))
                    .put("needs_email_binding", account.email == null);
            }
            return null;
        }
        if (!"POST".equals(method)) return null;
        switch (route) {
            case "auth/login": {
                if (email.isEmpty()) throw new Refusal(400, "Enter your e-mail");
                Account account = byEmail.get(email);
                if (account == null || !account.password.equals(body.optString("password"))) {
                    throw new Refusal(401, "Wrong e-mail or password");
                }
                return new JSONObject().put("token", issue(account));
            }
            case "auth/register/code":
                checkNewEmail(email, body);
                pending.put(email, new Pending("register", body.optString("password"), null));
                sendCode(email);
                return ok();
            case "auth/register/verify": {
                Pending p = takeCode("register", email, body);
                Account account = newAccount();
                account.email = email;
                account.password = p.password;
                byEmail.put(email, account);
                return new JSONObject().put("token", issue(account));
            }
            case "auth/password/reset/start":
                if (!byEmail.containsKey(email)) throw new Refusal(404, "No account with this e-mail");
                pending.put(email, new Pending("reset", null, byEmail.get(email)));
                sendCode(email);
                return ok();
            case "auth/password/reset/finish": {
                checkPasswords(body);
                Pending p = takeCode("reset", email, body);
                p.account.password = body.optString("password");
                return ok();
            }
            case "auth/telegram/start": {
                String state = randomHex(16);
                telegram.put(state, null);
                return new JSONObject().put("state", state)
                    .put("url", baseUrl() + "telegram/confirm?state=" + state);
            }
            case "auth/legacy/login": {
                Account account = legacy.get(body.optString("identifier").trim());
                if (account == null || !account.usi.equals(body.optString("usi").trim())) {
                    throw new Refusal(401, "Wrong identifier or USI");
                }
                return new JSONObject().put("token", issue(account))
                    .put("needs_email_binding", account.email == null);
            }
            case "auth/bind-email/start": {
                Account account = signedIn(token);
                checkNewEmail(email, body);
                pending.put(email, new Pending("bind", body.optString("password"), account));
                sendCode(email);
                return ok();
            }
            case "auth/bind-email/confirm": {
                Account account = signedIn(token);
                Pending p = pending.get(email);
                if (p == null || p.account != account) throw new Refusal(400, "Wrong code");
                takeCode("bind", email, body);
                account.email = email;
                account.password = p.password;
                byEmail.put(email, account);
                return ok();
            }
            case "auth/logout":
                if (token != null) tokens.remove(token);
                return ok();
            default:
                return null;
        }
    }

    /** Checks an e-mail and password pair for a new registration or binding. */
    private void checkNewEmail(String email, JSONObject body) throws Refusal {
        if (email.isEmpty() || !email.contains("@")) throw new Refusal(400, "Enter a valid e-mail");
        checkPasswords(body);
        if (!body.optBoolean("consent", false)) throw new Refusal(400, "Accept the terms to continue");
        if (byEmail.containsKey(email)) throw new Refusal(400, "This e-mail is already registered");
    }

    private void checkPasswords(JSONObject body) throws Refusal {
        String password = body.optString("password", "");
        if (password.length() < 10) throw new Refusal(400, "The password must be at least 10 characters");
        if (!password.equals(body.optString("password_confirm", ""))) {
            throw new Refusal(400, "The passwords do not match");
        }
    }

    /** Removes and returns the pending entry when the body's code is right. */
    private Pending takeCode(String kind, String email, JSONObject body) throws Refusal {
        Pending p = pending.get(email);
        if (p == null || !p.kind.equals(kind) || !body.optString("code").trim().equals(codes.get(email))) {
            throw new Refusal(400, "Wrong code");
        }
        pending.remove(email);
        return p;
    }

    /** Generates a 6-digit code for the e-mail and prints it in place of sending it. */
    private void sendCode(String email) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, code);
        System.out.println("(account server) code for " + email + ": " + code);
    }

    private Account signedIn(String token) throws Refusal {
        Account account = token == null ? null : tokens.get(token);
        if (account == null) throw new Refusal(401, "Session expired");
        return account;
    }

    private Account newAccount() {
        Account account = new Account(randomHex(8));
        byId.put(account.id, account);
        return account;
    }

    private String issue(Account account) {
        String token = randomHex(32);
        tokens.put(token, account);
        return token;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static JSONObject ok() {
        return new JSONObject(Map.of("ok", true));
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        String token = header.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, Refusal {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JSONObject();
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new Refusal(400, "Bad request");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    private static void send(HttpExchange exchange, int status, String type, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
