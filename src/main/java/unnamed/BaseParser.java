/*
 * Shared helpers of the share-link parsers. queryParams turns a link's query into an ordered map,
 * and applyParams copies that map's transport and TLS keys onto a ProfileItem. fetch downloads a
 * text over HTTP, either directly or through the local SOCKS proxy.
 */
package unnamed;

import com.belvetec.ang.dto.UrlContentRequest;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the share-link parsers share: reading a link's query and applying it to a server. */
public abstract class BaseParser {

    /** The link's query as key to decoded value, in link order; a later duplicate key wins. */
    public static LinkedHashMap<String, String> queryParams(URI uri) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The raw query is used so that an encoded & or = inside a value does not split it; only
        // values are decoded, and keys stay as written.
        String rawQuery = uri.getRawQuery();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            // A pair starting with = is dropped, and one without = becomes a key with an empty
            // value: "a=1&b&=c&a=2" gives a=2 and b="", with a in its first place. Empty pairs
            // from "&&" are skipped.
            if (eq > 0) {
                params.put(pair.substring(0, eq), ClipboardWriter.urlDecode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                params.put(pair, "");
            }
        }
        return params;
    }

    /** Applies the transport and TLS keys of a link's query (type, host, path, security, sni …). */
    public static void applyParams(ProfileItem profile, Map<String, String> params) {
        String type = params.get("type");
        // A missing or empty type means tcp.
        profile.setNetwork(type != null && !type.isEmpty() ? type : "tcp");
        // Every other key is written even when absent, so a missing key sets the field to null and
        // clears what the profile held.
        profile.setHeaderType(params.get("headerType"));
        profile.setHost(params.get("host"));
        profile.setPath(params.get("path"));
        profile.setSeed(params.get("seed"));
        profile.setMode(params.get("mode"));
        profile.setServiceName(params.get("serviceName"));
        profile.setAuthority(params.get("authority"));
        profile.setSecurity(params.get("security"));
        profile.setSni(params.get("sni"));
        profile.setAlpn(params.get("alpn"));
        profile.setFingerPrint(params.get("fp"));
        // allowInsecure wins over insecure when both are present.
        String insecure = params.get("allowInsecure");
        if (insecure == null) {
            insecure = params.get("insecure");
        }
        // Only the exact texts "1" and "true" give true; "TRUE" or "yes" give false.
        profile.setInsecure("1".equals(insecure) || "true".equals(insecure));
        profile.setPublicKey(params.get("pbk"));
        profile.setShortId(params.get("sid"));
        profile.setSpiderX(params.get("spx"));
        profile.setFlow(params.get("flow"));
    }

    /**
     * The text at the request's URL (GET), or null when it cannot be had. With a proxy port it goes
     * through the local SOCKS proxy on 127.0.0.1, with the proxy's user name and password when set.
     */
    public static String fetch(UrlContentRequest request) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.getUrl());
            // A port of 0 or less means a direct connection.
            if (request.getProxyPort() > 0) {
                String username = request.getProxyUsername();
                String password = request.getProxyPassword();
                // Credentials are set only when both a user name and a password are given;
                // otherwise the default authenticator is left as it was.
                if (username != null && password != null) {
                    // setDefault replaces the authenticator for the whole process and stays after
                    // this call; the SOCKS handshake asks it for the credentials.
                    Authenticator.setDefault(new Authenticator() {
                        @Override
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(username, password.toCharArray());
                        }
                    });
                }
                connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", request.getProxyPort())));
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            // The same timeout bounds connecting and each read, and 0 means no limit.
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            if (request.getUserAgent() != null) {
                connection.setRequestProperty("User-Agent", request.getUserAgent());
            }
            if (request.getAccept() != null) {
                connection.setRequestProperty("Accept", request.getAccept());
            }
            // Any status other than 200, including 204 or 206, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // The body is decoded as UTF-8, whatever charset the server names.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            RootManagerLogger.logger.logMessage(5, "com.hardblockvpn.android", "Failed to fetch " + request.getUrl(), e);
            return null;
        } finally {
            // Runs on every path, including the early return on a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
