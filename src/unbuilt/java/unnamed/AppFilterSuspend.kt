/*
 * Forwards suspend calls: loadWebDavFiles passes config.load a WebDavDownloadCoroutine,
 * loadSelectedFeed fetches from service.services() and resolves the item, and tintAlpha animates
 * the dialog.
 */
package unnamed

import com.belvetec.ang.dto.AppInfo

suspend fun loadWebDavFiles(config: ConfigHolder, input: (Any?) -> Any?, flag: Boolean): Any? =
    config.load(flag, WebDavDownloadCoroutine(null, input, config, flag))

suspend fun loadSelectedFeed(service: ServiceHolder, flag: Boolean, set: LinkedHashSet<*>): Any? =
    (service.services().fetch(set, flag) as FeedItem).resolve()

suspend fun tintAlpha(dialog: ColorDialog, flag: Boolean, target: FadeSpec) {
    // Animates to 1.0 when flag is set, otherwise to 0.8.
    dialog.animateTo(if (flag) 1.0f else 0.8f, target)
}
