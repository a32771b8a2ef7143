package logging

import timber.log.Timber

/**
 * The app's one logger, over Timber.
 */
object AppLogger {
    @JvmField
    val logger: AppLogger = this

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)
}
