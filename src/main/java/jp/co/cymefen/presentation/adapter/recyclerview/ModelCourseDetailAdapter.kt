/*
 * Turns a model course's checkpoints, memos, activities and mountains into one flat list of typed
 * rows, and binds each row to a view holder for a RecyclerView. update rebuilds the whole list and
 * refreshes it. getItemViewType gives each row's ViewType ordinal, onCreateViewHolder turns that
 * ordinal back into a holder, and onBindViewHolder renders the row and sends taps to Callback.
 * getSpanSize reports how many of the two grid columns a row fills, so memo and activity rows sit
 * two to a line. Checkpoint rows also need the landmark types that update stores, so they render
 * only after update has run.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import Q5.DbLandmarkType

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.viewholder.GoalPointButtonViewHolder
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder
import jp.co.cymefen.presentation.viewholder.GridMemoViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseCheckpointDayHeaderViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseCheckpointIntervalViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseCheckpointViewHolder
import jp.co.cymefen.presentation.viewholder.MountainViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.StartPointButtonViewHolder

class ModelCourseDetailAdapter(private val context: Context, private val callback: Callback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives every user action from the rows; each method is called from a click lambda set up
     * in onBindViewHolder.
     */
    interface Callback {
        fun onOpenStartPointByMap(landmark: Landmark)
        fun onOpenGoalPointByMap(landmark: Landmark)

        fun onCheckpointClick(checkpoint: Checkpoint)

        fun onActivityClick(activity: Activity)

        fun onSeeAllActivityButtonClick()

        fun onMemoClick(memo: Memo)

        fun onSeeAllMemoButtonClick()

        fun onMountainClick(mountain: Mountain)
    }

    /**
     * Every row carries its ViewType and its width in grid columns out of DEFAULT_SPAN_SIZE (2).
     * Full-width rows use 2, while Memo and Activity use 2 / 2 = 1, which puts two cells on each
     * line.
     */
    sealed class Item(val viewType: ViewType, val spanSize: Int) {
        data class Space(val heightDp: Int) : Item(ViewType.SPACE, DEFAULT_SPAN_SIZE)
        data class CheckpointHeader(val titleResId: Int) : Item(ViewType.CHECKPOINT_HEADER, DEFAULT_SPAN_SIZE)
        data class CheckpointDayHeader(val day: Int, val time: Long, val up: Int, val down: Int, val distance: Int) : Item(ViewType.CHECKPOINT_DAY_HEADER, DEFAULT_SPAN_SIZE)
        /**
         * These nested classes share names with the domain entities, so the entity types are
         * written with their full package name here.
         */
        data class Checkpoint(val checkpoint: jp.co.cymefen.domain.entity.Checkpoint, val isTop: Boolean, val isBottom: Boolean) : Item(ViewType.CHECKPOINT, DEFAULT_SPAN_SIZE)
        data class CheckpointInterval(val prevCheckpoint: jp.co.cymefen.domain.entity.Checkpoint, val nextCheckpoint: jp.co.cymefen.domain.entity.Checkpoint) : Item(ViewType.CHECKPOINT_INTERVAL, DEFAULT_SPAN_SIZE)
        data class StartPointButton(val landmark: Landmark) : Item(ViewType.START_POINT_BUTTON, DEFAULT_SPAN_SIZE)
        data class GoalPointButton(val landmark: Landmark) : Item(ViewType.GOAL_POINT_BUTTON, DEFAULT_SPAN_SIZE)
        data class ActivityHeader(val titleResId: Int) : Item(ViewType.ACTIVITY_HEADER, DEFAULT_SPAN_SIZE)
        data class MemoHeader(val titleResId: Int, val memoNum: Int) : Item(ViewType.MEMO_HEADER, DEFAULT_SPAN_SIZE)
        data class Memo(val memo: jp.co.cymefen.domain.entity.Memo) : Item(ViewType.MEMO, DEFAULT_SPAN_SIZE / 2)
        data class Activity(val activity: jp.co.cymefen.domain.entity.Activity) : Item(ViewType.ACTIVITY, DEFAULT_SPAN_SIZE / 2)
        data class MountainHeader(val mountainNum: Int) : Item(ViewType.MOUNTAIN_HEADER, DEFAULT_SPAN_SIZE)
        data class Mountain(val mountain: jp.co.cymefen.domain.entity.Mountain, val isLast: Boolean) : Item(ViewType.MOUNTAIN, DEFAULT_SPAN_SIZE)
    }

    /**
     * The ordinal of each entry is the int view type. getItemViewType produces it and
     * onCreateViewHolder indexes values() with it, so both sides rely on the same enum order.
     */
    enum class ViewType {
        SPACE,
        CHECKPOINT_HEADER,
        CHECKPOINT_DAY_HEADER,
        CHECKPOINT,
        CHECKPOINT_INTERVAL,
        START_POINT_BUTTON,
        GOAL_POINT_BUTTON,
        MEMO_HEADER,
        MEMO,
        ACTIVITY_HEADER,
        ACTIVITY,
        MOUNTAIN_HEADER,
        MOUNTAIN
    }

    /**
     * Rows in display order; update replaces them all.
     */
    private val items: ArrayList<Item> = arrayListOf()
    /**
     * Null until the first update; checkpoint rows are left unbound while it is null.
     */
    private var dbLandmarkTypes: List<DbLandmarkType>? = null

    private val gridParamsProvider = GridParamsProvider(context)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

    /**
     * Four view types share HeadlineViewHolder, but as separate view types they keep separate
     * recycling pools.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (ViewType.values()[viewType]) {
        ViewType.SPACE -> SpaceViewHolder(parent)
        ViewType.CHECKPOINT_HEADER -> HeadlineViewHolder(parent)
        ViewType.CHECKPOINT_DAY_HEADER -> ModelCourseCheckpointDayHeaderViewHolder(parent)
        ViewType.CHECKPOINT -> ModelCourseCheckpointViewHolder(parent)
        ViewType.CHECKPOINT_INTERVAL -> ModelCourseCheckpointIntervalViewHolder(parent)
        ViewType.START_POINT_BUTTON -> StartPointButtonViewHolder(parent)
        ViewType.GOAL_POINT_BUTTON -> GoalPointButtonViewHolder(parent)
        ViewType.MEMO_HEADER -> HeadlineViewHolder(parent)
        ViewType.ACTIVITY_HEADER -> HeadlineViewHolder(parent)
        ViewType.MEMO -> GridMemoViewHolder(parent)
        ViewType.ACTIVITY -> GridActivityViewHolder(parent)
        ViewType.MOUNTAIN_HEADER -> HeadlineViewHolder(parent)
        ViewType.MOUNTAIN -> MountainViewHolder(parent)
    }

    /**
     * Each branch renders only when the holder has the expected class; otherwise the holder is
     * left as it was.
     */
    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.Space -> {
                if (vh is SpaceViewHolder) {
                    vh.render(item.heightDp)
                }
            }
            is Item.CheckpointHeader -> {
                if (vh is HeadlineViewHolder) {
                    vh.render(
                        titleResId = item.titleResId,
                    )
                }
            }
            is Item.CheckpointDayHeader -> {
                if (vh is ModelCourseCheckpointDayHeaderViewHolder) {
                    vh.render(item.day, item.time, item.up, item.down, item.distance)
                }
            }
            is Item.Checkpoint -> {
                // Without landmark types, binding returns early and the recycled holder keeps its
                // previous content.
                val dbLandmarkTypes = this.dbLandmarkTypes ?: return
                if (vh is ModelCourseCheckpointViewHolder) {
                    vh.render(context, item.checkpoint, dbLandmarkTypes, item.isTop, item.isBottom) {
                        callback.onCheckpointClick(it)
                    }
                }
            }
            is Item.CheckpointInterval -> {
                if (vh is ModelCourseCheckpointIntervalViewHolder) {
                    vh.render(item.prevCheckpoint, item.nextCheckpoint)
                }
            }
            is Item.StartPointButton -> {
                if (vh is StartPointButtonViewHolder) {
                    vh.render {
                        callback.onOpenStartPointByMap(item.landmark)
                    }
                }
            }
            is Item.GoalPointButton -> {
                if (vh is GoalPointButtonViewHolder) {
                    vh.render {
                        callback.onOpenGoalPointByMap(item.landmark)
                    }
                }
            }
            is Item.MemoHeader -> {
                // update adds at most four memo cells, so the see-all button appears only when
                // more memos exist. For example, 5 memos give a header with the button plus four
                // cells, while exactly 4 memos give a plain header.
                if (item.memoNum > 4) {
                    if (vh is HeadlineViewHolder) {
                        vh.render(
                            titleResId = item.titleResId,
                            buttonTextResId = R.string.see_all,
                            onSeeAllClick = {
                                callback.onSeeAllMemoButtonClick()
                            },
                        )
                    }
                } else {
                    if (vh is HeadlineViewHolder) {
                        vh.render(
                            titleResId = item.titleResId,
                        )
                    }
                }
            }
            is Item.ActivityHeader -> {
                // Unlike the memo header, the activity header always shows see-all, whatever the
                // number of activities.
                if (vh is HeadlineViewHolder) {
                    vh.render(
                        titleResId = item.titleResId,
                        buttonTextResId = R.string.see_all,
                        onSeeAllClick = {
                            callback.onSeeAllActivityButtonClick()
                        },
                    )
                }
            }
            is Item.Memo -> {
                // The memo's position among memo rows only, found by scanning the whole list on
                // every bind and matched with data-class equality. Because update adds at most
                // four memos, the result is 0 to 3.
                val memoIndex = items.filterIsInstance<Item.Memo>().indexOf(item)
                val itemGridParams = gridParamsProvider.getTwoGridParams(memoIndex)
                if (vh is GridMemoViewHolder) {
                    vh.render(item.memo, itemGridParams) {
                        callback.onMemoClick(item.memo)
                    }
                }
            }
            is Item.Activity -> {
                // The same per-section index as for memos, counted among activity rows only.
                val activityIndex = items.filterIsInstance<Item.Activity>().indexOf(item)
                val itemGridParams = gridParamsProvider.getTwoGridParams(activityIndex)
                if (vh is GridActivityViewHolder) {
                    vh.render(item.activity, itemGridParams) {
                        callback.onActivityClick(item.activity)
                    }
                }
            }
            is Item.MountainHeader -> {
                // Uses the title-and-subtitle form of render; the subtitle is formatted with the
                // mountain count.
                if (vh is HeadlineViewHolder) {
                    vh.render(
                        title = context.getString(R.string.mountains_title),
                        subtitle = context.getString(R.string.mountains_count, item.mountainNum)
                    )
                }
            }
            is Item.Mountain -> {
                if (vh is MountainViewHolder) {
                    // isLast hides the separator under the final mountain, while the divider is
                    // always shown.
                    vh.renderForModelCourse(item.mountain, showsSeparator = !item.isLast, showsDivider = true) {
                        callback.onMountainClick(item.mountain)
                    }
                }
            }
        }
    }

    /**
     * A position outside the list falls back to full width instead of throwing.
     */
    fun getSpanSize(position: Int): Int {
        val item = items.getOrNull(position)
        return item?.spanSize ?: DEFAULT_SPAN_SIZE
    }

    /**
     * Rebuilds every row from scratch in this section order: checkpoints, memos, activities,
     * mountains. Any section with an empty input list is left out completely.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(checkpoints: List<Checkpoint>, activities: List<Activity>, dbLandmarkTypes: List<DbLandmarkType>, memos: List<Memo>, mountains: List<Mountain>) {
        items.clear()
        this.dbLandmarkTypes = dbLandmarkTypes

        if (checkpoints.isNotEmpty()) {
            items.add(Item.CheckpointHeader(R.string.checkpoints_title))
            items.add(Item.Space(16))

            // groupBy keeps the days in the order they first appear in the input; it does not sort
            // them.
            val cpByDay = checkpoints.groupBy { it.arrivalDay }
            for ((key, value) in cpByDay) {
                // 2日目以降
                if (key > 1) {
                    items.add(Item.Space(16))
                }

                // Day headers appear only for multi-day courses, so a single-day course shows its
                // checkpoints directly.
                if (cpByDay.keys.size > 1) {
                    val day = key
                    // The day's duration is the last passAt minus the first, in whatever unit
                    // passAt uses; for example 9000 and 13500 give 4500. The climb, descent and
                    // distance totals are summed and then truncated with toInt.
                    val time = value.last().passAt - value.first().passAt
                    val up = value.sumOf { it.cumulativeUp }
                    val down = value.sumOf { it.cumulativeDown }
                    val distance = value.sumOf { it.distance }
                    items.add(Item.CheckpointDayHeader(day, time, up.toInt(), down.toInt(), distance.toInt()))
                }

                for ((index, checkpoint) in value.withIndex()) {
                    val isTop = value.first() == checkpoint
                    val isBottom = value.last() == checkpoint

                    items.add(Item.Checkpoint(checkpoint, isTop, isBottom))

                    // An interval row goes only between consecutive checkpoints of the same day,
                    // never across a day break. For example, three checkpoints give checkpoint,
                    // interval, checkpoint, interval, checkpoint.
                    if (index != value.size - 1) {
                        items.add(Item.CheckpointInterval(checkpoint, value[index + 1]))
                    }
                }
            }

            // Start and goal come from the first and last checkpoints of the whole input, not of
            // any one day.
            val start = checkpoints.firstOrNull()?.landmark
            if (start != null) {
                items.add(Item.Space(32))
                items.add(Item.StartPointButton(start))
            }

            val goal = checkpoints.lastOrNull()?.landmark
            if (goal != null) {
                // When the goal landmark has the same id as the start, as on a loop course, only
                // the start button is shown.
                if (start?.id != goal.id) {
                    items.add(Item.Space(16))
                    items.add(Item.GoalPointButton(goal))
                }
            }
        }

        if (memos.isNotEmpty()) {
            items.add(
                Item.MemoHeader(R.string.memos_title, memos.size)
            )
            // Only the first four memos become cells; MemoHeader still carries the full count for
            // the see-all rule.
            items.addAll(memos.take(4).map { Item.Memo(it) })
        }

        if (activities.isNotEmpty()) {
            items.add(
                Item.ActivityHeader(R.string.activities_title)
            )
            // At most four activity cells are added, while the header always offers see-all.
            items.addAll(activities.take(4).map { Item.Activity(it) })
        }

        if (mountains.isNotEmpty()) {
            items.add(
                Item.MountainHeader(mountains.size)
            )
            // Every mountain is listed, and only the final one is marked isLast.
            items.addAll(mountains.mapIndexed { index, mountain -> Item.Mountain(mountain, index == mountains.size - 1) })
        }

        notifyDataSetChanged()
    }

    companion object {
        /**
         * The total number of grid columns that spanSize values are measured against.
         */
        const val DEFAULT_SPAN_SIZE = 2
    }
}
