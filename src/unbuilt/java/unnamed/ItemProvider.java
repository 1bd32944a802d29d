/*
 * Serves item data to a lazy list. The item count and content types come from itemsProvider, while
 * keys and key-to-index lookups go through keyMap first. Each item is composed inside a pinnable
 * wrapper tied to the pinned items held in state. Equality and hashing depend only on
 * itemsProvider, so two providers over equal items compare equal even with different state or key
 * maps.
 */
package unnamed;

public final class ItemProvider implements LazyItemProvider {
   public final ItemState state;
   public final ItemsProvider itemsProvider;
   public final KeyIndexMap keyMap;

   public ItemProvider(ItemState state, ItemsProvider itemsProvider, KeyIndexMap keyMap) {
      this.state = state;
      this.itemsProvider = itemsProvider;
      this.keyMap = keyMap;
   }

   @Override
   public final int getItemCount() {
      return this.itemsProvider.intervals().size;
   }

   @Override
   public final Object getKey(int index) {
      // A key stored in keyMap wins, and the provider's own key for that index is only the
      // fallback.
      Object obj = this.keyMap.keyAt(index);
      if (obj == null) {
         return this.itemsProvider.keyAt(index);
      }
      return obj;
   }

   @Override
   public final Object getContentType(int index) {
      return this.itemsProvider.contentTypeAt(index);
   }

   @Override
   public final void item(int index, Object key, Composer $composer, int $changed) {
      $composer.startRestartGroup(1493551140);
      // Each argument adds a changed or unchanged bit pattern to $changed. When nothing changed
      // and skipping is allowed, the item body is skipped.
      int $dirty = ($composer.changed(index) ? 4 : 2) | $changed
            | ($composer.changed(key) ? 32 : 16)
            | ($composer.changedInstance(this) ? 256 : 128);

      if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
         WorkEnqueuer.pinnableItem(key, index, this.state.pinnedItems,
               ComposableLambdas.remember(726189336, new ItemContent(this, index, (byte)0), $composer), $composer,
               $dirty >> 3 & 14 | 3072 | $dirty << 3 & 112);
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdate scope = $composer.endRestartGroup();
      if (scope != null) {
         // Registers a block that reruns item with the same index, key and flags when this group
         // is invalidated.
         scope.block = new ItemRecompose(this, index, key, $changed, (byte)4);
      }

   }

   @Override
   public final int getIndex(Object key) {
      return this.keyMap.indexOf(key);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ItemProvider)) {
         return false;
      } else {
         ItemsProvider otherItemsProvider = ((ItemProvider)other).itemsProvider;
         return EqualityChecks.areEqual(this.itemsProvider, otherItemsProvider);
      }
   }

   @Override
   public final int hashCode() {
      return this.itemsProvider.hashCode();
   }
}
