/*
 * Registers with the ScopeUpdateScope once, at construction. The lambda reads onRecompose on every
 * run, so the block may be set later, and while it is null a recomposition does nothing.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope

/**
 * The restart scope that [UiComposer.finishRestartGroup] returns. The screens set [onRecompose]
 * to the call that composes them again; the runtime's scope runs it when the group recomposes.
 */
class RestartScope(scope: ScopeUpdateScope) {
    @JvmField
    var onRecompose: ((Composer, Int) -> Unit)? = null

    init {
        scope.updateScope { composer, changed -> onRecompose?.invoke(composer, changed) }
    }
}
