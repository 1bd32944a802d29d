/*
 * Implements a message-set schema over an unknown-field schema, an extension schema and a default
 * instance. Hashing, equality, merging and sizing all go through the message's hs4 unknown-field
 * store, and the extension schema is only null-checked. The size in f is built per entry as a
 * message-set item and cached in the store's d field, so later calls return it without looping. j
 * creates a new message from the default instance, choosing the factory call by the instance's
 * type.
 */
package unnamed;

public final class MessageSetSchema implements is3 {
    public final is4 unknownFieldSchema;
    public final e1 defaultInstance;
    public final t71 extensionSchema;

    public MessageSetSchema(is4 unknownSchema, t71 extensionSchema, e1 instance) {
        this.unknownFieldSchema = unknownSchema;
        // Calling getClass on a null reference throws NullPointerException, so the constructor
        // fails at this line when extensionSchema is null. unknownSchema and instance are stored
        // without any check.
        extensionSchema.getClass();
        this.extensionSchema = extensionSchema;
        this.defaultInstance = instance;
    }

    @Override
    public final void a(Object obj, pd writer) {
        this.extensionSchema.getClass();
        u81.B(obj);
        throw null;
    }

    @Override
    public final int b(cj1 message) {
        is4 schema = this.unknownFieldSchema;
        schema.getClass();
        hs4 unknownFields = message.unknownFields;
        // The hash is read only from the unknown fields; the default instance and the extensions
        // never feed it.
        return unknownFields.hashCode();
    }

    @Override

    public final void c(Object obj, Object obj2) {
        // Merging is handed entirely to js3.w, with both objects passed in the order received.
        js3.w(this.unknownFieldSchema, obj, obj2);
    }

    @Override

    public final void d(Object obj, wb0 reader, r71 extensions) {
        is4 schema = this.unknownFieldSchema;
        schema.getClass();
        is4.a(obj);
        this.extensionSchema.getClass();
        obj.getClass();
        throw new ClassCastException();
    }

    @Override

    public final void e(Object obj) {
        this.unknownFieldSchema.getClass();
        ((cj1) obj).unknownFields.e = false;
        this.extensionSchema.getClass();
        u81.B(obj);
        throw null;
    }

    @Override
    public final int f(cj1 message) {
        this.unknownFieldSchema.getClass();
        hs4 unknownFields = message.unknownFields;
        // A value of -1 in d means the size has not been computed yet; any other value is returned
        // as is.
        int cached = unknownFields.d;
        if (cached != -1) {
            return cached;
        }
        // With no entries (a == 0) the loop is skipped, and 0 is both cached and returned.
        int size = 0;
        // Each entry is sized as a message set item: two group tags, the type id (field 2) and the payload (field 3).
        for (int i2 = 0; i2 < unknownFields.a; i2++) {
            // The >>> 3 drops the three wire-type bits of the tag; for example, tag 26 gives field
            // number 3.
            int fieldNumber = unknownFields.b[i2] >>> 3;
            // c runs in step with b, so the tag and value of one entry share an index; a value
            // that is not an rz fails this cast.
            rz payload = (rz) unknownFields.c[i2];
            // The field 1 tag is counted twice, once to open the item group and once to close it.
            int groupTagsSize = ad0.h(1) * 2;
            int typeIdTagSize = ad0.h(2);
            // ad0.i sizes the type id value, which here is the entry's own field number, so tag 26
            // contributes ad0.i(3).
            int itemSize = ad0.i(fieldNumber) + typeIdTagSize + groupTagsSize;
            // The payload is sized as field 3 through ad0.a and added to the tags and type id
            // counted above.
            size += ad0.a(3, payload) + itemSize;
        }
        // Cached, so later calls skip the loop; if entries change while d keeps a value other than
        // -1, that old size is returned.
        unknownFields.d = size;
        return size;
    }

    @Override
    public final boolean g(Object obj) {
        this.extensionSchema.getClass();
        u81.B(obj);
        throw null;
    }

    @Override
    public final void h(Object obj, byte[] bytes, int i, int i2, eo registers) {
        cj1 message = (cj1) obj;
        // A message still on the shared hs4.f gets its own hs4.c() instance first.
        if (message.unknownFields == hs4.f) {
            message.unknownFields = hs4.c();
        }
        throw u81.n(obj);
    }

    @Override
    public final boolean i(cj1 message, cj1 other) {
        // Only the schema field is null-checked here; the comparison itself reads both messages'
        // stores.
        this.unknownFieldSchema.getClass();
        // Equality uses only unknown fields, matching the hash in b.
        return message.unknownFields.equals(other.unknownFields);
    }

    @Override

    public final Object j() {
        e1 instance = this.defaultInstance;
        // cj1 defaults are created through r(); any other e1 is created through d().c().
        if (instance instanceof cj1) {
            return ((cj1) instance).r();
        }
        return instance.d().c();
    }
}
