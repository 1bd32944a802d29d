/*
 * Holds two fixed package lists that the per-app settings apply to stored sets. List.of makes both
 * unmodifiable, so any attempt to change them at run time throws.
 */
package unnamed;

import java.util.List;

/**
 * The apps per-app proxy starts with. Bypass is on by default, so these apps (Russian banks and
 * shops, which refuse foreign addresses) go direct. Stored sets older than the list's version 4
 * (stored under pref_per_app_proxy_set_version) get appsToAdd added and appsToRemove removed.
 */
public final class DefaultAppLists {
    public static final List<String> appsToAdd = List.of(
            "ru.sberbankmobile",
            "ru.vtb24.mobilebanking.android",
            "com.idamob.tinkoff.android",
            "ru.alfabank.mobile.android",
            "ru.ozon.app.android",
            "com.wildberries.ru");

    /**
     * This list is empty, so the update removes nothing from stored sets.
     */
    public static final List<String> appsToRemove = List.of();

    private DefaultAppLists() {
    }
}
