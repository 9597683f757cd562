package coursetime

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan

/**
 * The course time of a plan: the walking time between its checkpoints, stays left out.
 */
object CourseTimeCalculator {

    /**
     * Sums, within each day, the time from a checkpoint's departure (arrival plus stay) to the
     * next arrival, each leg scaled by the multiplier as Plan.applyTimeMultiplier rounds it.
     */
    fun calculateCourseTimeSeconds(checkpoints: List<Checkpoint>, multiplier: Double): Int =
        checkpoints.zipWithNext().sumOf { (prev, next) ->
            if (prev.day != next.day) 0
            else Plan.applyTimeMultiplier(next.arrivalTimeSeconds - (prev.arrivalTimeSeconds + prev.stayTime), multiplier)
        }
}
