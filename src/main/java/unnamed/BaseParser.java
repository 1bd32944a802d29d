package unnamed;

import com.belvetec.ang.dto.UrlContentRequest;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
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
        String rawQuery = uri.getRawQuery();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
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
        profile.setNetwork(type != null && !type.isEmpty() ? type : "tcp");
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
        String insecure = params.get("allowInsecure");
        if (insecure == null) {
            insecure = params.get("insecure");
        }
        profile.setInsecure("1".equals(insecure) || "true".equals(insecure));
        profile.setPublicKey(params.get("pbk"));
        profile.setShortId(params.get("sid"));
        profile.setSpiderX(params.get("spx"));
        profile.setFlow(params.get("flow"));
    }

    /** The text at the request's address (HTTP GET), or null when the download fails. */
    public static String fetch(UrlContentRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(request.timeout);
            connection.setReadTimeout(request.timeout);
            try (InputStream in = connection.getInputStream()) {
                return connection.getResponseCode() == 200 ? new String(in.readAllBytes(), StandardCharsets.UTF_8) : null;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
