// The rest of unnamed.PrefsManager, kept out of the build (see README): the members that need
// types of later jobs: the core's DNS list, SOCKS port and auth (connect), the geo asset copy
// (user assets). The routing reset and the subscription removal are in the build.
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.work.multiprocess.RemoteWorkManagerClient;

import com.tencent.mmkv.MMKV;
import com.belvetec.ang.AngApplication;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PrefsManager {
    public static volatile Integer cachedSocksPort;

    public static List getRemoteDnsList() {
        PrefsStore prefsStore = AppPrefs.store;
        String storedValue = AppPrefs.settingsStorage().decodeString("pref_remote_dns");
        if (storedValue == null) {
            storedValue = "https://cloudflare-dns.com/dns-query";
        }
        // Split into at most 6 pieces. Each piece must be a URL or an IP address, or it is
        // dropped.
        Iterable splitList = StringHelpers.split(storedValue, new String[]{","}, 6);
        ArrayList arrayList = new ArrayList();
        for (Object obj : splitList) {
            String str = (String) obj;
            ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
            if (ClipboardWriter.isValidUrl(str) || ClipboardWriter.isIpAddress(str)) {
                arrayList.add(obj);
            }
        }
        // If nothing valid remains, the default resolver alone is used, so the result is never
        // empty.
        if (arrayList.isEmpty()) {
            return AppHelpers.singletonList("https://cloudflare-dns.com/dns-query");
        }
        return arrayList;
    }

    /**
     * Returns null when dynamic ports are off. Otherwise each call allocates a fresh port and
     * replaces the cached one.
     */
    public final Integer fetchDynamicSocksPort() {
        Integer num;
        synchronized (this) {
            PrefsStore prefsStore = AppPrefs.store;
            if (!AppPrefs.settingsStorage().decodeBool("pref_dynamic_socks_port", false)) {
                return null;
            }
            PortAllocator portAllocator = PortAllocator.INSTANCE;
            cachedSocksPort = portAllocator.nextPort();
            Integer cached = cachedSocksPort;
            if (cached != null) {
                num = cached;
            } else {
                num = null;
            }
            return num;
        }
    }

    /**
     * Dynamic mode reuses the cached port and allocates only when none is cached. Static mode
     * parses the stored port and falls back to 10808 on a bad value. 10808 is also returned when
     * allocation yields null.
     */
    public final int getSocksPort() {
        Integer fetchDynamicSocksPort;
        PrefsStore prefsStore = AppPrefs.store;
        if (AppPrefs.settingsStorage().decodeBool("pref_dynamic_socks_port", false)) {
            if (cachedSocksPort == null) {
                fetchDynamicSocksPort = fetchDynamicSocksPort();
            } else {
                fetchDynamicSocksPort = cachedSocksPort;
            }
        } else {
            ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
            PrefsStore prefsStore2 = AppPrefs.store;
            String storedValue = AppPrefs.settingsStorage().decodeString("pref_socks_port");
            fetchDynamicSocksPort = ClipboardWriter.parseIntOrDefault(Integer.parseInt("10808"), storedValue);
        }
        if (fetchDynamicSocksPort == null) {
            return Integer.parseInt("10808");
        }
        return fetchDynamicSocksPort.intValue();
    }

    public final int getSocksPortForVpn() {
        boolean z;
        int socksPort = getSocksPort();
        // The port is shifted by one unless the package name matches a known prefix
        if (!IntParser.startsWith("com.example.tunnel.android", "com.belvetec.ang", false) && !IntParser.startsWith("com.example.tunnel.android", "com.example.tunnel", false)) {
            z = false;
        } else {
            z = true;
        }
        return socksPort + (z ^ true ? 1 : 0);
    }

    /**
     * Returns the trimmed value, or null when unset or blank. getSocksPassword follows the same
     * rule.
     */
    public static String getSocksUsername() {
        String value;
        PrefsStore prefsStore = AppPrefs.store;
        String storedValue = AppPrefs.settingsStorage().decodeString("pref_socks_username");
        if (storedValue != null && (value = StringHelpers.trim(storedValue).toString()) != null && value.length() > 0) {
            return value;
        }
        return null;
    }

    public static String getSocksPassword() {
        String value;
        PrefsStore prefsStore = AppPrefs.store;
        String storedValue = AppPrefs.settingsStorage().decodeString("pref_socks_password");
        if (storedValue != null && (value = StringHelpers.trim(storedValue).toString()) != null && value.length() > 0) {
            return value;
        }
        return null;
    }


}
