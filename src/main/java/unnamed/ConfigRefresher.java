/*
 * Sets a stored boolean flag, which stays set until other code clears it.
 */
package unnamed;

/** After a subscription changed: the main screen reloads its groups when it shows again. */
public final class ConfigRefresher {
    private ConfigRefresher() {
    }

    public static void refresh() {
        AppPrefs.prefsStore().putBoolean("hardblockvpn_subs_dirty", true);
    }
}
