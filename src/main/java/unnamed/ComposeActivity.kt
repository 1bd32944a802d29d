package unnamed

/** The Compose activity base as some decompiled screens name it; see [BaseComposeActivity]. */
abstract class ComposeActivity : BaseComposeActivity()
