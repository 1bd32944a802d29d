/*
 * Declares a single int-returning count method for implementing types to supply.
 */
package unnamed;

public interface Countable {
    int count();
}
