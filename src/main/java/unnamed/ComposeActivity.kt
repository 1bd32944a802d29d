package unnamed

/** The Compose activities' base ([BaseComposeActivity]) as some decompiled Java files name it. */
abstract class ComposeActivity : BaseComposeActivity()
