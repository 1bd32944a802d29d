/*
 * Value object carrying an integer code, equal to another instance exactly when the codes match.
 */
package unnamed;

public final class StateError {
    public final int code;

    public StateError(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StateError)) {
            return false;
        }
        StateError token = (StateError) obj;
        return this.code == token.code;
    }

    @Override
    public final int hashCode() {
        // Equal codes give equal hashes; the multiplication wraps on int overflow.
        return (this.code ^ 1000003) * 1000003;
    }

    @Override
    public final String toString() {
        // The cause part is fixed text; the class stores no cause.
        return TextBuilder.append(new StringBuilder("StateError{code="), this.code, ", cause=null}");
    }
}
