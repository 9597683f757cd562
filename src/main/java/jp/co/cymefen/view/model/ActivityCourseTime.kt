/*
 * Turns course landmarks and daily activity sections into one flat, ordered list of timeline rows.
 * The create method first stretches the last section to the last landmark's exit time. It then has
 * createDayByDayCourseTimes put rows into one bucket per section: a start row at the front,
 * landmark or overnight rows, and a goal row at the end. Finally, createSummarizedCourseTimes
 * places an active-time row between each pair of neighbours and a summary row at the head of each
 * bucket. Each time is matched to a day by finding the section whose startedAt..stoppedAt range
 * holds it, ends included.
 */
package jp.co.cymefen.view.model

import java.io.Serializable
import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.domain.entity.CourseLandmark
import kotlin.math.max

class ActivityCourseTime(var type: Int) : Serializable {
    var enteredAt: Long? = null
    var leftAt: Long? = null
    var activeTime: Long? = null
    var landmark: CourseLandmark? = null
    var activityDailySection : ActivityDailySection? = null
    var removeLandmarkWithRestTopLine: Boolean = false

    /**
     * Only times passed through this constructor are floored to a multiple of 60 (125 becomes
     * 120); the primary constructor and direct property writes leave values as given, and a null
     * removeLandmarkWithRestTopLine becomes false.
     */
    constructor(
        type: Int,
        enteredAt: Long? = null,
        leftAt: Long? = null,
        activeTime: Long? = null,
        landmark: CourseLandmark? = null,
        activityDailySection: ActivityDailySection? = null,
        removeLandmarkWithRestTopLine: Boolean? = null
    ) : this(type) {
        // 時刻は分単位に切り捨てる
        this.enteredAt = enteredAt?.let { it - it % 60 }
        this.leftAt = leftAt?.let { it - it % 60 }
        this.activeTime = activeTime
        this.landmark = landmark
        this.activityDailySection = activityDailySection
        this.removeLandmarkWithRestTopLine = removeLandmarkWithRestTopLine ?: false
    }

    /**
     * Compares the same seven properties that hashCode combines, so equal objects get equal
     * hashes.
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

    /**
     * Overnight rows that carry a landmark do not count, so getActiveTime measures from their
     * enteredAt instead of leftAt.
     */
    fun isLandmarkType(): Boolean {
        return landmark != null && ( type == TYPE_LANDMARK || type == TYPE_LANDMARK_WITH_REST)
    }

    companion object {
        const val TYPE_SUMMARY = 0
        const val TYPE_ACTIVE_TIME = 1
        const val TYPE_START = 2
        const val TYPE_LANDMARK = 3
        const val TYPE_LANDMARK_WITH_REST = 4
        const val TYPE_OVERNIGHT = 5
        const val TYPE_GOAL = 6

        fun create(
            landmarks: List<CourseLandmark>,
            sections: List<ActivityDailySection>
        ): List<ActivityCourseTime> {
            // 最後のActivityDailySection#StopがGoal(Landmark#Exit)より前の場合、Goal(Landmark#Exit)をActivityDailySection#Stopとする
            if (sections.isNotEmpty() && landmarks.isNotEmpty() && sections.last().stoppedAt < landmarks.last().leftAt) {
                // This writes to the caller's section object. For example, a last stoppedAt of
                // 5000 with a last landmark leftAt of 5200 becomes 5200, and the goal row then
                // uses 5200.
                sections.last().stoppedAt = landmarks.last().leftAt
            }
            val outputList = mutableListOf<ActivityCourseTime>()
            val dayByDayList = createDayByDayCourseTimes(landmarks, sections)
            // Bucket index equals section index, because createDayByDayCourseTimes makes exactly
            // one bucket per section; the map then flattens the buckets in day order.
            dayByDayList.mapIndexed { index, list ->
                createSummarizedCourseTimes(list, sections, index)
            }.map {
                outputList.addAll(it)
            }
            return outputList
        }

        fun createDayByDayCourseTimes(
            landmarks: List<CourseLandmark>,
            sections: List<ActivityDailySection>,
        ): ArrayList<ArrayList<ActivityCourseTime>> {
            // With no sections there are no days, so no start or goal row is made, whatever the
            // landmarks.
            if (sections.isEmpty()) return ArrayList()

            val dayByDayList: ArrayList<ArrayList<ActivityCourseTime>> = arrayListOf()
            repeat(sections.size) {
                dayByDayList.add(ArrayList())
            }
            // Safe only because sections is not empty here; the start row is the first row of day
            // 0.
            dayByDayList.first().add(0, ActivityCourseTime(TYPE_START, enteredAt = sections.first().startedAt))
            for (i in landmarks.indices) {
                val index = getDayIndex(landmarks[i].enteredAt, sections)
                // A landmark entered outside every section's range is dropped.
                if (index == -1) continue

                if (!isSameDay(landmarks[i].enteredAt, landmarks[i].leftAt, sections)) {
                    // 1日より長いLandmarkの場合、Startを表示
                    dayByDayList[index].add(
                        ActivityCourseTime(
                            type = TYPE_OVERNIGHT,
                            enteredAt = landmarks[i].enteredAt,
                            landmark = landmarks[i]
                        )
                    )
                    // 1日より長いLandmarkの場合、Endを表示
                    val nextIndex = getDayIndex(landmarks[i].leftAt, sections)
                    // If the exit time falls in no section, only the entry-side overnight row is
                    // kept.
                    if (nextIndex == -1) continue
                    dayByDayList[nextIndex].add(
                        ActivityCourseTime(
                            type = TYPE_OVERNIGHT,
                            enteredAt = landmarks[i].leftAt,
                            landmark = landmarks[i]
                        )
                    )
                } else if (i == landmarks.size - 1 || isSameDay(landmarks[i].enteredAt, landmarks[i + 1].enteredAt, sections)) {
                    // その日にLandmarkが始まり、その日に終わる場合ベースのLandmarkを表示
                    val isBase = dayByDayList[index].size == 0
                    dayByDayList[index].add(getLandmarkOrLandmarkWithRest(landmarks[i], isBase))
                } else {
                    // 次のLandmarkが別の日の場合はEnteredを表示
                    dayByDayList[index].add(
                        ActivityCourseTime(
                            type = TYPE_OVERNIGHT,
                            enteredAt = landmarks[i].enteredAt,
                            landmark = landmarks[i]
                        )
                    )
                }
            }
            // The goal row always goes to the last section's bucket, even if that bucket has no
            // landmark rows.
            dayByDayList.last().add(ActivityCourseTime(TYPE_GOAL, enteredAt = sections.last().stoppedAt))
            return dayByDayList
        }

        fun createSummarizedCourseTimes(
            courseTimes: ArrayList<ActivityCourseTime>,
            sections: List<ActivityDailySection> = ArrayList(),
            index: Int

        ): ArrayList<ActivityCourseTime> {
            // Works on courseTimes in place, so the caller's list is changed. Example: [Start, L,
            // Goal] becomes [Start, A, L, A, Goal]. An insert at pointer 1 shifts the rest, so
            // pointer moves by 2 to reach the next original pair and stops at 5.
            var pointer = 1
            while (pointer < courseTimes.size) {
                val first = courseTimes[pointer - 1]
                val second = courseTimes[pointer]
                val activeTime = getActiveTime(first, second)
                courseTimes.add(pointer, ActivityCourseTime(type = TYPE_ACTIVE_TIME, activeTime = activeTime))
                pointer += 2
            }
            // If no section exists at this index, no summary row is added.
            sections.getOrNull(index)?.let {
                courseTimes.add(0, ActivityCourseTime(type = TYPE_SUMMARY, activityDailySection = it))
            }
            return courseTimes
        }

        fun getActiveTime(
            courseTime1: ActivityCourseTime,
            courseTime2: ActivityCourseTime
        ): Long {
            // A null time counts as 0. The second row's enteredAt is used in both branches.
            val first = if ( courseTime1.isLandmarkType() ) courseTime1.leftAt ?: 0L else  courseTime1.enteredAt ?: 0L
            val second = if ( courseTime2.isLandmarkType() ) courseTime2.enteredAt ?: 0L else  courseTime2.enteredAt ?: 0L
            // Example: leftAt 1000 and next enteredAt 1600 give 600; a negative gap is clamped to
            // 0.
            return max(second - first, 0L)
        }

        fun getDayIndex(time: Long, sections: List<ActivityDailySection>): Int {
            // Returns -1 when no section holds the time. A time equal to one section's stop and
            // the next one's start goes to the earlier section.
            return sections.indexOfFirst { it.startedAt <= time && time <= it.stoppedAt }
        }

        fun getLandmarkOrLandmarkWithRest(landmark: CourseLandmark, isBase: Boolean): ActivityCourseTime {
            // Both ends are floored to multiples of 60 before subtracting. Example: entered 130
            // and left 185 give 180 - 120 = 60, which means with rest; entered 130 and left 170
            // give 0.
            val minutes = (landmark.leftAt - (landmark.leftAt % 60)) - (landmark.enteredAt - (landmark.enteredAt % 60))
            val type = when {
                minutes >= 60 -> ActivityCourseTime.TYPE_LANDMARK_WITH_REST
                // A short stay as the first row of a day is typed overnight, not landmark.
                isBase -> ActivityCourseTime.TYPE_OVERNIGHT
                else -> ActivityCourseTime.TYPE_LANDMARK
            }
            return ActivityCourseTime(
                type = type,
                enteredAt = landmark.enteredAt,
                leftAt = landmark.leftAt,
                landmark = landmark,
                removeLandmarkWithRestTopLine = isBase
            )
        }

        fun isSameDay(time1: Long, time2: Long, sections: List<ActivityDailySection>): Boolean {
            // Days are compared by dayNumber, not list position. If either time is in no section,
            // the result is false.
            val dayNumber1 = sections.firstOrNull { it.startedAt <= time1 && time1 <= it.stoppedAt }?.dayNumber
            val dayNumber2 = sections.firstOrNull { it.startedAt <= time2 && time2 <= it.stoppedAt }?.dayNumber
            return dayNumber1 != null && dayNumber2 != null && dayNumber1 == dayNumber2
        }
    }
}
