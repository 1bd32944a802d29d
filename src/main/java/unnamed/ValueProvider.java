/*
 * Exposes one untyped value through getValue, for callers that don't need its type.
 */
package unnamed;

public interface ValueProvider {
    Object getValue();
}
