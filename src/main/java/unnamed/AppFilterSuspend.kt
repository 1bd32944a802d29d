package unnamed

import com.belvetec.ang.dto.AppInfo

// The in-build piece of AppFilterSuspend.kt: the per-app proxy's automatic selection. The other
// functions stand in src/unbuilt/java/unnamed/AppFilterSuspend.kt (see README).

/**
 * Returns the matching names, or the non-matching ones when invert is set.
 */
suspend fun filterPackages(packages: List<AppInfo>, extra: String, invert: Boolean, flag: Boolean): Set<String> {
    val names = packages.map { it.packageName }
    val listed = extra.lines().map { it.trim() }.toSet()
    // Sized by package count; duplicate names collapse into one entry.
    return buildSet(names.size) {
        for (pkg in names) {
            // With flag set, Google packages other than WebView always match
            val keep = if (flag)
                // A name matches a whole line of extra, not a part of a longer name.
                pkg != "com.google.android.webview" && (pkg.startsWith("com.google") || pkg in listed)
            else pkg in listed
            val selected = if (invert) !keep else keep
            if (selected) add(pkg)
        }
    }
}
