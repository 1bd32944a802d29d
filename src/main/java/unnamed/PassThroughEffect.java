/*
 * Single shared instance of a BaseParser subclass that adds no members.
 */
package unnamed;

public final class PassThroughEffect extends BaseParser {
    public static final PassThroughEffect INSTANCE = new PassThroughEffect();
}
