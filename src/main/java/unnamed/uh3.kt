/*
 * Registers a restart block with the runtime as soon as it is built. On restart, if d is set, the
 * block recomposes through d with a fresh ti1 around the new composer. While d is null, a restart
 * does nothing.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope

/**
 * The restart scope that [ti1.t] returns. The screens set [d] to
 * the call that composes them again, which takes the composer as [ti1].
 */
class uh3(scope: ScopeUpdateScope) {
    @JvmField
    var d: Function2<*, *, *>? = null

    init {
        scope.updateScope { composer: Composer, changed: Int ->
            @Suppress("UNCHECKED_CAST")
            (d as Function2<Any?, Any?, Any?>?)?.invoke(ti1(composer), changed)
        }
    }
}
