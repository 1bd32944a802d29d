/*
 * Draws one server row of a lazy list for a given index, with a divider below it. When reordering
 * is allowed and a list state is present, the row and its divider are wrapped so they can be
 * dragged; otherwise both are drawn plainly. Selection is shown when the row's guid equals
 * selectedGuid.
 */
package com.belvetec.ang.ui.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belvetec.ang.ui.compose.ItemDivider
import com.belvetec.ang.ui.compose.ReorderableListItem
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class ServerListItemsIndexed(
    private val items: List<ServerRowUiModel>,
    private val canReorder: Boolean,
    private val reorderableState: ReorderableLazyListState?,
    private val selectedGuid: String?,
    private val actions: ServerRowActions,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the list lookup throws.
        val item = items[index]
        when {
            // A true canReorder with a null state falls back to the plain branch, so no drag
            // handling is set up.
            canReorder && reorderableState != null ->
                scope.ReorderableItem(
                    state = reorderableState,
                    key = item.guid,
                ) { isDragging ->
                    ReorderableListItem(isDragging) {
                        ServerItemRow(
                            item = item,
                            isSelected = item.guid == selectedGuid,
                            actions = actions,
                        )
                    }
                    // The divider sits inside the reorderable content, so it moves with the row
                    // while dragged.
                    ItemDivider()
                }
            else -> {
                ServerItemRow(
                    item = item,
                    isSelected = item.guid == selectedGuid,
                    actions = actions,
                )
                // The plain branch adds the same divider, so rows look alike whether or not
                // reordering is on.
                ItemDivider()
            }
        }
    }
}
