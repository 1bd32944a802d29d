// The rest of unnamed.PrefsManager, kept out of the build (see README): the members that need
// a type no file has: the core's DNS list. The geo asset copy, the routing reset, the subscription
// removal and the SOCKS port and auth (the update check) are in the build.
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
    /**
     * Builds the remote DNS server list from the stored setting as the String pieces that pass a
     * URL or an IP check, in the order they were stored.
     */
    public static List getRemoteDnsList() {
        PrefsStore prefsStore = AppPrefs.store;
        String storedValue = AppPrefs.settingsStorage().decodeString("pref_remote_dns");
        // A null from decodeString means nothing is stored under pref_remote_dns, and the same
        // default resolver URL used below stands in for it.
        if (storedValue == null) {
            storedValue = "https://cloudflare-dns.com/dns-query";
        }
        // Split into at most 6 pieces. Each piece must be a URL or an IP address, or it is
        // dropped.
        Iterable splitList = StringHelpers.split(storedValue, new String[]{","}, 6);
        ArrayList arrayList = new ArrayList();
        // Pieces are kept in stored order and duplicates are not removed.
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


}
