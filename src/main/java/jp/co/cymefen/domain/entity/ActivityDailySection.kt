/*
 * Models one calendar day of an activity. create asks DateUtils for the inclusive day count under
 * timeOffset, then makes one section per day with times in epoch seconds and every metric left
 * null.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable
import java.util.concurrent.TimeUnit

import jp.co.cymefen.util.DateUtils

data class ActivityDailySection(
    val dayNumber: Int,
    val startedAt: Long,
    var stoppedAt: Long,
    val activeTime: Int?,
    val totalTime: Int?,
    val restTime: Int?,
    val distance: Double?,
    val cumulativeUp: Double?,
    val cumulativeDown: Double?
) : Serializable {
    companion object {
        // Splits the span from startTime to stopTime into one section per calendar day.
        fun create(startTime: Long, stopTime: Long, timeOffset: Float?): List<ActivityDailySection> =
            DateUtils.countDaysInclusive(startTime, stopTime, timeOffset).let { daySum ->
                if(daySum < 1)
                // A day count below 1 gives an empty list.
                return@let mutableListOf()

                mutableListOf<ActivityDailySection>().also { sections ->
                    repeat(daySum) {
                        // With three days, section 1 runs from startTime to the end of its day,
                        // section 2 spans the whole second day, and section 3 runs from the start
                        // of the third day to stopTime.
                        sections.add(ActivityDailySection(
                            dayNumber = it + 1,
                            startedAt =      if(it == 0) startTime else DateUtils.startOfDayEpochSecondsIn(startTime + TimeUnit.DAYS.toSeconds(1) * it, timeOffset),
                            stoppedAt = if((it + 1) == daySum) stopTime  else DateUtils.endOfDayEpochSecondsIn(startTime + TimeUnit.DAYS.toSeconds(1) * it, timeOffset),
                            activeTime = null,
                            totalTime = null,
                            restTime = null,
                            distance = null,
                            cumulativeUp = null,
                            cumulativeDown = null
                        ))
                    }
                }
            }
    }
}
