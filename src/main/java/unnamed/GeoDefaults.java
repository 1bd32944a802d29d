/*
 * Holds the folder addresses that the geo files screen offers. The class cannot be instantiated,
 * and the array is a shared static, so a write by any caller changes what every reader sees.
 */
package unnamed;

/**
 * The sources the geo files screen offers: folders that publish geoip.dat and geosite.dat (the
 * first commit names none; these are placeholders to replace with real ones). The first is the one
 * used until the setting pref_geo_files_sources names another.
 */
public final class GeoDefaults {
    public static final String[] sources = {
            "https://geodata.example/releases/latest/download",
            "https://geodata-mirror.example/releases/latest/download",
    };

    private GeoDefaults() {
    }
}
