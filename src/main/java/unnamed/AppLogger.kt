/*
 * Routes log calls to RootManagerLogger.logger. The companion Default lets AppLogger.log be called
 * without an instance.
 */
package unnamed

/** The app logger as some Kotlin files name it (AppLogger.log / AppLogger.Default.log). */
open class AppLogger {
    fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        RootManagerLogger.logger.logMessage(level, tag, message, throwable)
    }

    companion object Default : AppLogger()
}
