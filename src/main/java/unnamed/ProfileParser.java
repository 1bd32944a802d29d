/*
 * Turns a share-link string into a ProfileItem, or null when the link can't be read, by sending it
 * to the parser branch picked by the type byte. Some branches hand the string to the parser object
 * held as the receiver. The others parse the link as a java.net.URI themselves. In those branches
 * the URL-decoded fragment becomes the remarks ("none" when empty), host and port become the
 * server, and user info becomes the credential. Query parameters come from BaseParser.queryParams
 * and, in most of these branches, are copied onto the item by BaseParser.applyParams. Checked
 * exceptions such as URISyntaxException leave invoke unchecked, through rethrow.
 */
package unnamed;

import android.text.TextUtils;

import com.belvetec.ang.dto.VmessQRCode;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The receiver passed to the constructor must be of the class that the chosen branch casts it to;
 * otherwise invoke fails with a ClassCastException.
 */
public final class ProfileParser extends FunctionReferenceImpl implements Function1 {
    /**
     * Only values 1 to 10 are handled; any other value makes every invoke throw
     * UnsupportedOperationException.
     */
    public final byte type;

    @Override
    public final Object invoke(Object obj) {
        // invoke can't declare checked exceptions, so everything is caught here and thrown on
        // unchanged by rethrow instead of being wrapped.
        try {
            // Types 1 and 10 both go to the generic link parser. The other types are library
            // bodies outside the build (src/unbuilt/java/unnamed/ProfileParser.java).
            switch (this.type) {
                case 1: return parseGenericLink((String) obj);
                case 2: return parseVmess((String) obj);
                case 3: return parseShadowsocks((String) obj);
                case 4: return parseSharedLink((String) obj);
                case 5: return parseSharedLinkSecond((String) obj);
                case 6: return parseSharedLinkThird((String) obj);
                case 7: return parseTrojan((String) obj);
                case 8: return parseVless((String) obj);
                case 9: return parseWireguard((String) obj);
                case 10: return parseGenericLink((String) obj);
                default: throw new UnsupportedOperationException("ProfileParser type " + this.type);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable, checked or not, leaves
     * unchanged; the RuntimeException return type only lets callers write "throw rethrow(x)",
     * since the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final Object parseGenericLink(String str) {
        return ((Hysteria2Parser) this.receiver).parse(str);
    }

    /**
     * Tries the URI form first: a host, a port and user info that is either "method:password" or
     * that text in base64. If any of these is absent it falls back to the legacy form, where most
     * of the link is base64.
     */
    private final ProfileItem parseShadowsocks(String str) throws URISyntaxException {
        ((ShadowsocksParser) this.receiver).getClass();
        ProfileItem create = ProfileItem.Companion.create(ConfigType.SHADOWSOCKS);
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        URI uri = new URI(ClipboardWriter.normalizeUrl(str));
        // URI.getPort returns -1 when no port is given, so this test sends port-less links to the
        // legacy parser.
        if (DelayHelper.hostOf(uri).length() != 0 && uri.getPort() > 0) {
            String userInfo = uri.getUserInfo();
            // unit stays null unless the user-info branch runs, so a null here means "fall through
            // to the legacy form".
            Unit unit = null;
            if (userInfo != null && userInfo.length() != 0) {
                String fragment = uri.getFragment();
                if (fragment == null) {
                    fragment = "";
                }
                String remarks = ClipboardWriter.urlDecode(fragment);
                create.setRemarks(remarks.length() == 0 ? "none" : remarks);
                create.setServer(DelayHelper.hostOf(uri));
                create.setServerPort(String.valueOf(uri.getPort()));
                // User info holding a colon is split as is ("aes-256-gcm:secret" gives method and
                // password); otherwise it is base64-decoded first and then split.
                List credentials = StringUtils.contains(uri.getUserInfo(), ":", false) ? StringUtils.split(uri.getUserInfo(), new String[]{":"}, 2) : StringUtils.split(ClipboardWriter.decodeBase64(uri.getUserInfo()), new String[]{":"}, 2);
                // Any split that doesn't yield exactly two parts leaves method and password unset,
                // but the item is still returned.
                if (credentials.size() == 2) {
                    create.setMethod((String) CollectionsKt.first(credentials));
                    create.setPassword((String) CollectionsKt.last(credentials));
                }
                String rawQuery = uri.getRawQuery();
                if (!(rawQuery == null || rawQuery.length() == 0)) {
                    LinkedHashMap params = BaseParser.queryParams(uri);
                    String s = (String) params.get("plugin");
                    // Options are semicolon-separated key=value pairs:
                    // "obfs-local;obfs=http;obfs-host=h" gives obfs-host "h"; "obfs-local" has no
                    // "=" and is dropped, and path stays null when no path key is present.
                    if (s != null && StringUtils.contains(s, "obfs=http", false)) {
                        HashMap hashMap = new HashMap();
                        String plugin = (String) params.get("plugin");
                        List pluginParts = plugin != null ? StringUtils.split(plugin, new String[]{";"}, 6) : CollectionsKt.emptyList();
                        Iterator it = pluginParts.iterator();
                        while (it.hasNext()) {
                            List pair = StringUtils.split((String) it.next(), new String[]{"="}, 6);
                            if (pair.size() == 2) {
                                hashMap.put(CollectionsKt.first(pair), CollectionsKt.last(pair));
                            }
                        }
                        create.setNetwork("tcp");
                        create.setHeaderType("http");
                        create.setHost((String) hashMap.get("obfs-host"));
                        create.setPath((String) hashMap.get("path"));
                    }
                }
                unit = Unit.INSTANCE;
            }
            if (unit != null) {
                return create;
            }
        }
        ProfileItem create2 = ProfileItem.Companion.create(ConfigType.SHADOWSOCKS);
        String replace = StringsKt.replace(str, "ss://", "", false);
        int hashIndex = StringUtils.indexOfString(replace, "#", 0, false, 6);
        // A "#" at position 0 isn't treated as a remarks separator. If the remarks fail to decode,
        // the error is logged and parsing goes on without remarks.
        if (hashIndex > 0) {
            try {
                ClipboardWriterSink clipboardWriterSink2 = ClipboardWriter.sink;
                String substring = replace.substring(hashIndex + 1, replace.length());
                create2.setRemarks(ClipboardWriter.urlDecode(substring));
            } catch (Exception e) {
                RootManagerLogger.logger.logMessage(6, "com.hardblockvpn.android", "Failed to decode remarks in SS legacy URL", e);
            }
            // The remarks are cut off before decoding so that the base64 text stands alone.
            replace = replace.substring(0, hashIndex);
        }
        int atIndex = StringUtils.indexOfString(replace, "@", 0, false, 6);
        if (atIndex > 0) {
            ClipboardWriterSink clipboardWriterSink3 = ClipboardWriter.sink;
            String decoded = ClipboardWriter.decodeBase64(replace.substring(0, atIndex));
            // This substring starts at the "@" itself, so after concat the text reads
            // "method:password@host:port".
            String substring2 = replace.substring(atIndex, replace.length());
            replace = decoded.concat(substring2);
        } else {
            ClipboardWriterSink clipboardWriterSink4 = ClipboardWriter.sink;
            replace = ClipboardWriter.decodeBase64(replace);
        }
        // The method runs lazily up to the first colon, and the greedy password runs up to the
        // last "@" that still lets host:port match; one trailing slash is allowed.
        // "AES-256-GCM:p@ss@host:8388/" gives method "AES-256-GCM", password "p@ss", host "host",
        // port "8388".
        Pattern pattern = Pattern.compile("^(.+?):(.*)@(.+?):(\\d+?)/?$");
        Matcher matcher = pattern.matcher(replace);
        RegexMatch match = matcher.matches() ? new RegexMatch(matcher, replace) : null;
        if (match != null) {
            // The square brackets around an IPv6 host are stripped, so "[::1]" is stored as "::1".
            create2.setServer(StringUtils.removeSurrounding((String) ((GroupValueList) match.groupValues()).get(3), "[", "]"));
            create2.setServerPort((String) ((GroupValueList) match.groupValues()).get(4));
            create2.setPassword((String) ((GroupValueList) match.groupValues()).get(2));
            // The method is lowercased with Locale.ROOT so that the result doesn't depend on the
            // device language.
            String lowerCase = ((String) ((GroupValueList) match.groupValues()).get(1)).toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            create2.setMethod(lowerCase);
            return create2;
        }
        return null;
    }

    private final Object parseSharedLinkThird(String str) {
        return ((SocksParser) this.receiver).parse(str);
    }

    private final Object parseSharedLinkSecond(String str) {
        return ((SocksParser) this.receiver).parse(str);
    }

    /**
     * Password is the URI user info. Without a query the item gets tcp and tls with insecure
     * false. With a query, applyParams fills the item, and security comes from the "security"
     * parameter, "tls" when absent.
     */
    private final ProfileItem parseTrojan(String str) throws URISyntaxException {
        TrojanParser trojanParser = (TrojanParser) this.receiver;
        trojanParser.getClass();
        ProfileItem create = ProfileItem.Companion.create(ConfigType.TROJAN);
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        URI uri = new URI(ClipboardWriter.normalizeUrl(str));
        String fragment = uri.getFragment();
        if (fragment == null) {
            fragment = "";
        }
        String decodedFragment = ClipboardWriter.urlDecode(fragment);
        String remarks = (decodedFragment.length() == 0 ? "none" : decodedFragment);
        create.setRemarks(remarks);
        create.setServer(DelayHelper.hostOf(uri));
        // A link without a port stores "-1", because URI.getPort returns -1 in that case.
        create.setServerPort(String.valueOf(uri.getPort()));
        create.setPassword(uri.getUserInfo());
        String rawQuery = uri.getRawQuery();
        if (rawQuery == null || rawQuery.length() == 0) {
            create.setNetwork("tcp");
            String security = "tls";
            create.setSecurity(security);
            create.setInsecure(false);
            return create;
        } else {
            LinkedHashMap params = BaseParser.queryParams(uri);
            String security = "tls";
            BaseParser.applyParams(create, params);
            String temp = (String) params.get("security");
            if (temp != null) {
                security = temp;
            }
            // This call comes after applyParams, so the item keeps this value whatever applyParams
            // set.
            create.setSecurity(security);
        }
        return create;
    }

    private final ProfileItem parseVmess(String str) throws URISyntaxException {
        VmessParser vmessParser = (VmessParser) this.receiver;
        vmessParser.getClass();
        RootManagerLogger rootManagerLogger = RootManagerLogger.logger;
        ProfileItem create = ProfileItem.Companion.create(ConfigType.VMESS);
        int queryIndex = StringUtils.indexOfChar(str, '?', 0, 6);
        // Both "?" and "&" must be found past the first character, so a URL with a single query
        // parameter is routed to the base64 JSON branch.
        if (queryIndex > 0 && StringUtils.indexOfChar(str, '&', 0, 6) > 0) {
            ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
            URI uri = new URI(ClipboardWriter.normalizeUrl(str));
            String rawQuery = uri.getRawQuery();
            // If URI parsing leaves the query empty, control reaches the final return null.
            if (!(rawQuery == null || rawQuery.length() == 0)) {
                LinkedHashMap params = BaseParser.queryParams(uri);
                String fragment = uri.getFragment();
                if (fragment == null) {
                    fragment = "";
                }
                String remarks = ClipboardWriter.urlDecode(fragment);
                create.setRemarks(remarks.length() == 0 ? "none" : remarks);
                create.setServer(DelayHelper.hostOf(uri));
                create.setServerPort(String.valueOf(uri.getPort()));
                create.setPassword(uri.getUserInfo());
                create.setMethod("auto");
                BaseParser.applyParams(create, params);
                return create;
            }
        } else {
            ClipboardWriterSink clipboardWriterSink2 = ClipboardWriter.sink;
            String replace2 = StringsKt.replace(str, "vmess://", "", false);
            String decoded = ClipboardWriter.decodeBase64(replace2);
            // An empty decode result is logged at level 5 and yields null.
            if (TextUtils.isEmpty(decoded)) {
                rootManagerLogger.logMessage(5, "com.hardblockvpn.android", "Toast decoding failed", null);
            } else {
                VmessQRCode vmess = (VmessQRCode) JsonHelper.fromJson(VmessQRCode.class, decoded);
                if (vmess != null) {
                    // A JSON object without an address, port, id or network is rejected with null.
                    if (TextUtils.isEmpty(vmess.getAdd()) || TextUtils.isEmpty(vmess.getPort()) || TextUtils.isEmpty(vmess.getId()) || TextUtils.isEmpty(vmess.getNet())) {
                        rootManagerLogger.logMessage(5, "com.hardblockvpn.android", "Toast incorrect protocol", null);
                        return null;
                    }
                    create.setRemarks(vmess.getPs());
                    create.setServer(vmess.getAdd());
                    create.setServerPort(vmess.getPort());
                    create.setPassword(vmess.getId());
                    // When scy is empty the method falls back to "auto".
                    create.setMethod(!TextUtils.isEmpty(vmess.getScy()) ? vmess.getScy() : "auto");
                    create.setNetwork(vmess.getNet());
                    String network = create.getNetwork();
                    if (network == null || network.length() == 0) {
                        create.setNetwork("tcp");
                    }
                    create.setHeaderType(vmess.getType());
                    create.setHost(vmess.getHost());
                    create.setPath(vmess.getPath());
                    NetworkType.Companion.getClass();
                    // Only ordinals 1 and 7 get extra fields: 1 copies path into seed, and 7
                    // reuses type, path and host as mode, serviceName and authority; other
                    // networks leave these unset.
                    int networkOrdinal = NetworkType.fromString(create.getNetwork()).ordinal();
                    switch (networkOrdinal){
                        case 1:
                            create.setSeed(vmess.getPath());
                            break;
                        case 7:
                            create.setMode(vmess.getType());
                            create.setServiceName(vmess.getPath());
                            create.setAuthority(vmess.getHost());
                            break;

                    }
                    create.setSecurity(vmess.getTls());
                    create.setSni(vmess.getSni());
                    create.setFingerPrint(vmess.getFp());
                    create.setAlpn(vmess.getAlpn());

                    String insecure = vmess.getInsecure();
                    // Only "1" gives true; "0", null or any other value gives false.
                    create.setInsecure(Intrinsics.areEqual(insecure, "1") ? Boolean.TRUE : Intrinsics.areEqual(insecure, "0") ? Boolean.FALSE : Boolean.FALSE);

                    create.setVerifyPeerCertByName(vmess.getVcn());
                    create.setPinnedCA256(vmess.getPcs());

                    return create;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * A VLESS link with no query is rejected with null. Otherwise the "encryption" parameter,
     * "none" when absent, becomes the method before applyParams copies the rest.
     */
    private final ProfileItem parseVless(String str) throws URISyntaxException {
        ((PassThroughEffect) this.receiver).getClass();
        ProfileItem create = ProfileItem.Companion.create(ConfigType.VLESS);
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        URI uri = new URI(ClipboardWriter.normalizeUrl(str));
        String rawQuery = uri.getRawQuery();
        if (rawQuery == null || rawQuery.length() == 0) {
            return null;
        }
        LinkedHashMap params = BaseParser.queryParams(uri);
        String fragment = uri.getFragment();
        if (fragment == null) {
            fragment = "";
        }
        String decodedFragment = ClipboardWriter.urlDecode(fragment);
        String remarks = (decodedFragment.length() == 0 ? "none" : decodedFragment);
        create.setRemarks(remarks);
        create.setServer(DelayHelper.hostOf(uri));
        create.setServerPort(String.valueOf(uri.getPort()));
        create.setPassword(uri.getUserInfo());
        String encryption = (String) params.get("encryption");
        if (encryption == null) {
            encryption = "none";
        }
        create.setMethod(encryption);
        BaseParser.applyParams(create, params);
        return create;
    }

    /**
     * A link with no query yields null. The user info becomes the secret key, empty when absent.
     * Address, MTU, DNS and reserved fall back to built-in defaults when their parameters are
     * missing.
     */
    private final ProfileItem parseWireguard(String str) throws URISyntaxException {
        ((WireguardParser) this.receiver).getClass();
        ProfileItem create = ProfileItem.Companion.create(ConfigType.WIREGUARD);
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        URI uri = new URI(ClipboardWriter.normalizeUrl(str));
        String rawQuery = uri.getRawQuery();
        if (rawQuery == null || rawQuery.length() == 0) {
            return null;
        }
        LinkedHashMap params = BaseParser.queryParams(uri);
        String fragment = uri.getFragment();
        if (fragment == null) {
            fragment = "";
        }
        String remarks = ClipboardWriter.urlDecode(fragment);
        if (remarks.length() == 0) {
            remarks = "none";
        }
        create.setRemarks(remarks);
        create.setServer(DelayHelper.hostOf(uri));
        create.setServerPort(String.valueOf(uri.getPort()));
        String userInfo = uri.getUserInfo();
        if (userInfo == null) {
            userInfo = "";
        }
        create.setSecretKey(userInfo);
        String address = (String) params.get("address");
        if (address == null) {
            address = "172.16.0.2/32";
        }
        create.setLocalAddress(address);
        String publicKey = (String) params.get("publickey");
        create.setPublicKey(publicKey != null ? publicKey : "");

        String presharedKey = (String) params.get("presharedkey");
        // Unlike the public key, which falls back to an empty string, a missing preshared key
        // stays null; a present one is trimmed.
        create.setPreSharedKey(presharedKey != null ? StringsKt.trim((CharSequence) presharedKey).toString() : null);

        String mtu = (String) params.get("mtu");
        create.setMtu(ClipboardWriter.parseInt(0, (mtu != null ? mtu : "1420")));

        String dns = (String) params.get("dns");
        create.setRemoteDNS(dns != null ? dns : "1.1.1.1,1.0.0.1,2606:4700:4700::1111,2606:4700:4700::1001");

        String reserved = (String) params.get("reserved");
        create.setReserved((reserved != null ? reserved : "0,0,0"));

        // The keys "fm", "finalmask" and "finalMask" are looked up in that order, and the first
        // non-null value wins; map lookups are case-sensitive, hence the two spellings.
        String finalMaskB64 = (String) params.get("fm");
        if (finalMaskB64 == null) {
            String finalMaskB64b = (String) params.get("finalmask");
            finalMaskB64 = finalMaskB64b != null ? finalMaskB64b : (String) params.get("finalMask");
        }
        create.setFinalMask(finalMaskB64 != null ? StringsKt.trim((CharSequence) finalMaskB64).toString() : null);
        return create;
    }

    private final Object parseSharedLink(String str) {
        return ((SocksParser) this.receiver).parse(str);
    }

    /**
     * The first six arguments are function-reference data passed to FunctionReferenceImpl, and
     * type fixes the branch for the object's whole lifetime.
     */
    public ProfileParser(int arity, Object receiver, Class owner, String name, String signature, int flags, byte type) {
        super(arity, receiver, owner, name, signature, flags);
        this.type = type;
    }
}
