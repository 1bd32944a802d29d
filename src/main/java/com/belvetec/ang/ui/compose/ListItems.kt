/*
 * Small pieces shared by the list screens: a dark-theme flag for the composition, a tinted
 * divider, and two wrappers for the reorderable library. Both wrappers make the whole item the
 * long-press drag handle and fade it while it moves.
 */
package com.belvetec.ang.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import sh.calvin.reorderable.ReorderableCollectionItemScope

/** Whether the screens draw their dark variant; the main screen provides it from the system. */
val LocalDarkTheme = staticCompositionLocalOf { false }

/** The thin line between two rows of a list. */
@Composable
fun ItemDivider() {
    // The divider is inset 16 dp on each side and drawn in HbColors.redBright at 15 percent
    // opacity.
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = HbColors.redBright.copy(alpha = 0.15f))
}

/** A list row that a long press picks up to drag; it fades while it is dragged. */
@Composable
fun ReorderableCollectionItemScope.ReorderableListItem(isDragging: Boolean, content: @Composable () -> Unit) {
    // The handle sits on the outer Box, so a long press anywhere on the row starts the drag; only
    // the alpha changes, from 1 to 0.7, while isDragging is true.
    Box(Modifier.longPressDraggableHandle().alpha(if (isDragging) 0.7f else 1f)) { content() }
}

/** A grid cell that a long press picks up to drag; it fades while it is dragged. */
@Composable
fun ReorderableCollectionItemScope.ReorderableGridItem(isDragging: Boolean, content: @Composable () -> Unit) {
    // This matches the list version; both must be called inside the library's item scope, which
    // the receiver type enforces.
    Box(Modifier.longPressDraggableHandle().alpha(if (isDragging) 0.7f else 1f)) { content() }
}
