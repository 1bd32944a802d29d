package unnamed

import com.belvetec.ang.dto.AppInfo

suspend fun loadWebDavFiles(config: ConfigHolder, input: (Any?) -> Any?, flag: Boolean): Any? =
    config.load(flag, WebDavDownloadCoroutine(null, input, config, flag))

suspend fun loadSelectedFeed(service: ServiceHolder, flag: Boolean, set: LinkedHashSet<*>): Any? =
    (service.services().fetch(set, flag) as FeedItem).resolve()

/**
 * Returns the matching names, or the non-matching ones when invert is set.
 */
suspend fun filterPackages(packages: List<AppInfo>, extra: String, invert: Boolean, flag: Boolean): Set<String> {
    val names = packages.map { it.packageName }
    // Sized by package count; duplicate names collapse into one entry.
    return buildSet(names.size) {
        for (pkg in names) {
            // With flag set, Google packages other than WebView always match
            val keep = if (flag)
                // extra.contains is a substring check, so a name inside a longer entry also
                // matches.
                pkg != "com.google.android.webview" && (pkg.startsWith("com.google") || extra.contains(pkg))
            else extra.contains(pkg)
            val selected = if (invert) !keep else keep
            if (selected) add(pkg)
        }
    }
}

suspend fun tintAlpha(dialog: ColorDialog, flag: Boolean, target: FadeSpec) {
    // Animates to 1.0 when flag is set, otherwise to 0.8.
    dialog.animateTo(if (flag) 1.0f else 0.8f, target)
}
