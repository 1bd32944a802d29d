@file:JvmName("ComposableLambdaInstance")

package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The view model's coroutine scope (androidx viewModelScope) for the Java callers. */
fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
