package unnamed;

/**
 * Adds nothing beyond passing the content to l8.
 */
public final class WrappedComposable extends l8 {
    public WrappedComposable(rh1 content) {
        super(content);
    }

}
