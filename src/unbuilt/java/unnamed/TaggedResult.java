/*
 * Extends np0 with a text and an optional integer code. The (int, String) constructor sets hasCode
 * to false and code to 0. The (String, int, int) constructor stores the code and sets hasCode to
 * true.
 */
package unnamed;

public final class TaggedResult extends np0 {
    public final boolean hasCode;
    public final int code;
    public final String text;

    public TaggedResult(int i, String str) {
        super(i);
        this.text = str;
        this.hasCode = false;
        this.code = 0;
    }

    public TaggedResult(String str, int i, int code) {
        super(i);
        this.hasCode = true;
        this.code = code;
        this.text = str;
    }
}
