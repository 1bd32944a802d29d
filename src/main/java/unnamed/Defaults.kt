/*
 * Exposes Compose's Composer.Empty as a static field for Java callers.
 */
package unnamed

import androidx.compose.runtime.Composer

/** The marker of a slot that holds nothing yet, as the Java screens name it. */
object Defaults {
    @JvmField
    val EMPTY: Any = Composer.Empty
}
