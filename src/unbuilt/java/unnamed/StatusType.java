/*
 * Four status kinds with ordinals 0 to 3, in declaration order.
 */
package unnamed;

public enum StatusType {
    NORMAL,
    SUCCESS,
    ERROR,
    INFO;

    StatusType() {
    }
}
