/*
 * Bridges Compose's restart scope to Java screens in both directions. updateScope stores a Kotlin
 * block as an untyped Function2. The hook registered once at construction calls whatever block is
 * stored, wrapping the runtime's composer in UiComposer first. A later updateScope replaces the
 * block, and while none is set a recomposition does nothing.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope

/**
 * The restart scope that [unnamed.Composer.endRestartGroup] returns. The screens set [block] to the
 * call that composes them again, which takes the composer as the Java screens name it.
 */
class ScopeUpdate(scope: ScopeUpdateScope) : ScopeUpdateScope {
    @JvmField
    var block: Function2<*, *, *>? = null

    init {
        scope.updateScope { composer, changed -> @Suppress("UNCHECKED_CAST") (block as Function2<Any?, Any?, Any?>?)?.invoke(UiComposer(composer), changed) }
    }

    override fun updateScope(block: (Composer, Int) -> Unit) {
        this.block = { composer: Any?, changed: Any? -> block(composer as Composer, changed as Int) }
    }
}
