package unnamed

/** Base of the activities whose Java screens compose through [ti1]. */
abstract class BaseActivity : BaseComposeActivity() {
    override fun Content(changed: Int, composer: UiComposer) {
        Content(changed, ti1(composer.delegate))
    }

    /** The screen, as the Java activities of this base write it. */
    open fun Content(changed: Int, composer: ti1) {
    }
}
