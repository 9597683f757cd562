/*
 * Rebuilds a plan's checkpoint arrival times with the course time multiplier applied. The
 * constructor records, for each day, the index of that day's first checkpoint, and those
 * checkpoints keep their times. Every other checkpoint's idle gap after the previous departure is
 * scaled. Arrivals are then rechained from the new previous arrival plus stay plus scaled gap, so
 * each change carries forward through the day.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import java.util.ArrayDeque

class CourseTimeAdjuster(plan: Plan) {

    private val courseTimeMultiplier = plan.courseTimeMultiplier
    private val checkpoints: ArrayList<Checkpoint> = plan.checkpoints ?: arrayListOf()
    /**
     * Index of the first checkpoint for each day from 1 up to the last checkpoint's day; a day
     * with no checkpoint gives -1, and index 0 must be a day start or computeStayGaps would read
     * index -1.
     */
    private val dayStartIndices: List<Int> = buildList {
        if (checkpoints.isNotEmpty()) {
            val maxDay = checkpoints.last().day
            for (day in 1..maxDay) {
                add(checkpoints.indexOfFirst { it.day == day })
            }
        }
    }

    private fun computeStayGaps(): ArrayDeque<Int> {
        // Only called with at least two checkpoints; gaps are queued in ascending index order, the
        // same order recalculateArrivalTimes consumes them.
        val stayTimeGaps = ArrayDeque<Int>(checkpoints.size - 1)
        checkpoints.indices.forEach { index ->
            if (index !in dayStartIndices) {
                val currentCheckpoint = checkpoints[index]
                val prevCheckpoint = checkpoints[index - 1]
                // Example: a previous arrival of 3600 with a stay of 600 and a current arrival of
                // 5400 gives a gap of 1200 before scaling.
                val stayGap = currentCheckpoint.arrivalTimeSeconds - (prevCheckpoint.arrivalTimeSeconds + prevCheckpoint.stayTime)
                stayTimeGaps.add(Plan.applyTimeMultiplier(stayGap, courseTimeMultiplier))
            }
        }
        return stayTimeGaps
    }

    fun recalculateArrivalTimes(): ArrayList<Checkpoint> {
        if (checkpoints.size < 2) {
            // The original list itself is returned, not a copy.
            return checkpoints
        }

        val newCheckpoints = ArrayList<Checkpoint>()

        val stayTimeGaps = computeStayGaps()

        checkpoints.indices.forEach { index ->
            if (index in dayStartIndices) {
                newCheckpoints.add(checkpoints[index].copy())
            } else {
                val currentCheckpoint = checkpoints[index].copy()
                val newPrevCheckpoint = newCheckpoints.last()
                // Chains from the recomputed previous checkpoint; poll() cannot be empty here
                // because one gap was queued for each index that is not a day start.
                currentCheckpoint.arrivalTimeSeconds = newPrevCheckpoint.arrivalTimeSeconds + newPrevCheckpoint.stayTime + stayTimeGaps.poll()!!
                newCheckpoints.add(currentCheckpoint)
            }
        }

        return newCheckpoints
    }
}
