/*
 * Merges a dead-key accent with the next key press into one character, holding the pending accent
 * in pendingDeadKey between calls; compose returns null for the dead key itself.
 */
package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class DeadKeyHandler {
    public Integer pendingDeadKey;

    public final Integer compose(KeyEvent event) {
        int unicodeChar = event.getUnicodeChar();
        // A set top bit marks a dead key: keep its accent for the next key press.
        if ((-2147483648 & unicodeChar) != 0) {
            this.pendingDeadKey = Integer.valueOf(unicodeChar & Integer.MAX_VALUE);
            return null;
        }
        Integer num = this.pendingDeadKey;
        // With no pending accent the key's character is returned unchanged.
        if (num == null) return Integer.valueOf(unicodeChar);
        this.pendingDeadKey = null;
        Integer characterCompose = KeyCharacterMap.getDeadChar(num.intValue(), unicodeChar);
        // KeyCharacterMap.getDeadChar returns 0 when the pair has no combined form; then the plain
        // character is returned and the accent is dropped.
        characterCompose = characterCompose.intValue() == 0 ? null : characterCompose;
        Integer c;
        if (characterCompose != null) {
            c = Integer.valueOf(characterCompose.intValue());
        } else {
            c = Integer.valueOf(unicodeChar);
        }
        return c;
    }
}
