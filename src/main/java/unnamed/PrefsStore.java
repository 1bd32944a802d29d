package unnamed;

/**
 * The storage manager as the callers hold it (AppPrefs.INSTANCE, AppPrefs.store); its
 * members are AppPrefs' static ones.
 */
public final class PrefsStore {
    /**
     * The constructor is package-private, so only classes in this package can create one.
     */
    PrefsStore() {
    }
}
