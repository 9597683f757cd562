/*
 * Formats an activity notification as one line of arrival time, altitude and distance, each
 * preceded by a localized label.
 */
package app.format

import android.content.Context
import app.res.R
import jp.co.cymefen.domain.entity.ActivityNotificationInfo
import java.math.RoundingMode

fun ActivityNotificationInfo.notificationInfoText(context: Context): String {
    // time is in milliseconds and hours are not wrapped at 24, so 90000000 ms gives 25 hours and 0
    // minutes, shown as 25:00.
    val h = (time / (60 * 60 * 1000)).toInt()
    val m = (time / (60 * 1000)).toInt() % 60
    val time = context.getString(R.string.arrive_time) + String.format(": %02d:%02d", h, m)
    val altitude = context.getString(R.string.checkpoint_altitude_title) + ": " +
            (if (this.altitude == 0.0) "-m" else "${this.altitude.toInt()}m")
    val distancePart = if (distance < 1000) {
        "${distance.toInt()}m"
    } else {
        // Kilometres are truncated, not rounded, to one decimal: 1999 m becomes 1.999, floored to
        // 1.9 and shown as 1.9km.
        val newValue = (distance.toDouble() / 1000).toString()
            .toBigDecimal().setScale(1, RoundingMode.FLOOR).toDouble()
        String.format("%.1fkm", newValue)
    }
    val distance = context.getString(R.string.context_capture_status_title_passive) + ": " + distancePart
    return "$time $altitude $distance"
}
