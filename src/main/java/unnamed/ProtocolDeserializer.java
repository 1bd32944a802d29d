/*
 * A function whose kind picks one of three steps in a chain: look up a server by guid, read its
 * remarks, and test a text for content.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;

import kotlin.jvm.functions.Function1;

/**
 * The steps of the subscription editor's suggestions: kind 13 reads the stored server of a guid
 * (null when there is none), kind 14 takes a server's remarks, kind 15 keeps texts that are not
 * blank. Its other kinds belong to screens not in the build.
 */
public final class ProtocolDeserializer implements Function1 {
    private final byte kind;

    public ProtocolDeserializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 13:
                return MmkvManager.decodeServerConfig((String) value);
            case 14:
                return ((ProfileItem) value).getRemarks();
            case 15:
                // trim drops leading and trailing spaces and control characters, so a text of only
                // spaces gives false and a text with any letter gives true.
                return !((String) value).trim().isEmpty();
            // Any other kind throws instead of returning a value.
            default:
                throw new UnsupportedOperationException("ProtocolDeserializer kind " + kind);
        }
    }
}
