/*
 * Key-value pair exposed through Map.Entry, with public next and prev references for linking nodes
 * into a list; its equality, hash and text form are built from the key and value.
 */
package unnamed;

import java.util.Map;

public final class CacheNode implements Map.Entry {
    public final Object key;
    public CacheNode next;
    public CacheNode prev;
    public final Value value;

    public CacheNode(Key key, Value value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheNode)) {
            return false;
        }
        CacheNode other = (CacheNode) obj;
        // Keys are compared with equals but values by reference, so nodes holding equal but
        // distinct value objects are not equal.
        return this.key.equals(other.key) && this.value == other.value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() ^ this.key.hashCode();
    }

    @Override
    public final Object setValue(Object value) {
        // Entries are read-only; any setValue call fails.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        StringBuilder account = new StringBuilder();
        account.append(this.key);
        account.append('=');
        account.append(this.value);
        return account.toString();
    }
}
