package track

import jp.co.cymefen.domain.entity.PlanTrack
import jp.co.cymefen.util.CoordinateDistanceUtils

/**
 * Readies a plan track from the server for the elevation chart and the local plan-track table.
 */
object PlanTrackUtil {

    /**
     * Fills the cumulative distance of each point (metres from the first) when the track came
     * without it; each point of coords is [longitude, latitude].
     */
    fun prepare(planTrack: PlanTrack) {
        if (planTrack.cumulativeDistances != null) return
        val coords = planTrack.coords ?: return
        var total = 0.0
        planTrack.cumulativeDistances = coords.mapIndexed { index, point ->
            if (index > 0) {
                val prev = coords[index - 1]
                total += CoordinateDistanceUtils.distanceMeters(prev[1], prev[0], point[1], point[0])
            }
            total
        }
    }
}
