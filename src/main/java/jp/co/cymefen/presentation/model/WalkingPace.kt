/*
 * Derives per-point walking data from running totals: which 1000-unit split and 100-unit sub-split
 * the total distance falls in, plus distance, altitude and time deltas from the previous point,
 * each zeroed when no previous point exists or the jump looks out of range.
 */
package jp.co.cymefen.presentation.model

import Q5.TrackPoint
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class WalkingPace(
    totalDistance: Float,
    totalAltitude: Double,
    currentTime: Date,
    previous: TrackPoint?,
) {
    val splitIndex: Int = floor(totalDistance.toDouble() / 1000.0).toInt()
    /**
     * Example: a total of 2350 gives splitIndex 2 and subSplitIndex 3.
     */
    val subSplitIndex: Int = floor((totalDistance.toDouble() - splitIndex * 1000.0) / 100.0).toInt()
    val distance: Float
    val altitude: Double
    val millis: Long

    init {

        if (previous == null) {
            distance = 0f
            altitude = 0.0
            millis = 0
        } else {
            // A null total, altitude or time on the previous point counts as zero, so the delta
            // becomes the whole current value.
            val distance = totalDistance - (previous.totalDistance ?: 0f)
            val altitude = totalAltitude - (previous.altitude ?: 0.0)
            val millis = currentTime.time - (previous.time?.time ?: 0)

            // deltaが異常値の場合は計算しない
            this.distance = if (distance >= 300) 0f else distance
            this.altitude = if (distance >= 300) 0.0 else altitude
            // A gap of three minutes or more zeroes only the time delta, while a distance jump of
            // 300 or more zeroes all three.
            this.millis = if (distance >= 300 || millis >= TimeUnit.MINUTES.toMillis(3)) 0 else millis
        }
    }
}
