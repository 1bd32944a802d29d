/*
 * Each constant names an asset file of rulesets. RoutingSettingHandler reads fileName and passes
 * the file's JSON to PrefsManager.resetRoutingRules.
 */
package unnamed;

/** The routing rule sets shipped as assets, loaded on first start. */
public enum RoutingPreset {
    /** Russian sites and local networks go direct, everything else through the proxy. */
    WHITE_RUSSIA("routing_white_russia.json");

    public final String fileName;

    RoutingPreset(String fileName) {
        this.fileName = fileName;
    }
}
