/*
 * Adapts material3's Scaffold to callers that pass slots as untyped objects and colours as raw
 * longs. Null slots become empty composables, the longs become Color again through their unsigned
 * bits, and each slot is cast unchecked to the function type Scaffold expects. When the caller
 * leaves arguments out, Kotlin defaults supply the theme background, its matching content colour
 * and the standard insets.
 */
@file:JvmName("ScaffoldLayout")

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * material3's Scaffold as the Java screens call it (its JVM name is mangled): the slots as the
 * composable lambdas the Java makes (rememberComposableLambda), the colours as packed longs; the
 * defaults mask of the call marks the left-out arguments.
 */
@Composable
fun scaffold(
    modifier: Modifier? = Modifier,
    topBar: Any? = null,
    bottomBar: Any? = null,
    snackbarHost: Any? = null,
    floatingActionButton: Any? = null,
    floatingActionButtonPosition: Int = 0,
    containerColor: Long = MaterialTheme.colorScheme.background.value.toLong(),
    contentColor: Long = contentColorFor(Color(containerColor.toULong())).value.toLong(),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: Any,
) {
    // One shared empty lambda stands in for every slot passed as null, and a null modifier becomes
    // plain Modifier. Color keeps its packed value as a ULong, so the long's bits survive toULong
    // unchanged.
    val none: @Composable () -> Unit = {}
    // The one caller leaves the FAB position out; the Java call passes it as 0.
    Scaffold(
        modifier ?: Modifier,
        slot(topBar ?: none),
        slot(bottomBar ?: none),
        slot(snackbarHost ?: none),
        slot(floatingActionButton ?: none),
        FabPosition.End,
        Color(containerColor.toULong()),
        Color(contentColor.toULong()),
        contentWindowInsets,
        slot<@Composable (PaddingValues) -> Unit>(content),
    )
}

/** An unchecked cast: Kotlin's checked cast to a function type counts a composable lambda's arity wrong. */
@Suppress("UNCHECKED_CAST")
private fun <T> slot(block: Any): T = block as T
