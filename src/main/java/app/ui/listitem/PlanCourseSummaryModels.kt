package app.ui.listitem

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode

/**
 * The rows of the plan course-time list that PlanCourseTimeBuilder builds; type is the row's
 * view type in PlanCourseTimeAdapter.
 */
sealed class PlanCourseSummaryModels {
    abstract val type: Int

    val viewType: Int
        get() = type

    /**
     * A checkpoint (types 2 to 7), the walk between two checkpoints (1) or a day summary (0).
     * Times are seconds of the day; duration is the walk's length, or the day's walking time on
     * a summary.
     */
    data class PlanCourseTime(
        val itemId: Int,
        override var type: Int,
        var day: Int,
        var passAt: Long = 0,
        var startSeconds: Int = 0,
        var stayTime: Int = 0,
        var node: CheckpointNode? = null,
        var routingIds: List<Long>? = null,
        var duration: Int = 0,
        var selected: Boolean = false,
        var removable: Boolean = false,
    ) : PlanCourseSummaryModels() {
        val endSeconds: Int
            get() = startSeconds + stayTime

        /** Rest rows (4) and overnight rows (5) give their stay kind. */
        fun toCheckpoint(): Checkpoint = Checkpoint(
            (node as? CheckpointNode.LandmarkNode)?.landmark,
            passAt,
            when (type) {
                4 -> Checkpoint.STAY_TYPE_REST
                5 -> Checkpoint.STAY_TYPE_SLEEP
                else -> null
            },
            stayTime,
            day,
            startSeconds,
            routingIds,
            routeNode = (node as? CheckpointNode.PointNode)?.routeNode
        )
    }

    data class SpaceItem(val size: Int) : PlanCourseSummaryModels() {
        override val type: Int get() = 8
    }

    data class PlanCourseSummaryItem(
        val totalTime: Int,
        val totals: Triple<Float, Float, Float>
    ) : PlanCourseSummaryModels() {
        override val type: Int get() = 9
    }

    /** Closes the editable timeline with the all-clear and reverse buttons. */
    class PaddingItem : PlanCourseSummaryModels() {
        override val type: Int get() = 10
    }

    data class MultiplierButtonItem(val multiplier: Double) : PlanCourseSummaryModels() {
        override val type: Int get() = 11
    }

    /** The start time of a day, shown after its summary in the editable timeline. */
    data class PlanStartTime(val startSeconds: Int) : PlanCourseSummaryModels() {
        override val type: Int get() = 101
    }

    /** The omitted-checkpoints marker (102) or the empty plan's only row (103). */
    class MarkerItem(viewType: Int) : PlanCourseSummaryModels() {
        override val type: Int = viewType
    }
}
