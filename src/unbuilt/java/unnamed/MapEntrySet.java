/*
 * Presents a MapType as a set view whose behaviour depends on kind. With kind 0, elements are
 * Map.Entry pairs; with any other value, elements are keys. Size and clear pass straight to the
 * map in both modes, removals write through to it, and add always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSetBase {

   public final byte kind;

   public final MapType map;

   public MapEntrySet(MapType map, byte kind) {
      super(0);
      this.kind = kind;
      this.map = map;
   }

   @Override
   public final Iterator iterator() {
      MapType target = this.map;
      switch(this.kind) {
         case 0:
            return new EntryIterator(target);
         default:
            // Key mode builds a fresh array of eight IteratorSlotImpl objects for each iterator
            // and hands it to KeyIterator together with the map.
            IteratorSlot[] slots = new IteratorSlot[8];
            for(int i = 0; i < 8; ++i) {
               slots[i] = new IteratorSlotImpl((byte)1);
            }

            return new KeyIterator(target, slots);
      }
   }

   @Override
   public final int getSize() {
      byte kind = this.kind;
      MapType target = this.map;
      switch(kind) {
         case 0:
            return target.size;
         default:
            return target.size;
      }
   }

   @Override
   public final void clear() {
      byte kind = this.kind;
      MapType target = this.map;
      switch(kind) {
         case 0:
            target.clear();
            return;
         default:
            target.clear();
            return;
      }
   }

   @Override
   public final boolean remove(Object element) {
      byte kind = this.kind;
      boolean removed = false;
      switch(kind) {
         case 0:
            // Passes the entry's key and value to the map's two-argument remove and returns its
            // result. Anything that is not a Map.Entry returns false.
            if (element instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry)element;
               Object key = entry.getKey();
               Object value = entry.getValue();
               removed = this.map.remove(key, value);
            }

            return removed;
         default:
            MapType target = this.map;
            // Checking containsKey first lets the result report a key that was present even when
            // its stored value is null.
            if (target.containsKey(element)) {
               target.remove(element);
               removed = true;
            }

            return removed;
      }
   }

   @Override
   public final boolean add(Object element) {
      switch(this.kind) {
         case 0: {
            Map.Entry entry = (Map.Entry)element;
            throw new UnsupportedOperationException();
         }
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean contains(Object element) {
      switch(this.kind) {
         case 0:
            if (element instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry)element;
               Object key = entry.getKey();
               MapType target = this.map;
               Object v1 = target.get(key);
               // A non-null mapped value decides by equals. A null lookup counts only when the
               // entry's value is also null and the key exists. For example, key k mapped to null
               // matches the entry (k, null), but a missing k does not.
               if (v1 != null) {
                  return v1.equals(entry.getValue());
               }

               if (entry.getValue() == null && target.containsKey(entry.getKey())) {
                  return true;
               }
            }

            return false;
         default:
            return this.map.containsKey(element);
      }
   }
}
