package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

/** The ss:// share-link parser; its body is ProfileParser type 3. */
public final class ShadowsocksParser extends BaseParser {
    public static final ShadowsocksParser INSTANCE = new ShadowsocksParser();

    private ShadowsocksParser() {
    }

    /** The server of the link, or null when the link does not describe one. */
    public ProfileItem parse(String link) {
        return (ProfileItem) new ProfileParser(1, this, ShadowsocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 3).invoke(link);
    }
}
