/*
 * Turns a model course's checkpoints, memos, activities and mountains into one flat list of typed
 * rows, shown in a grid whose column widths come from getSpanSize. update() rebuilds that list and
 * then asks for a full rebind. Each row's ViewType ordinal is the Int view type:
 * onCreateViewHolder turns it back into a holder class, and onBindViewHolder casts the holder and
 * renders the row, sending taps to Callback. The landmark types given to update() are kept in a
 * field because checkpoint rows need them at bind time, so update() must run before any checkpoint
 * row can render.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.db2.DbLandmarkType
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.view.model.GridParamsProvider
import jp.co.cymefen.view.viewholder.GoalPointButtonViewHolder
import jp.co.cymefen.view.viewholder.GridActivityViewHolder
import jp.co.cymefen.view.viewholder.GridMemoViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseCheckpointDayHeaderViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseCheckpointIntervalViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseCheckpointViewHolder
import jp.co.cymefen.view.viewholder.MountainViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.StartPointButtonViewHolder

/**
 * The context is used both to build the grid parameter provider and to resolve the mountain header
 * strings while binding.
 */
class ModelCourseDetailAdapter(
    private val context: Context,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Full-width rows use this span. Memo and activity rows use one less (1), so each takes
         * half of it.
         */
        const val DEFAULT_SPAN_SIZE = 2
    }

    /**
     * Adapter positions index straight into this list. Only update() changes it, and always by
     * clearing and rebuilding it.
     */
    private val items: MutableList<Item> = mutableListOf()

    /**
     * Memo and activity rows ask this for parameters by their index among rows of the same kind.
     */
    private val gridParamsProvider = GridParamsProvider(context)

    /**
     * Null until the first update(). While it is null, checkpoint rows are left unrendered.
     */
    private var dbLandmarkTypes: List<DbLandmarkType>? = null

    override fun getItemCount(): Int = items.size

    /**
     * The enum ordinal serves as the view type. onCreateViewHolder reverses it with
     * ViewType.entries, so both stay consistent if the enum is reordered.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

    /**
     * A position outside the list falls back to the full span instead of throwing.
     */
    fun getSpanSize(position: Int): Int = items.getOrNull(position)?.spanSize ?: DEFAULT_SPAN_SIZE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.Space -> {
                (holder as? SpaceViewHolder)?.render(item.heightDp)
            }
            is Item.CheckpointHeader -> {
                (holder as? HeadlineViewHolder)?.render(titleResId = item.titleResId)
            }
            is Item.CheckpointDayHeader -> {
                val day = item.day
                val time = item.time
                val up = item.up
                val down = item.down
                val distance = item.distance
                (holder as? ModelCourseCheckpointDayHeaderViewHolder)?.render(day, time, up, down, distance)
            }
            is Item.Checkpoint -> {
                // Returns without rendering when no landmark types are set. update() assigns them
                // before adding any checkpoint row, so this only matters if a bind happens before
                // the first update().
                val dbLandmarkTypes = dbLandmarkTypes ?: return
                (holder as? ModelCourseCheckpointViewHolder)?.render(
                    context = context,
                    checkpoint = item.checkpoint,
                    dbLandmarkTypes = dbLandmarkTypes,
                    isLastCheckpoint = item.isTop,
                    isLastRow = item.isBottom,
                ) { checkpoint ->
                    callback.onCheckpointClick(checkpoint)
                }
            }
            is Item.CheckpointInterval -> {
                (holder as? ModelCourseCheckpointIntervalViewHolder)?.render(
                    prevCheckpoint = item.prevCheckpoint,
                    nextCheckpoint = item.nextCheckpoint
                )
            }
            is Item.StartPointButton -> {
                (holder as? StartPointButtonViewHolder)?.render {
                    callback.onOpenStartPointByMap(item.landmark)
                }
            }
            is Item.GoalPointButton -> {
                (holder as? GoalPointButtonViewHolder)?.render {
                    callback.onOpenGoalPointByMap(item.landmark)
                }
            }
            is Item.MemoHeader -> {
                // memoNum is the total number of memos, not the number shown. With 6 memos,
                // update() adds 4 cards and this header gets a see-all action; with 4 or fewer, it
                // gets a plain title.
                if (item.memoNum > 4) {
                    (holder as? HeadlineViewHolder)?.render(
                        titleResId = item.titleResId,
                        seeMoreResId = ResourceIds.seeAllButtonText,
                    ) {
                        callback.onSeeAllMemoButtonClick()
                    }
                } else {
                    (holder as? HeadlineViewHolder)?.render(titleResId = item.titleResId)
                }
            }
            is Item.Memo -> {
                // The index counts only memo rows, so the first memo gets 0 whatever rows come
                // before it. indexOf relies on data-class equality: two equal memo rows would both
                // get the first one's index. It also scans the whole list on every bind.
                val filteredIndex = items.filterIsInstance<Item.Memo>().indexOf(item)
                val gridParams = gridParamsProvider.getTwoGridParams(filteredIndex)
                (holder as? GridMemoViewHolder)?.render(item.memo, gridParams) {
                    callback.onMemoClick(item.memo)
                }
            }
            is Item.ActivityHeader -> {
                (holder as? HeadlineViewHolder)?.render(
                    titleResId = item.titleResId,
                    seeMoreResId = ResourceIds.seeAllButtonText,
                ) {
                    // Unlike the memo header, the activity header always offers see-all, whatever
                    // the activity count.
                    callback.onSeeAllActivityButtonClick()
                }
            }
            is Item.Activity -> {
                // Counted the same way as memos: the position among activity rows only, found by
                // equality.
                val filteredIndex = items.filterIsInstance<Item.Activity>().indexOf(item)
                val gridParams = gridParamsProvider.getTwoGridParams(filteredIndex)
                (holder as? GridActivityViewHolder)?.render(item.activity, gridParams) {
                    callback.onActivityClick(item.activity)
                }
            }
            is Item.MountainHeader -> {
                (holder as? HeadlineViewHolder)?.render(
                    title = context.getString(ResourceIds.mountainHeaderTitle),
                    countText = context.getString(ResourceIds.mountainCountFormat, item.mountainNum),
                )
            }
            is Item.Mountain -> {
                (holder as? MountainViewHolder)?.renderForModelCourse(
                    mountain = item.mountain,
                    showDivider = !item.isLast,
                    hasDividerSpace = true
                ) {
                    callback.onMountainClick(item.mountain)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Reverses the ordinal mapping. An Int that no ViewType has would throw here.
        return when (ViewType.entries[viewType]) {
            ViewType.SPACE -> SpaceViewHolder(parent)
            // Several view types share HeadlineViewHolder. They stay separate types only so each
            // header row keeps its own ViewType.
            ViewType.CHECKPOINT_HEADER -> HeadlineViewHolder(parent)
            ViewType.CHECKPOINT_DAY_HEADER -> ModelCourseCheckpointDayHeaderViewHolder(parent)
            ViewType.CHECKPOINT -> ModelCourseCheckpointViewHolder(parent)
            ViewType.CHECKPOINT_INTERVAL -> ModelCourseCheckpointIntervalViewHolder(parent)
            ViewType.START_POINT_BUTTON -> StartPointButtonViewHolder(parent)
            ViewType.GOAL_POINT_BUTTON -> GoalPointButtonViewHolder(parent)
            ViewType.MEMO_HEADER -> HeadlineViewHolder(parent)
            ViewType.MEMO -> GridMemoViewHolder(parent)
            ViewType.ACTIVITY_HEADER -> HeadlineViewHolder(parent)
            ViewType.ACTIVITY -> GridActivityViewHolder(parent)
            ViewType.MOUNTAIN_HEADER -> HeadlineViewHolder(parent)
            ViewType.MOUNTAIN -> MountainViewHolder(parent)
        }
    }

    /**
     * The whole list is replaced on each call, so no finer change notifications are computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(
        checkpoints: List<Checkpoint>,
        activities: List<Activity>,
        dbLandmarkTypes: List<DbLandmarkType>,
        memos: List<Memo>,
        mountains: List<Mountain>,
    ) {
        items.clear()
        // Assigned before any row is added, so the notifyDataSetChanged at the end binds
        // checkpoint rows with these types.
        this.dbLandmarkTypes = dbLandmarkTypes

        if (checkpoints.isNotEmpty()) {
            items.add(Item.CheckpointHeader(ResourceIds.checkpointHeaderTitle))
            items.add(Item.Space(16))
            // groupBy keeps keys in the order they first appear and keeps input order inside each
            // group. Days are therefore listed in the order of the checkpoints, not sorted.
            val groupedCheckpoints = checkpoints.groupBy { it.arrivalDay }
            groupedCheckpoints.entries.forEachIndexed { _, (arrivalDay, dayCheckpoints) ->
                if (arrivalDay > 1) {
                    // The extra 16dp gap goes only before days numbered above 1. Day 1 follows the
                    // header's spacer directly.
                    items.add(Item.Space(16))
                }
                // Day headers appear only when the checkpoints span more than one day. Days 1 and
                // 2 each get a header; a single-day course gets none.
                if (groupedCheckpoints.keys.size > 1) {
                    // time is the last pass time minus the first within the day. Up, down and
                    // distance are sums over that day's checkpoints, truncated to Int. Example:
                    // cumulativeUp values of 120.7 and 80.6 sum to 201.3, giving 201.
                    items.add(
                        Item.CheckpointDayHeader(
                            day = arrivalDay,
                            time = dayCheckpoints.last().passAt - dayCheckpoints.first().passAt,
                            up = dayCheckpoints.sumOf { it.cumulativeUp }.toInt(),
                            down = dayCheckpoints.sumOf { it.cumulativeDown }.toInt(),
                            distance = dayCheckpoints.sumOf { it.distance }.toInt(),
                        )
                    )
                }
                // Within a day, an interval row follows every checkpoint but the last. Three
                // checkpoints give checkpoint, interval, checkpoint, interval, checkpoint, and no
                // interval links two days.
                dayCheckpoints.forEachIndexed { index, checkpoint ->
                    val isBottom = dayCheckpoints.lastOrNull() == checkpoint
                    // First and last are found by equality, not index, so a checkpoint equal to
                    // the day's first or last one also gets that flag.
                    val isTop = dayCheckpoints.firstOrNull() == checkpoint
                    items.add(Item.Checkpoint(checkpoint, isTop, isBottom))
                    if (index != dayCheckpoints.lastIndex) {
                        items.add(Item.CheckpointInterval(checkpoint, dayCheckpoints[index + 1]))
                    }
                }
            }

            // The start button appears only when the first checkpoint has a landmark. It comes
            // after a wider 32dp gap.
            checkpoints.firstOrNull()?.landmark?.also { startPoint ->
                items.add(Item.Space(32))
                items.add(Item.StartPointButton(startPoint))
            }

            checkpoints.lastOrNull()?.landmark?.also { goalPoint ->
                // The goal button is skipped when it is the same landmark as the start
                val startPoint = checkpoints.firstOrNull()?.landmark
                // If the first checkpoint has no landmark, the goal button is still added when the
                // last one has a landmark.
                if (startPoint == null || startPoint.id != goalPoint.id) {
                    items.add(Item.Space(16))
                    items.add(Item.GoalPointButton(goalPoint))
                }
            }
        }

        if (memos.isNotEmpty()) {
            items.add(Item.MemoHeader(ResourceIds.memoHeaderTitle, memos.size))
            // At most four memo cards are shown. The header's see-all action leads to the rest.
            items.addAll(memos.take(4).map { Item.Memo(it) })
        }

        if (activities.isNotEmpty()) {
            items.add(Item.ActivityHeader(ResourceIds.activityHeaderTitle))
            // Activities are also capped at four cards.
            items.addAll(activities.take(4).map { Item.Activity(it) })
        }

        if (mountains.isNotEmpty()) {
            items.add(Item.MountainHeader(mountains.size))
            // Every mountain is listed. Only the final index is flagged isLast, which hides its
            // divider.
            items.addAll(mountains.mapIndexed { index, mountain ->
                Item.Mountain(mountain, index == mountains.lastIndex)
            })
        }

        notifyDataSetChanged()
    }

    /**
     * Each method is called from the click handler bound for its row type in onBindViewHolder.
     */
    interface Callback {
        fun onCheckpointClick(checkpoint: Checkpoint)
        fun onOpenStartPointByMap(landmark: Landmark)
        fun onOpenGoalPointByMap(landmark: Landmark)
        fun onMemoClick(memo: Memo)
        fun onSeeAllMemoButtonClick()
        fun onActivityClick(activity: Activity)
        fun onSeeAllActivityButtonClick()
        fun onMountainClick(mountain: Mountain)
    }

    /**
     * Each subtype fixes its view type and span. A new subtype needs a ViewType entry and branches
     * in both onBindViewHolder and onCreateViewHolder.
     */
    sealed class Item(val viewType: ViewType, val spanSize: Int) {
        data class Space(val heightDp: Int) : Item(ViewType.SPACE, DEFAULT_SPAN_SIZE)
        data class CheckpointHeader(val titleResId: Int) : Item(ViewType.CHECKPOINT_HEADER, DEFAULT_SPAN_SIZE)
        data class CheckpointDayHeader(val day: Int, val time: Long, val up: Int, val down: Int, val distance: Int) : Item(ViewType.CHECKPOINT_DAY_HEADER, DEFAULT_SPAN_SIZE)
        data class Checkpoint(val checkpoint: jp.co.cymefen.domain.entity.Checkpoint, val isTop: Boolean, val isBottom: Boolean) : Item(ViewType.CHECKPOINT, DEFAULT_SPAN_SIZE)
        data class CheckpointInterval(val prevCheckpoint: jp.co.cymefen.domain.entity.Checkpoint, val nextCheckpoint: jp.co.cymefen.domain.entity.Checkpoint) : Item(ViewType.CHECKPOINT_INTERVAL, DEFAULT_SPAN_SIZE)
        data class StartPointButton(val landmark: Landmark) : Item(ViewType.START_POINT_BUTTON, DEFAULT_SPAN_SIZE)
        data class GoalPointButton(val landmark: Landmark) : Item(ViewType.GOAL_POINT_BUTTON, DEFAULT_SPAN_SIZE)
        data class MemoHeader(val titleResId: Int, val memoNum: Int) : Item(ViewType.MEMO_HEADER, DEFAULT_SPAN_SIZE)
        /**
         * Span 1 lets memo cards take half of the default span of 2.
         */
        data class Memo(val memo: jp.co.cymefen.domain.entity.Memo) : Item(ViewType.MEMO, DEFAULT_SPAN_SIZE - 1)
        data class ActivityHeader(val titleResId: Int) : Item(ViewType.ACTIVITY_HEADER, DEFAULT_SPAN_SIZE)
        /**
         * Activity cards use the same half span as memos.
         */
        data class Activity(val activity: jp.co.cymefen.domain.entity.Activity) : Item(ViewType.ACTIVITY, DEFAULT_SPAN_SIZE - 1)
        data class MountainHeader(val mountainNum: Int) : Item(ViewType.MOUNTAIN_HEADER, DEFAULT_SPAN_SIZE)
        data class Mountain(val mountain: jp.co.cymefen.domain.entity.Mountain, val isLast: Boolean) : Item(ViewType.MOUNTAIN, DEFAULT_SPAN_SIZE)
    }

    /**
     * The ordinal of each entry is the Int view type given to RecyclerView.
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
        MOUNTAIN,
    }
}
