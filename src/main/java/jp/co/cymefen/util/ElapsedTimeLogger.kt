package jp.co.cymefen.util

import logging.Logger

/** Debug log utility that records elapsed time between consecutive calls. */
object ElapsedTimeLogger {

    private var lastTimestamp: Long = 0

    fun logElapsed(message: String) {
        val now = System.currentTimeMillis()
        // The first call logs a diff of 0, since lastTimestamp starts at 0. Not synchronized.
        val diff = if (lastTimestamp.toInt() == 0) 0L else now - lastTimestamp
        Logger.log("$message now: $now ms, diff: $diff ms")
        lastTimestamp = now
    }
}
