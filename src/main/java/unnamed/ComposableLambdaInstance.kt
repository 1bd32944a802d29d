@file:JvmName("ComposableLambdaInstance")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The view model's coroutine scope (androidx viewModelScope) for the Java callers. */
fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

/**
 * A composable lambda of [block] remembered under [key] (Compose's rememberComposableLambda), as
 * the function type the Java caller passes it as.
 */
@Suppress("UNCHECKED_CAST")
fun <T> lambda(key: Int, block: Any, composer: Composer): T = composableLambda(composer, key, true, block) as T
