/*
 * Turns package names into UID strings, in input order, using a process-wide concurrent cache.
 * Cached names skip the lookup. The name __unknown_app__ maps to -1 without a lookup, and other
 * names go through PackageManager.getPackageUid. Names that are not found are logged, left out of
 * the result and not cached, so they are looked up again on every call. The result can therefore
 * be shorter than the input, and it keeps duplicates.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class PackageUidResolver {
    public static final ConcurrentHashMap<String, String> uidCache = new ConcurrentHashMap();

    public static ArrayList resolvePackageUids(Context ctx, List packageNames) {
        ctx.getClass();
        ArrayList entries = new ArrayList();
        Iterator iter = packageNames.iterator();
        while (iter.hasNext()) {
            String pkg = (String) iter.next();
            ConcurrentMap cache = uidCache;
            String cached = (String) cache.get(pkg);
            if (cached == null) {
                ServiceLauncher logger = ServiceLauncher.logger;
                if (ObjectUtils.equals(pkg, "__unknown_app__")) {
                    logger.logMessage(3, "com.example.app", StringHelper.join("Special package: ", pkg, " -> UID: -1"), null);
                    cached = "-1";
                } else {
                    try {
                        // NameNotFoundException is the only failure handled here; any other
                        // exception reaches the caller.
                        cached = String.valueOf(ctx.getPackageManager().getPackageUid(pkg, 0));
                        logger.logMessage(3, "com.example.app", "Package: " + pkg + " -> UID: " + cached, null);
                    } catch (PackageManager.NameNotFoundException ignored) {
                        logger.logMessage(5, "com.example.app", TextBuilder.concat("Package not found: ", pkg), null);
                        cached = null;
                    }
                }
                if (cached != null) {
                    // Only resolved names are cached. Concurrent callers may each look up the same
                    // name before either stores it.
                    cache.put(pkg, cached);
                } else {
                    cached = null;
                }
            }
            if (cached != null) {
                entries.add(cached);
            }
        }
        return entries;
    }
}
