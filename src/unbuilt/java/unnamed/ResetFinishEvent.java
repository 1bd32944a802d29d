/*
 * AuthEvent value carrying one email string, with equals and hashCode based only on that email and
 * a toString of the form ResetFinish(email=...).
 */
package unnamed;

public final class ResetFinishEvent implements AuthEvent {
    public final String email;

    public ResetFinishEvent(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResetFinishEvent)) return false;
        ResetFinishEvent that = (ResetFinishEvent) other;
        return o12.k(this.email, that.email);
    }

    @Override
    public int hashCode() {
        return this.email.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResetFinish(email=");
        sb.append(this.email);
        sb.append(")");
        return sb.toString();
    }
}
