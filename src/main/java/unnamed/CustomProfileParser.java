/*
 * Builds a custom-type profile item from JSON text. The text is parsed into a V2rayConfig, and its
 * proxy outbound supplies the server address and port. Its remarks become the item's name.
 */
package unnamed;

import com.belvetec.ang.dto.V2rayConfig;
import com.belvetec.ang.dto.entities.ProfileItem;

public final class CustomProfileParser extends BaseParser {
    public static final CustomProfileParser instance = new CustomProfileParser();

    public final ProfileItem parseProfile(String text) {
        // Null text throws NullPointerException here, before anything is created or parsed.
        text.getClass();
        ProfileItem profileItem = ProfileItem.Companion.create(ConfigType.CUSTOM);
        V2rayConfig jsonToItem = (V2rayConfig) JsonHelper.fromJson(V2rayConfig.class, text);
        V2rayConfig.OutboundBean proxyOutbound = jsonToItem != null ? jsonToItem.getProxyOutbound() : null;
        String str;
        // If the JSON fails to parse or has no remarks, the remark falls back to the current time
        // in milliseconds, written as decimal digits.
        if (jsonToItem == null || (str = jsonToItem.getRemarks()) == null) {
            str = String.valueOf(System.currentTimeMillis());
        }
        profileItem.setRemarks(str);
        profileItem.setServer(proxyOutbound != null ? proxyOutbound.getServerAddress() : null);
        Integer serverPort = proxyOutbound != null ? proxyOutbound.getServerPort() : null;
        // The port is stored as text, so 443 becomes "443". A missing outbound or port leaves it
        // null rather than "0".
        profileItem.setServerPort(serverPort != null ? serverPort.toString() : null);
        return profileItem;
    }
}
