/*
 * Plain Kotlin concatenation for Java callers; a null value is appended as the text null.
 */
package unnamed

/** String joining as the Java files call it. */
object TextBuilder {
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + value
}
