/*
 * Passes a plain-argument Scaffold call on to material3 and turns a null modifier into the empty
 * Modifier. Only the slots, the insets and the content reach material3; it uses its own defaults
 * for the FAB position and the colours.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// material3's Scaffold for the Java screens (unnamed.Composables.scaffold hands on to it).

/** Scaffold; the FAB position and the colours are its defaults (the callers pass none). */
@Composable
fun scaffold(
    modifier: Modifier? = null,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    @Suppress("UNUSED_PARAMETER") fabPosition: Int = 0,
    @Suppress("UNUSED_PARAMETER") containerColor: Long = 0L,
    @Suppress("UNUSED_PARAMETER") contentColor: Long = 0L,
    contentWindowInsets: WindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) {
    // content receives the inner padding that Scaffold works out from the bars and the insets.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        contentWindowInsets = contentWindowInsets,
        content = content,
    )
}
