package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

/** The vmess:// share-link parser; its body is ProfileParser type 2. */
public final class VmessParser extends BaseParser {
    public static final VmessParser INSTANCE = new VmessParser();

    private VmessParser() {
    }

    /** The server of the link, or null when the link does not describe one. */
    public ProfileItem parse(String link) {
        return (ProfileItem) new ProfileParser(1, this, VmessParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, (byte) 2).invoke(link);
    }
}
