/*
 * Draws one server cell of a lazy grid for a given index. When reordering is allowed and a grid
 * state is present, the cell is wrapped so it can be dragged; otherwise it is drawn plainly. Both
 * branches draw the same ServerItemColumn, marked selected when its guid equals selectedGuid.
 */
package com.belvetec.ang.ui.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.belvetec.ang.ui.compose.ReorderableGridItem
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

class ServerGridItemsIndexed(
    private val items: List<ServerRowUiModel>,
    private val canReorder: Boolean,
    private val reorderableGridState: ReorderableLazyGridState?,
    private val selectedGuid: String?,
    private val actions: ServerRowActions,
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be within items, or the list lookup throws.
        val item = items[index]
        when {
            // Both conditions must hold; a true canReorder with a null state falls through to the
            // plain, non-draggable cell.
            canReorder && reorderableGridState != null ->
                scope.ReorderableItem(
                    state = reorderableGridState,
                    key = item.guid,
                ) { isDragging ->
                    ReorderableGridItem(isDragging) {
                        ServerItemColumn(
                            item,
                            item.guid == selectedGuid,
                            true,
                            actions,
                        )
                    }
                }
            else ->
                ServerItemColumn(
                    item,
                    item.guid == selectedGuid,
                    true,
                    actions,
                )
        }
    }
}
