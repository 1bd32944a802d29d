/*
 * Two visibility states, Closed then Open, so Closed has ordinal 0.
 */
package unnamed;

public enum VisibilityState {
    Closed,
    Open;
}
