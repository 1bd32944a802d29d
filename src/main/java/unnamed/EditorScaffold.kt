/*
 * Wraps Material 3's Scaffold for the editor screens, passing on only the modifier, the top and
 * bottom bars, the insets and the content.
 */
@file:JvmName("EditorScaffold")

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The Material Scaffold of the editors, without window insets unless given. */
@Composable
fun editorScaffold(
    modifier: Modifier? = null,
    topBar: (@Composable () -> Any?)? = null,
    bottomBar: (@Composable () -> Any?)? = null,
    snackbarHost: (@Composable () -> Any?)? = null,
    floatingActionButton: (@Composable () -> Any?)? = null,
    floatingActionButtonPosition: Int = 0,
    containerColor: Long = 0L,
    contentColor: Long = 0L,
    contentWindowInsets: WindowInsets? = null,
    content: @Composable (PaddingValues) -> Any?,
) {
    // Without given insets the content gets zero window insets, so the padding passed to content
    // covers only the bars. Content must apply that padding, or it is drawn under the top bar.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = { topBar?.invoke() },
        bottomBar = { bottomBar?.invoke() },
        contentWindowInsets = contentWindowInsets ?: WindowInsets(0, 0, 0, 0),
        content = { content(it) },
    )
}
