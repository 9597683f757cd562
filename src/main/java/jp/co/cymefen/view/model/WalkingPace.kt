/*
 * Measures the stretch walked since the previous track point, and which 1 km split and 100 m
 * sub-split the total distance falls in. For 2350 m, splitIndex is 2 and subSplitIndex is 3.
 */
package jp.co.cymefen.view.model

import app.db2.Track2
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class WalkingPace(
    totalDistance: Float,
    totalAltitude: Double,
    currentTime: Date,
    track: Track2?
) {
    // 1km単位
    val splitIndex: Int = floor(totalDistance.toDouble() / 1000.0).toInt()
    // 100m単位
    val subSplitIndex: Int =
        floor((totalDistance.toDouble() - (splitIndex * 1000.0)) / 100.0).toInt()
    val distance: Float
    val altitude: Double
    val millis: Long

    init {
        if (track == null) {
            distance = 0f
            altitude = 0.0
            millis = 0
        } else {
            // Missing track fields count as zero, so the delta becomes the full running total.
            var diffDistance = totalDistance - (track.accumulatedDistance ?: 0f)
            var diffAltitude = totalAltitude - (track.altitude ?: 0.0)
            var diffMillis = currentTime.time - (track.time?.time ?: 0L)
            // 300m以上の距離がある場合はペースの測定を中断する
            if (diffDistance >= 300) {
                // A jump of 300 m or more zeroes all three deltas; the 3-minute time check runs
                // only when this one fails.
                diffDistance = 0f
                diffAltitude = 0.0
                diffMillis = 0
            } else if (diffMillis >= TimeUnit.MINUTES.toMillis(3)) {
                // 3分以上の時間がある場合は時間のみ測定しない
                diffMillis = 0
            }
            distance = diffDistance
            altitude = diffAltitude
            millis = diffMillis
        }
    }
}
