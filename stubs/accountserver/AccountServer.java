// Stand-in for the vendor's account server (the sign-in service behind the cabinet screens, which is
// not rebuilt), used by the start command and tests. It serves the mobile API the app calls through
// HbCabinetApi on 127.0.0.1 and keeps accounts, codes and tokens in memory only. Codes that would go
// by e-mail are printed and kept for lastCode.
// The signed-in part (dashboard, services, plans, billing, news, notifications, referrals, help)
// answers from the same memory. Billing is not rebuilt: ordering a plan or topping up answers that
// nothing is paid, so no balance, payment or service ever appears by itself; only a test's own
// setBalance, addService, addNews and addNotification put them there.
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountServer {
    private static final String BASE_PATH = "/api/mobile/v1/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String PNG = "image/png";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** First path parts of the endpoints that need a signed-in token. */
    private static final Set<String> SIGNED_IN = Set.of("dashboard", "services", "plans", "billing",
        "payments", "notifications", "referrals", "help", "news");
    /** The referral share the referrals screen states. */
    private static final int REFERRAL_PERCENT = 10;
    private static final String SUPPORT_EMAIL = "support@mobile.example";

    /** One account; email and password are null until an e-mail is bound. */
    private static class Account {
        final String id;
        String email;
        String password;
        String usi;
        String balance = "0";
        /** Services by usi, in the order they were added. */
        final Map<String, Service> services = new LinkedHashMap<>();
        /** Notifications, oldest first. */
        final List<Notice> notices = new ArrayList<>();

        Account(String id) {
            this.id = id;
        }
    }

    /** One service of an account; label is the user's own name for it, or null. */
    private static class Service {
        final String usi;
        final String name;
        final String subscriptionUrl;
        String label;

        Service(String usi, String name, String subscriptionUrl) {
            this.usi = usi;
            this.name = name;
            this.subscriptionUrl = subscriptionUrl;
        }
    }

    /** One notification; read once the notifications list has been fetched. */
    private static class Notice {
        final int id;
        final String subject;
        final String body;
        final String sentAt;
        boolean read;

        Notice(int id, String subject, String body, String sentAt) {
            this.id = id;
            this.subject = subject;
            this.body = body;
            this.sentAt = sentAt;
        }
    }

    /** One news item, shown to every account; image is null when it has none. */
    private static class News {
        final int id;
        final String title;
        final byte[] image;
        final String createdAt;

        News(int id, String title, byte[] image, String createdAt) {
            this.id = id;
            this.title = title;
            this.image = image;
            this.createdAt = createdAt;
        }
    }

    /** A plan that can be ordered; cost is in roubles. */
    private static class Plan {
        final String id;
        final String name;
        final String cost;
        final String period;

        Plan(String id, String name, String cost, String period) {
            this.id = id;
            this.name = name;
            this.cost = cost;
            this.period = period;
        }
    }

    /** A started top-up; it is never paid, as billing is not rebuilt. amount is null when none was asked. */
    private static class PaySession {
        final Account account;
        final String amount;

        PaySession(Account account, String amount) {
            this.account = account;
            this.amount = amount;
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
    /** News, oldest first; every account sees them newest first. */
    private final List<News> news = new ArrayList<>();
    /** The plans offered, by id, in the order shown. */
    private final Map<String, Plan> plans = new LinkedHashMap<>();
    private final Map<String, PaySession> paySessions = new HashMap<>();
    private int nextUsi = 100001;
    private int nextNewsId = 1;
    private int nextNoticeId = 1;

    private AccountServer(HttpServer server) {
        this.server = server;
        for (Plan plan : List.of(new Plan("1", "Month", "199", "30 days"), new Plan("2", "Year", "1990", "365 days"))) {
            plans.put(plan.id, plan);
        }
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

    /** Sets the balance of the account with the e-mail, as text, e.g. "1234.50". */
    public synchronized void setBalance(String email, String balance) {
        account(email).balance = balance;
    }

    /** Adds a service to the account with the e-mail; returns its usi (digits). */
    public synchronized String addService(String email, String name, String subscriptionUrl) {
        Account account = account(email);
        Service service = new Service(String.valueOf(nextUsi++), name, subscriptionUrl);
        account.services.put(service.usi, service);
        return service.usi;
    }

    /** Adds a news item that every account sees; imagePng may be null for none. */
    public synchronized void addNews(String title, byte[] imagePng) {
        news.add(new News(nextNewsId++, title, imagePng == null ? null : imagePng.clone(), now()));
    }

    /** Adds an unread notification to the account with the e-mail. */
    public synchronized void addNotification(String email, String subject, String body) {
        account(email).notices.add(new Notice(nextNoticeId++, subject, body, now()));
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
            if ("GET".equals(method) && route != null && route.startsWith("pay/")) {
                PaySession session;
                synchronized (this) {
                    session = paySessions.get(route.substring(4));
                }
                if (session == null) send(exchange, 404, TEXT, "Unknown payment.");
                else send(exchange, 200, TEXT, "Not paid" + (session.amount == null ? "" : ": " + session.amount + " RUB")
                    + ". Payments are not taken here; the balance stays " + session.account.balance + " RUB.");
                return;
            }
            if ("GET".equals(method) && route != null && route.startsWith("ref/")) {
                boolean known;
                synchronized (this) {
                    known = byId.containsKey(route.substring(4));
                }
                if (!known) send(exchange, 404, TEXT, "Unknown invitation.");
                else send(exchange, 200, TEXT, "You are invited. Install the app and register to accept.");
                return;
            }
            JSONObject body = body(exchange);
            String token = bearer(exchange);
            Object reply;
            synchronized (this) {
                reply = route == null ? null : answer(method, route, body, token, query);
            }
            if (reply == null) throw new Refusal(404, "Not found");
            if (reply instanceof byte[] bytes) send(exchange, 200, PNG, bytes);
            else send(exchange, 200, JSON, reply.toString());
        } catch (Refusal r) {
            send(exchange, r.status, JSON, new JSONObject(Map.of("message", r.getMessage())).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The reply to one request (a JSON object or array, or the bytes of a PNG image), or null when no
     * endpoint matches.
     */
    private Object answer(String method, String route, JSONObject body, String token,
            Map<String, String> query) throws Refusal, JSONException {
        String[] parts = route.split("/", -1);
        if (SIGNED_IN.contains(parts[0])) return signedInAnswer(method, parts, body, signedIn(token), query);
        String email = body.optString("email", "").trim();
        if ("GET".equals(method)) {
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

    /** The reply to a request of a signed-in account, or null when no endpoint matches. */
    private Object signedInAnswer(String method, String[] parts, JSONObject body, Account account,
            Map<String, String> query) throws Refusal, JSONException {
        String route = String.join("/", parts);
        switch (method + " " + route) {
            case "GET dashboard":
                return new JSONObject()
                    .put("balance", summary(account))
                    .put("notification_count", account.notices.stream().filter(n -> !n.read).count())
                    .put("nodes", new JSONArray())
                    .put("news", newsList())
                    .put("user", new JSONObject().put("email",
                        account.email == null ? JSONObject.NULL : account.email));
            case "GET billing/summary":
                return summary(account);
            case "POST billing/pay": {
                Object amount = body.opt("amount");
                if (!(amount instanceof Number) || ((Number) amount).doubleValue() <= 0) {
                    throw new Refusal(400, "Enter the amount to pay");
                }
                return new JSONObject().put("pay_url", startPayment(account, amount.toString()));
            }
            case "POST billing/payment-session":
                return new JSONObject().put("url", startPayment(account, null));
            case "GET payments":
                // Nothing is ever paid here, so the history stays empty.
                return new JSONArray();
            case "GET plans": {
                JSONArray list = new JSONArray();
                for (Plan plan : plans.values()) {
                    list.put(new JSONObject().put("service_id", plan.id).put("name", plan.name)
                        .put("cost", plan.cost).put("period", plan.period));
                }
                return list;
            }
            case "GET services": {
                JSONArray list = new JSONArray();
                for (Service service : account.services.values()) list.put(serviceJson(service));
                return list;
            }
            case "GET news":
                return newsList();
            case "GET notifications": {
                // Fetching the list is what reads them, so the dashboard's unread count drops to 0.
                JSONArray list = new JSONArray();
                for (int i = account.notices.size() - 1; i >= 0; i--) {
                    Notice notice = account.notices.get(i);
                    notice.read = true;
                    list.put(noticeJson(notice));
                }
                return list;
            }
            case "GET notifications/poll": {
                int after;
                try {
                    after = Integer.parseInt(query.getOrDefault("after_id", "0").trim());
                } catch (NumberFormatException e) {
                    throw new Refusal(400, "Bad after_id");
                }
                JSONArray items = new JSONArray();
                int latest = after;
                for (Notice notice : account.notices) {
                    if (notice.id > after) items.put(noticeJson(notice));
                    latest = Math.max(latest, notice.id);
                }
                return new JSONObject().put("ok", true)
                    .put("data", new JSONObject().put("items", items).put("latest_id", latest));
            }
            case "POST notifications/clear":
                account.notices.clear();
                return ok();
            case "GET referrals":
                return new JSONObject().put("income_percent", REFERRAL_PERCENT)
                    // Nothing records who invited whom, so no friends and no bonus.
                    .put("friends_count", 0).put("bonus", "0")
                    .put("ref_link", baseUrl() + "ref/" + account.id);
            case "GET help":
                return new JSONObject().put("support_email", SUPPORT_EMAIL);
            default:
                break;
        }
        if (parts[0].equals("services") && parts.length == 2) {
            Service service = service(account, parts[1]);
            if ("GET".equals(method)) return serviceJson(service);
            if ("DELETE".equals(method)) {
                account.services.remove(service.usi);
                return ok();
            }
        }
        if (parts[0].equals("services") && parts.length == 3 && parts[2].equals("label") && "PUT".equals(method)) {
            Service service = service(account, parts[1]);
            String label = body.optString("label", "").trim();
            if (label.length() > 64) throw new Refusal(400, "The name must be at most 64 characters");
            service.label = label.isEmpty() ? null : label;
            return ok();
        }
        if (parts[0].equals("plans") && parts.length == 3 && parts[2].equals("order") && "POST".equals(method)) {
            Plan plan = plans.get(parts[1]);
            if (plan == null) throw new Refusal(404, "No such plan");
            throw new Refusal(402, "The plan \"" + plan.name + "\" is not paid: pay " + plan.cost
                + " RUB to order it.");
        }
        if (parts[0].equals("notifications") && parts.length == 2 && "DELETE".equals(method)) {
            if (!account.notices.removeIf(n -> String.valueOf(n.id).equals(parts[1]))) {
                throw new Refusal(404, "No such notification");
            }
            return ok();
        }
        if (parts[0].equals("news") && parts.length == 3 && parts[2].equals("image") && "GET".equals(method)) {
            for (News item : news) {
                if (String.valueOf(item.id).equals(parts[1]) && item.image != null) return item.image.clone();
            }
            throw new Refusal(404, "No such image");
        }
        return null;
    }

    private JSONObject summary(Account account) throws JSONException {
        // No service is billed here, so nothing is due.
        return new JSONObject().put("balance", account.balance).put("forecast", "0");
    }

    /** Starts a top-up and returns the URL of its page, which says it is not paid. */
    private String startPayment(Account account, String amount) {
        String id = randomHex(12);
        paySessions.put(id, new PaySession(account, amount));
        return baseUrl() + "pay/" + id;
    }

    private Service service(Account account, String usi) throws Refusal {
        Service service = account.services.get(usi);
        if (service == null) throw new Refusal(404, "No service with this number");
        return service;
    }

    private static JSONObject serviceJson(Service service) throws JSONException {
        return new JSONObject().put("usi", service.usi).put("name", service.name)
            .put("custom_label", service.label == null ? JSONObject.NULL : service.label)
            .put("status_label", "Active")
            .put("subscription_url", service.subscriptionUrl == null ? JSONObject.NULL : service.subscriptionUrl);
    }

    /** The news, newest first. */
    private JSONArray newsList() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = news.size() - 1; i >= 0; i--) list.put(newsJson(news.get(i)));
        return list;
    }

    private static JSONObject newsJson(News item) throws JSONException {
        JSONObject json = new JSONObject().put("id", item.id).put("title", item.title).put("created_at", item.createdAt);
        if (item.image != null) json.put("image_endpoint", "news/" + item.id + "/image");
        return json;
    }

    private static JSONObject noticeJson(Notice notice) throws JSONException {
        return new JSONObject().put("id", notice.id).put("subject", notice.subject).put("body", notice.body)
            .put("sent_at", notice.sentAt.replace('T', ' '));
    }

    /** The account with the e-mail, for the test's own calls. */
    private Account account(String email) {
        Account account = byEmail.get(email);
        if (account == null) throw new IllegalArgumentException("No account with e-mail " + email);
        return account;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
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
        send(exchange, status, type, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
