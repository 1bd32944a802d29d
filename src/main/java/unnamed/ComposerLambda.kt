/*
 * Builds composable lambdas whose blocks get this package's Composer instead of the runtime's.
 * composerBlock picks the wrapper by the block's arity, and every call wraps the runtime composer
 * in a new Composer before running the block.
 */
package unnamed

import androidx.compose.runtime.Composer as RuntimeComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable lambda (ComposableLambdaImpl(key, tracked, block))
 * whose block takes the composer as [Composer], the type the Java bodies cast it to.
 */
class ComposerLambda(key: Int, tracked: Boolean, block: Any) :
    ComposableLambda by composableLambdaInstance(key, tracked, composerBlock(block))

/**
 * Hands a lazy-list item's call (a block of one argument) or items' call (two) on with the
 * composer wrapped. The runtime tells them apart by the wrapper's arity, so each has its own.
 */
private fun composerBlock(block: Any): Any =
    if (block is Function4<*, *, *, *, *>) ComposerBlock4(block) else ComposerBlock3(block)

/**
 * For a block of three arguments: the item, the composer and the changed flags.
 */
private class ComposerBlock3(private val block: Any) : Function3<Any?, RuntimeComposer, Int, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, composer: RuntimeComposer, changed: Int): Any? =
        (block as Function3<Any?, Any?, Any?, Any?>)(p1, Composer(composer), changed)
}

/**
 * For a block of four: two leading arguments, then the composer and the flags.
 */
private class ComposerBlock4(private val block: Any) : Function4<Any?, Any?, RuntimeComposer, Int, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, composer: RuntimeComposer, changed: Int): Any? =
        (block as Function4<Any?, Any?, Any?, Any?, Any?>)(p1, p2, Composer(composer), changed)
}
