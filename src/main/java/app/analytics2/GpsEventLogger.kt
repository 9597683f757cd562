/*
 * Passes an event on to InternalAppEventsLogger only when its name contains "gps" and the process
 * was picked for sampling.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger
import kotlin.random.Random

class GpsEventLogger(context: Context) {
    private val logger = InternalAppEventsLogger(context)

    fun logEvent(name: String?, params: Bundle?) {
        // ENABLED is drawn once, when the companion object is first initialized, so a process
        // either logs every matching event or none.
        if (ENABLED && isGpsEvent(name)) {
            logger.logEvent(name, params)
        }
    }

    private fun isGpsEvent(name: String?): Boolean {
        // A null name counts as no match, and the check is case-sensitive, so "GPS_fix" is
        // dropped.
        return name?.contains("gps") ?: false
    }

    companion object {
        // Logging is sampled: enabled for roughly 0.01% of processes.
        private val ENABLED = Random.nextDouble() <= 0.0001
    }
}
