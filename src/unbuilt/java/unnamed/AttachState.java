package unnamed;

/**
 * Attachment state of an object.
 */
public enum AttachState {

    /**
     * Declaration order fixes the ordinals: 0, 1, 2.
     */
    Uninitialized,

    Detached,

    Attached
}
