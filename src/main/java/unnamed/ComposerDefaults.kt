/*
 * One shared marker object that the screens compare slot values against.
 */
package unnamed

/** The type of the empty-slot marker as the screens that use [UiComposer] declare it. */
class EmptySlot

object ComposerDefaults {
    /** What [UiComposer.getRemembered] gives for a slot that holds nothing yet. */
    @JvmField
    val empty = EmptySlot()
}
