/*
 * A single shared instance whose parse builds a fresh ProfileParser on each call and runs it on
 * the link. The arguments name this class and its parse method, and the last one, 7, selects
 * trojan handling.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

/** The trojan:// share-link parser; its body is ProfileParser type 7. */
public final class TrojanParser extends BaseParser {
    public static final TrojanParser INSTANCE = new TrojanParser();

    private TrojanParser() {
    }

    /** The server of the link, or null when the link does not describe one. */
    public ProfileItem parse(String link) {
        return (ProfileItem) new ProfileParser(1, this, TrojanParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 7).invoke(link);
    }
}
