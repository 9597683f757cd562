/*
 * One row of a plan's course timetable, whose type doubles as the adapter's row view type. Arrival
 * and rest values give the leave time and rest minutes. The type and the tent flag decide campsite
 * display and whether a break may be set. toCheckpoint turns the row into a domain Checkpoint.
 */
package jp.co.cymefen.presentation.model

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.RouteNode
import jp.co.cymefen.presentation.adapter.recyclerview.PlanCourseTimeAdapter

class PlanCourseTime(
    val id: Int,
    var type: Int,
    var day: Int,
    var passAt: Long = 0L,
    var arrivalTime: Int = 0,
    var restTime: Int = 0,
    var activeTime: Int = 0,
    var node: CheckpointNode? = null,
    var routingIds: List<Long>? = null,
    var overrideGoalIconToTent: Boolean = false,
    var isLast: Boolean = false,
) : PlanCourseTimeAdapter.PlanCourseItemType {

    /**
     * Leave time is arrival plus rest, so arrivalTime 3600 and restTime 600 give 4200.
     */
    val leftAt: Int
        get() = arrivalTime + restTime

    /**
     * Builds a new instance from every field, but node and routingIds are passed as the same
     * references, so the copy shares them.
     */
    fun copy(): PlanCourseTime {
        return PlanCourseTime(
            id = id,
            type = type,
            day = day,
            passAt = passAt,
            arrivalTime = arrivalTime,
            restTime = restTime,
            activeTime = activeTime,
            node = node,
            routingIds = routingIds,
            overrideGoalIconToTent = overrideGoalIconToTent,
            isLast = isLast,
        )
    }

    override fun getItemType() = type

    /**
     * The explicit casts are needed because node is a var, which Kotlin cannot smart-cast; a
     * LandmarkNode or no node gives null.
     */
    private val routeNode: RouteNode?
        get() = when (node) {
            is CheckpointNode.PointNode -> (node as CheckpointNode.PointNode).routeNode
            is CheckpointNode.LandmarkNode, null -> null
        }

    val landmark: Landmark?
        get() = when (node) {
            is CheckpointNode.LandmarkNode -> (node as CheckpointNode.LandmarkNode).landmark
            is CheckpointNode.PointNode, null -> null
        }

    /**
     * False for overnight rows and for any row whose icon is overridden to a tent, whatever its
     * type.
     */
    fun getEnableToSetBreakTime(): Boolean {
        return type != TYPE_OVERNIGHT && !overrideGoalIconToTent
    }

    val hasDeleteButton: Boolean
        get() = isLast

    val hasMenuButton: Boolean
        get() = type != TYPE_START

    /**
     * Integer division truncates, so a restTime of 150 gives 2.
     */
    val restMins: Int
        get() = restTime / 60

    fun isCampsite(): Boolean {
        return type == TYPE_OVERNIGHT || (type == TYPE_GOAL && overrideGoalIconToTent)
    }

    /**
     * A PointNode fills routeNode and leaves the landmark argument null, and a LandmarkNode does
     * the reverse.
     */
    fun toCheckpoint(): Checkpoint {
        return Checkpoint(
            landmark,
            passAt,
            when (type) {
                // Only overnight and rest-landmark rows get a label; every other type passes null.
                TYPE_OVERNIGHT -> "sleep"
                TYPE_LANDMARK_WITH_REST -> "rest"
                else -> null
            },
            restTime,
            day,
            arrivalTime,
            routingIds,
            routeNode = routeNode,
        )
    }

    // passAt is compared here, as it is part of hashCode
    override fun equals(other: Any?): Boolean {
        // Every field is compared, matching the fields used by hashCode.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PlanCourseTime
        if (id != other.id) return false
        if (type != other.type) return false
        if (day != other.day) return false
        if (passAt != other.passAt) return false
        if (arrivalTime != other.arrivalTime) return false
        if (restTime != other.restTime) return false
        if (activeTime != other.activeTime) return false
        if (node != other.node) return false
        if (routingIds != other.routingIds) return false
        if (overrideGoalIconToTent != other.overrideGoalIconToTent) return false
        if (isLast != other.isLast) return false
        return true
    }

    /**
     * Mixes the fields with the factor 31 in the same order that equals checks them. Because every
     * field but id is mutable, changing one alters the hash while the object sits in a hashed
     * collection.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + passAt.hashCode()
        result = 31 * result + arrivalTime.hashCode()
        result = 31 * result + restTime.hashCode()
        result = 31 * result + activeTime.hashCode()
        result = 31 * result + (node?.hashCode() ?: 0)
        result = 31 * result + (routingIds?.hashCode() ?: 0)
        result = 31 * result + overrideGoalIconToTent.hashCode()
        result = 31 * result + isLast.hashCode()
        return result
    }

    /**
     * getItemType returns these values, so each one is an adapter row type.
     */
    companion object {
        const val TYPE_SUMMARY = 0
        const val TYPE_ACTIVE_TIME = 1
        const val TYPE_START = 2
        const val TYPE_LANDMARK = 3
        const val TYPE_LANDMARK_WITH_REST = 4
        const val TYPE_OVERNIGHT = 5
        const val TYPE_GOAL = 6
        const val TYPE_GOAL_WITHOUT_LANDMARK = 7
    }
}
