/*
 * Builds the standard 64-character base64 alphabet from UTF-8 text once, at class load, and keeps
 * its bytes in base64Alphabet.
 */
package unnamed;

public abstract class Base64Tables {
    public static final byte[] base64Alphabet;

    static {
        ByteSequenceFactory factory = ByteSequenceFactory.INSTANCE;
        base64Alphabet = ByteSequences.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        ByteSequences.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
