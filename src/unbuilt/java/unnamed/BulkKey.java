/*
 * Immutable value key pairing an id with a group id, compared field by field and printed as
 * Bulk(id=..., groupId=...).
 */
package unnamed;

public final class BulkKey {
    public final String id;
    public final String groupId;
    public BulkKey(String id, String groupId) {
        super();
        this.id = id;
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof BulkKey) || !this.id.equals(((BulkKey)o).id) || !this.groupId.equals(((BulkKey)o).groupId)) {
                return false;
            }

            return true;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as groupHash + 31 * idHash, so swapping id and groupId normally gives a
        // different hash.
        return this.groupId.hashCode() + this.id.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        return StringConcat.concat("Bulk(id=", this.id, ", groupId=", this.groupId, ")");
    }
}
