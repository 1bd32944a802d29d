/*
 * Feeds share links and whole JSON configs to ResultUtils.importShareLinks and reads the resulting
 * servers back from MmkvManager to check each parsed field. Every import targets group g1, and
 * importShareLinks returns how many servers it stored. importOne requires exactly one and then
 * decodes the last guid of the group, so it relies on new servers being appended. The cases cover
 * base64-encoded parts, percent-encoded fragments and queries, bracketed IPv6 hosts, defaults
 * filled in when a link leaves fields out, and input that must import nothing.
 */
package com.belvetec.ang;

import com.belvetec.ang.handler.MmkvManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvetec.ang.dto.entities.ProfileItem;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigType;
import unnamed.ResultUtils;

/** J08: servers imported from share links and JSON configs through the first commit's parsers. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkImportTest {
    private static final String GROUP = "g1";

    /**
     * Encodes the UTF-8 bytes with the standard base64 alphabet and padding, the form embedded in
     * the vmess, ss and socks links below.
     */
    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Imports one link into an empty group and returns the server it stored. */
    private static ProfileItem importOne(String link) {
        // The link is the failure message, so a refused link is named in the report.
        assertEquals(link, 1, ResultUtils.importShareLinks(link, GROUP));
        List<String> guids = MmkvManager.getServerGuidList(GROUP);
        // The last guid of the group is the newest import, so importOne still works after earlier
        // imports in the same test.
        return MmkvManager.decodeServerConfig(guids.get(guids.size() - 1));
    }

    @Test
    public void vmessBase64Json() {
        // The vmess payload is base64 JSON: ps becomes the remarks, add the server and id the
        // password, while type, path and host become mode, serviceName and authority for grpc.
        ProfileItem p = importOne("vmess://" + b64("{\"v\":\"2\",\"ps\":\"vm\",\"add\":\"1.2.3.4\",\"port\":\"443\","
                + "\"id\":\"u-1\",\"net\":\"grpc\",\"type\":\"gun\",\"host\":\"auth.example\",\"path\":\"svc\",\"tls\":\"tls\",\"insecure\":\"1\"}"));
        assertEquals(ConfigType.VMESS, p.getConfigType());
        // The JSON gives no encryption, yet the method comes back as auto.
        assertEquals(List.of("vm", "1.2.3.4", "443", "u-1", "auto", "grpc", "tls"),
                List.of(p.getRemarks(), p.getServer(), p.getServerPort(), p.getPassword(), p.getMethod(), p.getNetwork(), p.getSecurity()));
        assertEquals(List.of("gun", "svc", "auth.example"), List.of(p.getMode(), p.getServiceName(), p.getAuthority()));
        // insecure given as the string 1 becomes Boolean.TRUE.
        assertEquals(Boolean.TRUE, p.getInsecure());
        assertEquals(GROUP, p.getSubscriptionId());
    }

    @Test
    public void shadowsocksSip002WithBase64AndPlainUserInfo() {
        // SIP002 form: the base64 userinfo is split at its first colon, so a password containing a
        // colon such as pa:ss survives, and %20 in the fragment becomes a space.
        ProfileItem p = importOne("ss://" + b64("aes-256-gcm:pa:ss") + "@ss.example:8388#My%20SS");
        assertEquals(List.of("My SS", "ss.example", "8388", "aes-256-gcm", "pa:ss"),
                List.of(p.getRemarks(), p.getServer(), p.getServerPort(), p.getMethod(), p.getPassword()));
        // Plain userinfo with a bracketed IPv6 host; the percent-encoded plugin query is decoded
        // and its obfs and obfs-host options fill headerType and host.
        p = importOne("ss://chacha20-ietf-poly1305:pw@[::1]:8389?plugin=obfs-local%3Bobfs%3Dhttp%3Bobfs-host%3Dcdn.example");
        // Without a fragment the remarks come back as none, and the brackets are dropped from the
        // server.
        assertEquals(List.of("none", "::1", "8389", "chacha20-ietf-poly1305", "pw", "http", "cdn.example"),
                List.of(p.getRemarks(), p.getServer(), p.getServerPort(), p.getMethod(), p.getPassword(), p.getHeaderType(), p.getHost()));
    }

    @Test
    public void shadowsocksLegacyBase64() {
        // The legacy form puts method, password, host and port all inside the base64; the method
        // is lower-cased on import.
        ProfileItem p = importOne("ss://" + b64("AES-128-GCM:secret@10.0.0.1:8000") + "#old");
        assertEquals(List.of("old", "10.0.0.1", "8000", "aes-128-gcm", "secret"),
                List.of(p.getRemarks(), p.getServer(), p.getServerPort(), p.getMethod(), p.getPassword()));
    }

    @Test
    public void socksWithBase64Credentials() {
        // The socks credentials arrive base64-encoded and are split into username and password.
        ProfileItem p = importOne("socks://" + b64("user:pass") + "@5.6.7.8:1080#proxy");
        assertEquals(ConfigType.SOCKS, p.getConfigType());
        assertEquals(List.of("proxy", "5.6.7.8", "1080", "user", "pass"),
                List.of(p.getRemarks(), p.getServer(), p.getServerPort(), p.getUsername(), p.getPassword()));
    }

    @Test
    public void trojanKeepsTlsAndAppliesTheQuery() {
        // Trojan stores tls as the security although the link does not say so; %2Fws in the path
        // decodes to /ws.
        ProfileItem p = importOne("trojan://pw@tr.example:443?type=ws&path=%2Fws&sni=front.example#tr");
        assertEquals(List.of("tr", "tr.example", "443", "pw", "ws", "/ws", "front.example", "tls"),
                List.of(p.getRemarks(), p.getServer(), p.getServerPort(), p.getPassword(), p.getNetwork(), p.getPath(), p.getSni(), p.getSecurity()));
        // Without a type in the query the network defaults to tcp.
        assertEquals("tcp", importOne("trojan://pw@tr.example:443").getNetwork());
    }

    @Test
    public void vlessReality() {
        // VLESS with reality: pbk, sid, flow and fp map to publicKey, shortId, flow and
        // fingerPrint, while method defaults to none and network to tcp.
        ProfileItem p = importOne("vless://uuid@vl.example:443?security=reality&pbk=KEY&sid=ab&flow=xtls-rprx-vision&fp=chrome#vl");
        assertEquals(ConfigType.VLESS, p.getConfigType());
        assertEquals(List.of("vl", "uuid", "none", "tcp", "reality", "KEY", "ab", "xtls-rprx-vision", "chrome"),
                List.of(p.getRemarks(), p.getPassword(), p.getMethod(), p.getNetwork(), p.getSecurity(), p.getPublicKey(), p.getShortId(), p.getFlow(), p.getFingerPrint()));
    }

    @Test
    public void wireguardWithDefaults() {
        // The userinfo is kept as the secret key exactly as written, not decoded; publickey and
        // the percent-encoded address fill the other fields.
        ProfileItem p = importOne("wireguard://c2VjcmV0@wg.example:51820?publickey=PUB&address=10.7.0.2%2F32#wg");
        // reserved defaults to 0,0,0 when the link gives none.
        assertEquals(List.of("wg", "wg.example", "51820", "c2VjcmV0", "PUB", "10.7.0.2/32", "0,0,0"),
                List.of(p.getRemarks(), p.getServer(), p.getServerPort(), p.getSecretKey(), p.getPublicKey(), p.getLocalAddress(), p.getReserved()));
        // The MTU defaults to 1420 and the pre-shared key stays null.
        assertEquals(Integer.valueOf(1420), p.getMtu());
        assertNull(p.getPreSharedKey());
    }

    @Test
    public void hysteria2UnderBothSchemes() {
        // insecure, obfs-password and pinSHA256 are mapped, and the security is tls although the
        // link gives none.
        ProfileItem p = importOne("hysteria2://pw@hy.example:8443?sni=s.example&insecure=1&obfs-password=ob&pinSHA256=AB#hy");
        assertEquals(ConfigType.HYSTERIA2, p.getConfigType());
        assertEquals(List.of("hy", "hy.example", "8443", "pw", "s.example", "ob", "AB", "tls"),
                List.of(p.getRemarks(), p.getServer(), p.getServerPort(), p.getPassword(), p.getSni(), p.getObfsPassword(), p.getPinnedCA256(), p.getSecurity()));
        // hy2 is accepted as a second scheme for the same type.
        assertEquals("hy.example", importOne("hy2://pw@hy.example:8443").getServer());
    }

    @Test
    public void wholeJsonConfigKeepsItsJson() {
        // A JSON config is taken whole: the remarks come from its remarks key, and the server and
        // port from the vnext entry of the proxy outbound.
        String json = "{\n  \"remarks\": \"custom\",\n  \"outbounds\": [\n    {\"tag\": \"direct\", \"protocol\": \"freedom\"},\n"
                + "    {\"tag\": \"proxy\", \"protocol\": \"vless\", \"settings\": {\"vnext\": [{\"address\": \"9.9.9.9\", \"port\": 8443}]}}\n  ]\n}";
        ProfileItem p = importOne(json);
        assertEquals(List.of(ConfigType.CUSTOM, "custom", "9.9.9.9", "8443"),
                List.of(p.getConfigType(), p.getRemarks(), p.getServer(), p.getServerPort()));
        List<String> guids = MmkvManager.getServerGuidList(GROUP);
        // The raw JSON is kept verbatim, newlines and indentation included.
        assertEquals(json, MmkvManager.decodeServerRaw(guids.get(0)));
    }

    @Test
    public void badLinksImportNothing() {
        // Among the lines are broken base64, a vmess JSON with only an address, an unknown scheme,
        // an unclosed IPv6 bracket, a socks link without a port and plain text; none may be
        // stored.
        String text = "vmess://!!not-base64!!\nvmess://" + b64("{\"add\":\"1.2.3.4\"}") + "\nfoo://x@y:1\n"
                + "trojan://pw@[bad:443\nvless://uuid@vl.example:443\nsocks://host-without-port\nhello\n";
        assertEquals(0, ResultUtils.importShareLinks(text, GROUP));
        // Blank input also returns 0.
        assertEquals(0, ResultUtils.importShareLinks("  ", GROUP));
        assertTrue(MmkvManager.getServerGuidList(GROUP).isEmpty());
    }

    @Test
    public void linesAreAppendedToTheGroupInOrder() {
        importOne("trojan://pw@a.example:443#first");
        // CRLF line ends and empty lines are tolerated, the non-link line is skipped and
        // surrounding spaces are trimmed, so two of these lines import.
        assertEquals(2, ResultUtils.importShareLinks("\r\nhy2://pw@b.example:443#second\r\nnot a link\r\n  trojan://pw@c.example:443#third  \n", GROUP));
        List<String> guids = MmkvManager.getServerGuidList(GROUP);
        assertEquals(List.of("first", "second", "third"),
                guids.stream().map(g -> MmkvManager.decodeServerConfig(g).getRemarks()).toList());
        // The default subscription group stays empty, so imports go only to the group passed in.
        assertTrue(MmkvManager.getServerGuidList("__default_subscription__").isEmpty());
    }
}
