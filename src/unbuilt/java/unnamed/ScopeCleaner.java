/*
 * Walks the entries held in a dt2 group by group, visits each occupied slot and the items of any
 * us2 list stored there, and then calls a() on that dt2. Of the three public flags, only enabled
 * starts as true.
 */
package unnamed;

public final class ScopeCleaner implements wm3 {
    public final dt2 entries = new dt2();
    public boolean enabled = true;
    public boolean modified;
    public boolean released;

    public final void clearEntries() {
        dt2 set = this.entries;
        Object[] values = set.c;
        long[] metadata = set.a;
        // Metadata has one long per group of eight one-byte slot tags; with fewer than two longs
        // nothing is scanned.
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            while (true) {
                long slots = metadata[groupIndex];
                if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                    // This gives 8 for every group before lastIndex and 7 for the last one: with
                    // groupIndex 2 and lastIndex 2, ~0 >>> 31 is 1.
                    int slotCount = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A tag byte below 128 marks a used slot, whose value sits at index
                        // groupIndex * 8 + slot.
                        if ((slots & 255) < 128) {
                            Object element = values[(groupIndex << 3) + slot];
                            if (element instanceof us2) {
                                us2 list = (us2) element;
                                Object[] items = list.a;
                                int size = list.b;
                                for (int index = 0; index < size; index++) {
                                    Object item = items[index];
                                }
                            }
                        }
                        slots >>= 8;
                    }
                    // Only the shorter last group leaves the loop here.
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    break;
                }
                groupIndex++;
            }
        }
        set.a();
    }
}
