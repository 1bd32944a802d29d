/*
 * A single shared instance whose parse builds a new ProfileParser for every link and runs it. The
 * arguments name this class and its parse method, and the trailing 9 selects wireguard handling.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

/** The wireguard:// share-link parser; its body is ProfileParser type 9. */
public final class WireguardParser extends BaseParser {
    public static final WireguardParser INSTANCE = new WireguardParser();

    private WireguardParser() {
    }

    /** The server of the link, or null when the link does not describe one. */
    public ProfileItem parse(String link) {
        return (ProfileItem) new ProfileParser(1, this, WireguardParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 9).invoke(link);
    }
}
