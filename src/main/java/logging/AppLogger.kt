package logging

import android.util.Log

/**
 * The app's debug log, written to Android's log under the tag "AppLogger".
 */
object AppLogger {
    val logger: AppLogger
        get() = this

    fun log(message: String?) {
        Log.d(TAG, message.toString())
    }

    fun log(format: String, vararg args: Any?) {
        // A plain message (no args) comes here too, as String is closer than String?: it is not a format.
        Log.d(TAG, if (args.isEmpty()) format else String.format(format, *args))
    }

    fun log(throwable: Throwable) = logError(throwable)

    fun d(e: Throwable) {
        Log.d(TAG, e.toString(), e)
    }

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.toString(), throwable)
    }

    fun logException(throwable: Throwable) = logError(throwable)

    fun d(message: String) = log(message)

    fun logMessage(message: String) = log(message)

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(throwable: Throwable) = logError(throwable)

    private const val TAG = "AppLogger"
}
