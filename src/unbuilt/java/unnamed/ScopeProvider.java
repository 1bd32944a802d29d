/*
 * Declares a single factory method, createScope, that returns a Scope.
 */
package unnamed;

public interface ScopeProvider {
    Scope createScope();
}
