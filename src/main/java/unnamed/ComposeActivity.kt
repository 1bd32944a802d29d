package unnamed

/** The Compose activity base as some screens name it; see [BaseComposeActivity]. */
abstract class ComposeActivity : BaseComposeActivity()
