/*
 * Builds the rows of an activity's course timeline from landmark visits and daily sections. Each
 * row's type constant says how the other fields are meant. create runs createDayByDayCourseTimes,
 * which sorts rows into one bucket per section index using getDayIndex and isSameDay. Then
 * createSummarizedCourseTimes puts active-time rows between neighbours and a summary row at the
 * front of each day, and the days are joined into one flat list. create may change the last daily
 * section's stoppedAt before building.
 */
package jp.co.cymefen.presentation.model

import java.io.Serializable

import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.domain.entity.CourseLandmark

import kotlin.math.max

/**
 * The primary constructor sets only type; the factories use the secondary constructor so that
 * times get truncated.
 */
class ActivityCourseTime(var type: Int) : Serializable {
    var enteredAt: Long? = null
    var leftAt: Long? = null
    var activeTime: Long? = null
    var landmark: CourseLandmark? = null
    var activityDailySection: ActivityDailySection? = null
    var removeLandmarkWithRestTopLine: Boolean = false

    constructor(
        type: Int,
        enteredAt: Long? = null,
        leftAt: Long? = null,
        activeTime: Long? = null,
        landmark: CourseLandmark? = null,
        activityDailySection: ActivityDailySection? = null,
        removeLandmarkWithRestTopLine: Boolean? = null
    ) : this(type) {
        // Truncate times to whole minutes
        if (enteredAt != null) {
            // Example: 3725 becomes 3720; activeTime below is stored without truncation.
            this.enteredAt = enteredAt - enteredAt % 60
        }
        if (leftAt != null) {
            this.leftAt = leftAt - leftAt % 60
        }
        this.activeTime = activeTime
        this.landmark = landmark
        this.activityDailySection = activityDailySection
        // A null flag is stored as false.
        this.removeLandmarkWithRestTopLine = removeLandmarkWithRestTopLine ?: false
    }

    companion object {
        const val TYPE_SUMMARY = 0
        const val TYPE_ACTIVE_TIME = 1
        const val TYPE_START = 2
        const val TYPE_LANDMARK = 3
        const val TYPE_LANDMARK_WITH_REST = 4
        const val TYPE_OVERNIGHT = 5
        const val TYPE_GOAL = 6

        fun isSameDay(
            enteredAt: Long,
            leftAt: Long,
            activityDailySections: List<ActivityDailySection>
        ): Boolean {
            // Each time is matched to the first section whose closed range holds it, so with
            // overlapping sections the earlier one wins.
            val firstDayNumber =
                activityDailySections.firstOrNull { it.startedAt <= enteredAt && enteredAt <= it.stoppedAt }?.dayNumber
            val lastDayNumber =
                activityDailySections.firstOrNull { it.startedAt <= leftAt && leftAt <= it.stoppedAt }?.dayNumber

            // Returns false when either time is outside every section, even if both fall outside.
            return firstDayNumber != null && lastDayNumber != null && firstDayNumber == lastDayNumber
        }

        fun getActiveTime(courseTime1: ActivityCourseTime, courseTime2: ActivityCourseTime): Long {
            // Landmark rows measure from when they were left, others from their entry time; a
            // missing time counts as 0. Example: landmark left at 1200, next row entered at 1800,
            // giving 600.
            val prev: Long = if (courseTime1.isLandmarkType()) {
                courseTime1.leftAt ?: 0L
            } else {
                courseTime1.enteredAt ?: 0L
            }
            val current = courseTime2.enteredAt ?: 0L

            // A next row earlier than the previous one gives 0, not a negative span.
            return max(current - prev, 0L)
        }

        fun getLandmarkOrLandmarkWithRest(courseLandmark: CourseLandmark, isFirstLandmark: Boolean): ActivityCourseTime {
            val minute = 60
            // Both times are truncated before subtracting. Example: entered 119, left 121 gives
            // 120 - 60 = 60, a rest; entered 61, left 119 gives 60 - 60 = 0, no rest.
            val differenceTimesSec = (courseLandmark.leftAt - (courseLandmark.leftAt % minute) -
                    (courseLandmark.enteredAt - (courseLandmark.enteredAt % minute)))

            val type = when {
                differenceTimesSec >= 60 -> {
                    TYPE_LANDMARK_WITH_REST
                }

                // A stop under a minute that is the first row of its day is shown as overnight.
                isFirstLandmark -> {
                    TYPE_OVERNIGHT
                }

                else -> {
                    TYPE_LANDMARK
                }
            }
            // removeLandmarkWithRestTopLine follows isFirstLandmark whatever type was chosen.
            return ActivityCourseTime(
                type,
                courseLandmark.enteredAt,
                courseLandmark.leftAt,
                null,
                courseLandmark,
                removeLandmarkWithRestTopLine = isFirstLandmark
            )
        }

        fun getDayIndex(time: Long, activityDailySection: List<ActivityDailySection>): Int {
            // Returns -1 when no section holds the time.
            return activityDailySection.indexOfFirst { it.startedAt <= time && time <= it.stoppedAt }
        }

        fun create(
            landmarks: List<CourseLandmark>,
            activityDailySections: MutableList<ActivityDailySection>
        ): List<ActivityCourseTime> {
            // Stretches the caller's last section so the final landmark's leave time, and the goal
            // row, fall inside the last day.
            if (activityDailySections.isNotEmpty() && landmarks.isNotEmpty()
                && activityDailySections.last().stoppedAt < landmarks.last().leftAt
            ) {
                activityDailySections.last().stoppedAt = landmarks.last().leftAt
            }
            // The fold joins the per-day lists in day order.
            return createDayByDayCourseTimes(landmarks, activityDailySections)
                .mapIndexed { index, courseTimes ->
                    createSummarizedCourseTimes(
                        courseTimes,
                        activityDailySections,
                        index
                    )
                }
                .fold(mutableListOf()) { acc, data ->
                    acc.addAll(data)
                    acc
                }
        }

        fun createDayByDayCourseTimes(
            landmarks: List<CourseLandmark>,
            activityDailySections: List<ActivityDailySection>
        ): ArrayList<ArrayList<ActivityCourseTime>> {
            // Without sections, landmarks are dropped and the result is empty.
            if (activityDailySections.isEmpty()) return arrayListOf()
            // One bucket per section, so bucket index equals getDayIndex's result.
            val array = arrayListOf<ArrayList<ActivityCourseTime>>()
                .apply { repeat(activityDailySections.size) { add(arrayListOf()) } }
            // The start row always goes first in day 0, at the first section's start.
            array.first().add(
                ActivityCourseTime(TYPE_START, activityDailySections.first().startedAt)
            )
            for (i in landmarks.indices) {
                val dayIndex = getDayIndex(landmarks[i].enteredAt, activityDailySections)
                // A landmark entered outside every section gets no row.
                if (dayIndex == -1) continue

                if (!isSameDay(
                        landmarks[i].enteredAt,
                        landmarks[i].leftAt,
                        activityDailySections
                    )
                ) {
                    // A stay that crosses days gives two overnight rows: one at entry in the entry
                    // day, and one whose enteredAt is the leave time in the leave day. The second
                    // is skipped when the leave time is in no section.
                    array[dayIndex].add(
                        ActivityCourseTime(
                            TYPE_OVERNIGHT,
                            landmarks[i].enteredAt,
                            landmark = landmarks[i]
                        )
                    )
                    getDayIndex(landmarks[i].leftAt, activityDailySections)
                        .takeIf { it != -1 }
                        ?.also { leftAtDayIndex ->
                            array[leftAtDayIndex].add(
                                ActivityCourseTime(
                                    TYPE_OVERNIGHT,
                                    landmarks[i].leftAt,
                                    landmark = landmarks[i]
                                )
                            )
                        }
                } else {
                    // Also overnight when the next landmark is entered on another day, even though
                    // this stay is in one day. The last landmark skips this check.
                    if (i != landmarks.size - 1 &&
                        !isSameDay(
                            landmarks[i].enteredAt,
                            landmarks[i + 1].enteredAt,
                            activityDailySections
                        )
                    ) {
                        array[dayIndex].add(
                            ActivityCourseTime(
                                TYPE_OVERNIGHT,
                                landmarks[i].enteredAt,
                                landmark = landmarks[i]
                            )
                        )
                    } else {
                        // Day 0 always holds the start row, so this is true only for a later day
                        // that has no row yet.
                        val isFirstLandmark = array[dayIndex].size == 0
                        array[dayIndex].add(
                            getLandmarkOrLandmarkWithRest(
                                landmarks[i],
                                isFirstLandmark
                            )
                        )
                    }
                }
            }
            // The goal row goes last in the final day, at its stoppedAt, which create may have
            // extended.
            array.last().add(
                ActivityCourseTime(TYPE_GOAL, activityDailySections.last().stoppedAt)
            )
            return array
        }

        fun createSummarizedCourseTimes(
            courseTimes: ArrayList<ActivityCourseTime>,
            activityDailySections: List<ActivityDailySection> = arrayListOf(),
            dayIndex: Int
        ): ArrayList<ActivityCourseTime> {
            // Insert an active time entry between every pair of neighbouring entries
            var i = 0
            // The list grows while it is walked, and i += 2 steps over the row just inserted.
            // Example: [START, L, GOAL] becomes [START, A, L, A, GOAL].
            while (i + 1 < courseTimes.size) {
                courseTimes.add(
                    i + 1,
                    ActivityCourseTime(
                        TYPE_ACTIVE_TIME,
                        activeTime = getActiveTime(
                            courseTimes[i],
                            courseTimes[i + 1]
                        )
                    )
                )
                i += 2
            }
            // The summary row is added only when dayIndex has a section; with the default empty
            // list no summary is added.
            activityDailySections.getOrNull(dayIndex)?.let {
                courseTimes.add(
                    0,
                    ActivityCourseTime(TYPE_SUMMARY, activityDailySection = it)
                )
            }
            // The list passed in is changed in place and returned.
            return courseTimes
        }
    }

    fun isLandmarkType(): Boolean {
        // Overnight rows never count here, even when they carry a landmark.
        return landmark != null && (type == TYPE_LANDMARK || type == TYPE_LANDMARK_WITH_REST)
    }

    /**
     * Two rows are equal only if they are the same class and all seven properties match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActivityCourseTime

        if (type != other.type) return false
        if (enteredAt != other.enteredAt) return false
        if (leftAt != other.leftAt) return false
        if (activeTime != other.activeTime) return false
        if (landmark != other.landmark) return false
        if (activityDailySection != other.activityDailySection) return false
        if (removeLandmarkWithRestTopLine != other.removeLandmarkWithRestTopLine) return false

        return true
    }

    /**
     * Uses the same seven properties as equals, so equal rows hash alike.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (enteredAt?.hashCode() ?: 0)
        result = 31 * result + (leftAt?.hashCode() ?: 0)
        result = 31 * result + (activeTime?.hashCode() ?: 0)
        result = 31 * result + (landmark?.hashCode() ?: 0)
        result = 31 * result + (activityDailySection?.hashCode() ?: 0)
        result = 31 * result + removeLandmarkWithRestTopLine.hashCode()
        return result
    }
}
