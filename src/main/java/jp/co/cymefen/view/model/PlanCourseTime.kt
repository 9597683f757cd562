/*
 * Mutable row model for a plan's course time list: an integer type picks how the row renders and
 * which buttons it offers, and the node holds either a landmark or a route point. toCheckpoint
 * maps the row back into a domain Checkpoint. copy gives a duplicate whose fields can be edited
 * apart from the original. equals and hashCode compare every field, so rows differing in any value
 * are told apart.
 */
package jp.co.cymefen.view.model

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.RouteNode
import jp.co.cymefen.view.adapter.recyclerview.PlanCourseTimeAdapter

class PlanCourseTime(
        val id: Int,
        var type: Int,
        var day: Int,
        var passAt: Long = 0,
        var arrivalTime: Int = 0,
        var restTime: Int = 0,
        var activeTime: Int = 0,
        var node: CheckpointNode? = null,
        var routingIds: List<Long>? = null,
        var overrideGoalIconToTent: Boolean = false,
        var isLast: Boolean = false
) : PlanCourseTimeAdapter.PlanCourseItemType {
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

    override val itemType: Int
        get() = type

    /**
     * && binds tighter than ||, so this is true for any overnight row, or for a goal row whose
     * icon is overridden to a tent.
     */
    fun isCampsite(): Boolean = type == TYPE_OVERNIGHT || type == TYPE_GOAL && overrideGoalIconToTent

    val hasDeleteButton: Boolean
        get() = isLast

    /**
     * The tent flag blocks break time on its own, even when the type is not goal.
     */
    val enableToSetBreakTime: Boolean
        get() = type != TYPE_OVERNIGHT && !overrideGoalIconToTent

    val hasMenuButton: Boolean
        get() = type != TYPE_START

    val landmark: Landmark?
        get() = when (val node = node) {
            null -> null
            is CheckpointNode.LandmarkNode -> node.landmark
            is CheckpointNode.PointNode -> null
        }

    private val routeNode: RouteNode?
        get() = when (val node = node) {
            null -> null
            is CheckpointNode.LandmarkNode -> null
            is CheckpointNode.PointNode -> node.routeNode
        }

    /**
     * Whole units, truncated: restTime 150 gives 2.
     */
    val restMins: Int get() = restTime / 60
    /**
     * Arrival plus rest in the same unit as both, e.g. 3600 + 600 gives 4200.
     */
    val leftAt: Int get() = arrivalTime + restTime

    /**
     * Shallow: the node and the routingIds list are the same references in both objects.
     */
    fun copy(): PlanCourseTime = PlanCourseTime(id, type, day, passAt, arrivalTime, restTime, activeTime, node,
            routingIds, overrideGoalIconToTent, isLast)

    // passAt is part of equality, as it is of hashCode
    override fun equals(other: Any?): Boolean {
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
        // Both null counts as equal, one null does not, otherwise the lists are compared by
        // content.
        if (routingIds != null) {
            if (other.routingIds == null) return false
            if (routingIds != other.routingIds) return false
        } else if (other.routingIds != null) return false
        if (overrideGoalIconToTent != other.overrideGoalIconToTent) return false
        if (isLast != other.isLast) return false
        return true
    }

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
     * Only rest and overnight rows carry a kind, "rest" or "sleep", and other types pass null;
     * landmark and routeNode come from whichever node variant is held, with the other left null.
     */
    fun toCheckpoint(): Checkpoint = Checkpoint(landmark, passAt, when (type) {
        TYPE_LANDMARK_WITH_REST -> "rest"
        TYPE_OVERNIGHT -> "sleep"
        else -> null
    }, restTime, day, arrivalTime, routingIds, routeNode = routeNode)
}
