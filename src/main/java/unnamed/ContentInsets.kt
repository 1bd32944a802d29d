package unnamed

import androidx.compose.foundation.layout.WindowInsets

/** The insets a screen's scaffold leaves to its content: none. */
class ContentInsets : WindowInsets by WindowInsets(0, 0, 0, 0)
