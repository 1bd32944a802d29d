/*
 * Lets each server editor draw its screen against either of two composer types. The call from
 * BaseComposeActivity is passed on as ti1, and the ti1 version passes it on as UiComposer, so an
 * editor overrides just one of them.
 */
package unnamed

/**
 * Base of the server editors: their screens are Java composables that take the composer as
 * [ti1] (Content) or as [UiComposer] (composeContent).
 */
abstract class BaseActivity : BaseComposeActivity() {
    override fun Content(changed: Int, composer: UiComposer) {
        // This override does not call super, so the Composer version of the base is not reached
        // from the editors.
        Content(changed, ti1(composer.delegate))
    }

    /** The screen, as the editors that take the composer as [ti1] write it. */
    open fun Content(changed: Int, composer: ti1) {
        composeContent(changed, UiComposer(composer.delegate))
    }

    /** The screen, as the editors that take the composer as [UiComposer] write it. */
    open fun composeContent(changed: Int, composer: UiComposer) {
    }
}
