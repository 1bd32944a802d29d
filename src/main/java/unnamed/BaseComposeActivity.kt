/*
 * Starts every Compose screen from onCreate and passes the call down a chain of Content overloads.
 * Each overload wraps the same composer in another type, so a subclass overrides whichever one it
 * is written against.
 */
package unnamed

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** Base of the Compose activities: the activity's Content is its whole view. */
abstract class BaseComposeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is set once here; recomposition reruns Content, not onCreate.
        setContent { Content() }
    }

    /** The screen, as the Kotlin activities write it. */
    @Composable
    open fun Content() {
        // Wraps the current composer, with the changed flags starting at 0.
        Content(0, UiComposer(currentComposer))
    }

    /** The screen, as the Java activities write it. */
    open fun Content(changed: Int, composer: UiComposer) {
        Content(changed, Composer(composer.delegate))
    }

    /** The screen, as the Java activities that take the composer as [unnamed.Composer] write it. */
    open fun Content(changed: Int, composer: Composer) {
    }
}
