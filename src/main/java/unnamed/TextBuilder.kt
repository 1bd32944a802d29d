package unnamed

/** String joining as the decompiled files call it. */
object TextBuilder {
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + value
}
