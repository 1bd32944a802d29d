package unnamed;

/**
 * The sources the geo files screen offers: folders that publish geoip.dat and geosite.dat. The
 * first is the one used until the setting pref_geo_files_sources names another.
 */
public final class GeoDefaults {
    public static final String[] sources = {
            "https://github.com/runetfreedom/russia-v2ray-rules-dat/releases/latest/download",
            "https://github.com/Loyalsoldier/v2ray-rules-dat/releases/latest/download",
    };

    private GeoDefaults() {
    }
}
