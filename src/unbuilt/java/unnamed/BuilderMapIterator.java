/*
 * Walks a BuilderMap's key and value arrays, yielding entries, keys or values according to a fixed
 * kind byte. The base class holds index, lastIndex, expectedModCount and the map. Each step first
 * calls checkModCount and records the returned slot in lastIndex. It then calls skipToNext so
 * index is positioned before the following read.
 */
package unnamed;

import java.util.Iterator;

public final class BuilderMapIterator extends BuilderMapIteratorBase implements Iterator, MappedMarker {
    // 0 = entries, 1 = keys, anything else = values
    public final byte kind;

    /**
     * lastIndex starts at -1 because nothing has been returned yet; expectedModCount is captured
     * now so checkModCount can compare against the map's count at creation.
     */
    public BuilderMapIterator(BuilderMap builderMap, byte b) {
        super(0);
        this.kind = b;
        this.map = builderMap;
        this.lastIndex = -1;
        this.expectedModCount = builderMap.modCount;
        skipToNext();
    }

    @Override
    public final Object next() {
        Object obj;
        byte b = this.kind;
        BuilderMap builderMap = (BuilderMap) this.map;
        switch (b) {
            case 0:
                checkModCount();
                // Once index reaches length the map is exhausted and throwNoSuchElement is called;
                // the null return is only reached if that call returns.
                int i = this.index;
                if (i < builderMap.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    BuilderMap builderMap2 = (BuilderMap) this.map;
                    // The entry is built from the map and lastIndex, the slot just consumed.
                    obj = new BuilderMapEntry(builderMap2, this.lastIndex);
                    skipToNext();
                    return obj;
                }
                Logger2.throwNoSuchElement();
                return null;
            case 1:
                checkModCount();
                int i2 = this.index;
                if (i2 < builderMap.length) {
                    this.index = i2 + 1;
                    this.lastIndex = i2;
                    Object[] keys = ((BuilderMap) this.map).keys;
                    obj = keys[this.lastIndex];
                    skipToNext();
                    return obj;
                }
                Logger2.throwNoSuchElement();
                return null;
            default:
                checkModCount();
                int i3 = this.index;
                if (i3 < builderMap.length) {
                    this.index = i3 + 1;
                    this.lastIndex = i3;
                    Object[] values = ((BuilderMap) this.map).values;
                    // getClass forces a NullPointerException here if the values array is null, a
                    // check the keys branch does not make.
                    values.getClass();
                    obj = values[this.lastIndex];
                    skipToNext();
                    return obj;
                }
                Logger2.throwNoSuchElement();
                return null;
        }
    }
}
