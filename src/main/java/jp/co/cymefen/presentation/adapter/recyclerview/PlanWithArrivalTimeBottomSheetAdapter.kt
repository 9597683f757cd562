/*
 * Builds a flat list of RecyclerView rows from a plan's checkpoints, recorded arrival times and
 * prediction times, and draws each row with a view holder chosen by the row's viewType. The init
 * block walks checkpointWithMultiplier once. For each checkpoint it appends some mix of a day
 * header, a travel-time section, a stop row and a spacer, depending on whether the checkpoint is
 * first, last, first or last of a day, or ordinary. The row variant for each stop depends on how
 * far arrival has progressed and whether the last arrived checkpoint is the given landmark.
 * getItemViewType, onCreateViewHolder, onBindViewHolder and the sticky-header methods all read
 * that one items list, and getHeaderLayout needs onAttachedToRecyclerView to have run first.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2
import N5.H_2
import N5.K_2
import N5.N_2

import R5.Bb
import R5.Db
import R5.De
import R5.jb
import R5.lb
import R5.nb
import R5.pb
import R5.rb
import R5.tb
import R5.vb
import R5.xb
import R5.zb

import W5.s_2
import W5.t_2
import W5.y_2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import d6.b

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.presentation.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder

/**
 * arrivedTimes and predictionTimes are read by checkpoint index through getOrNull, so lists
 * shorter than the plan give null for the trailing checkpoints. landmarkId is matched against
 * checkpoint landmark ids to pick the current-position rows.
 */
class PlanWithArrivalTimeBottomSheetAdapter(
    context: Context,
    plan: Plan,
    arrivedTimes: List<Int?>,
    predictionTimes: List<Int?>,
    landmarkId: Long,
    private val isPlanRouteWalking: Boolean,
    private val isPremium: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.StickyHeaderAdaptor {
    /**
     * Each Item subclass reports one of these constants as its viewType, and onCreateViewHolder
     * maps them back to holders, so the values must stay distinct. RestPoint and
     * CurrentPositionRestPoint receive theirs as a constructor argument, which lets one Item class
     * select either the Start or End holder variant.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_START = 1
        private const val VIEW_TYPE_SECTION = 2
        private const val VIEW_TYPE_END = 3
        private const val VIEW_TYPE_SPACE = 4
        private const val VIEW_TYPE_START_REST_POINT = 5
        private const val VIEW_TYPE_CURRENT_POSITION_START_REST_POINT = 6
        private const val VIEW_TYPE_END_REST_POINT = 7
        private const val VIEW_TYPE_CURRENT_POSITION_END_REST_POINT = 8
        private const val VIEW_TYPE_CHECK_POINT = 9
        private const val VIEW_TYPE_CHECK_POINT_WITH_REST = 10
        private const val VIEW_TYPE_CURRENT_POSITION_CHECK_POINT_WITH_REST = 11
        private const val VIEW_TYPE_CURRENT_POSITION = 12
        private const val VIEW_TYPE_CURRENT_POSITION_CHECKPOINT = 13
    }

    /**
     * Filled only during construction; nothing adds or removes rows later, so the adapter never
     * issues change notifications.
     */
    private val items = mutableListOf<Item>()
    /**
     * Colours are resolved once from the constructor context. routeColor marks arrived parts of
     * the route, planColor marks parts not yet reached, and textLinkColor is used for arrival-time
     * text when no arrival time exists.
     */
    private val routeColor = ContextCompat.getColor(context, F_2.S)
    private val textLinkColor = ContextCompat.getColor(context, F_2.j0)
    private val planColor = ContextCompat.getColor(context, F_2.O)
    /**
     * Assigned in onAttachedToRecyclerView; calling getHeaderLayout before the adapter is attached
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var parentRecyclerView: RecyclerView

    /**
     * Only invoked when the premium prompt text is tapped; being nullable, taps do nothing until a
     * listener is assigned.
     */
    var callback: Callback? = null

    init {
        // Example: with arrivedTimes [t0, t1, null, null], lastArrivedIndex is 1, so indexes 0 and
        // 1 count as arrived. If checkpoint 1's landmark id equals landmarkId, index 1 is the
        // current position and index 2 has isPrevCurrentPosition set.
        plan.checkpointWithMultiplier.forEachIndexed { index, checkpoint ->
            val name = checkpoint.landmark?.name ?: ""
            val arrivedTime = arrivedTimes.getOrNull(index)
            val predictionTime = predictionTimes.getOrNull(index)
            // Index of the last checkpoint that has an arrival time, or -1 if none
            val lastArrivedIndex = arrivedTimes.indexOfLast { it != null }
            // Every index up to the last arrived one counts as arrived, even when its own entry is
            // null. For example, [t0, null, t2] marks index 1 as arrived with no time, and the
            // holders draw that case with the secondary style.
            val isArrived = index <= lastArrivedIndex
            // Only the last arrived checkpoint can be the current position, and only when its
            // landmark is the one passed in.
            val isCurrentPosition = lastArrivedIndex == index && checkpoint.landmark?.id == landmarkId
            // True when the previous checkpoint was the current position. addSection then emits a
            // plain Section for this leg instead of a CurrentPosition row, because the position is
            // already shown on the stop row.
            val isPrevCurrentPosition = index > 0 &&
                lastArrivedIndex == index - 1 &&
                plan.checkpointWithMultiplier.getOrNull(index - 1)?.landmark?.id == landmarkId
            val prevCheckpoint = plan.checkpointWithMultiplier.getOrNull(index - 1)

            // Branch order matters: index 0 is handled before the last-index test, so a
            // one-checkpoint plan yields only a header and start row. The day-first and day-last
            // checks apply only to checkpoints strictly between the first and last.
            if (index == 0) {
                addStart(plan, checkpoint, name, arrivedTime, isArrived, isCurrentPosition)
            } else if (index == plan.checkpointWithMultiplier.lastIndex) {
                // run unwraps the previous checkpoint so addGoal can subtract its arrival and stay
                // times.
                prevCheckpoint?.run {
                    addGoal(checkpoint, this, index, name, arrivedTime, predictionTime, lastArrivedIndex, isArrived, isCurrentPosition, isPrevCurrentPosition)
                }
            } else if (prevCheckpoint != null) {
                // A day's first checkpoint opens with a new header and gets no section before it,
                // so the leg from the previous day's last checkpoint is not shown as a travel
                // time.
                if (plan.isDayFirstCheckPoint(index)) {
                    addDayFirstCheckpoint(plan, checkpoint, name, arrivedTime, predictionTime, isArrived, isCurrentPosition)
                } else if (plan.isDayLastCheckPoint(index)) {
                    // A day's last checkpoint gets a section, an end-style rest point and a
                    // 20-unit Space before the next day's header.
                    addDayLastCheckpoint(checkpoint, prevCheckpoint, index, name, arrivedTime, predictionTime, lastArrivedIndex, isArrived, isCurrentPosition, isPrevCurrentPosition)
                } else {
                    addCheckpoint(checkpoint, prevCheckpoint, index, name, arrivedTime, predictionTime, lastArrivedIndex, isArrived, isCurrentPosition, isPrevCurrentPosition)
                }
            }
        }
    }

    /**
     * Appends the leg leading into an ordinary checkpoint, then exactly one stop row. The four
     * isRest × isCurrentPosition branches cover every combination.
     */
    private fun addCheckpoint(
        checkpoint: Checkpoint,
        prevCheckpoint: Checkpoint,
        index: Int,
        name: String,
        arrivedTime: Int?,
        predictionTime: Int?,
        lastArrivedIndex: Int,
        isArrived: Boolean,
        isCurrentPosition: Boolean,
        isPrevCurrentPosition: Boolean
    ) {
        // Travel time is this arrival minus the previous arrival minus the previous stay. Example:
        // previous arrival 3600 s with a 600 s stay, and this arrival 6300 s, give 2100 s, which
        // the section shows as 35 minutes.
        addSection(index, lastArrivedIndex, checkpoint.arrivalTimeSeconds - prevCheckpoint.arrivalTimeSeconds - prevCheckpoint.stayTime, isArrived, isCurrentPosition, isPrevCurrentPosition)
        if (checkpoint.isRest && isCurrentPosition) {
            // Current-position rows carry no prediction time or arrived flag, so their holders do
            // not draw the prediction view.
            items.add(Item.CurrentPositionCheckPointWithRest(checkpoint.arrivalTimeSeconds, checkpoint.stayTime, arrivedTime, name))
        } else if (checkpoint.isRest && !isCurrentPosition) {
            items.add(Item.CheckPointWithRest(checkpoint.arrivalTimeSeconds, arrivedTime, predictionTime, checkpoint.stayTime, name, isArrived))
        } else if (!checkpoint.isRest && isCurrentPosition) {
            items.add(Item.CurrentPositionCheckpoint(checkpoint.arrivalTimeSeconds, arrivedTime, name))
        } else if (!checkpoint.isRest && !isCurrentPosition) {
            items.add(Item.CheckPoint(checkpoint.arrivalTimeSeconds, arrivedTime, predictionTime, name, isArrived))
        }
    }

    /**
     * Starts a new day: a header for checkpoint.day followed by a start-style rest point, whose
     * holder hides the top bar.
     */
    private fun addDayFirstCheckpoint(
        plan: Plan,
        checkpoint: Checkpoint,
        name: String,
        arrivedTime: Int?,
        predictionTime: Int?,
        isArrived: Boolean,
        isCurrentPosition: Boolean
    ) {
        items.add(Item.Header(plan, checkpoint.day))
        if (isCurrentPosition) {
            items.add(Item.CurrentPositionRestPoint(checkpoint.arrivalTimeSeconds, arrivedTime, name, isArrived, VIEW_TYPE_CURRENT_POSITION_START_REST_POINT))
        } else {
            items.add(Item.RestPoint(checkpoint.arrivalTimeSeconds, arrivedTime, predictionTime, name, isArrived, VIEW_TYPE_START_REST_POINT))
        }
    }

    /**
     * Closes a day: a section leg, an end-style rest point whose holder hides the bottom bar, and
     * spacing.
     */
    private fun addDayLastCheckpoint(
        checkpoint: Checkpoint,
        prevCheckpoint: Checkpoint,
        index: Int,
        name: String,
        arrivedTime: Int?,
        predictionTime: Int?,
        lastArrivedIndex: Int,
        isArrived: Boolean,
        isCurrentPosition: Boolean,
        isPrevCurrentPosition: Boolean
    ) {
        addSection(index, lastArrivedIndex, checkpoint.arrivalTimeSeconds - prevCheckpoint.arrivalTimeSeconds - prevCheckpoint.stayTime, isArrived, isCurrentPosition, isPrevCurrentPosition)
        if (isCurrentPosition) {
            items.add(Item.CurrentPositionRestPoint(checkpoint.arrivalTimeSeconds, arrivedTime, name, isArrived, VIEW_TYPE_CURRENT_POSITION_END_REST_POINT))
        } else {
            items.add(Item.RestPoint(checkpoint.arrivalTimeSeconds, arrivedTime, predictionTime, name, isArrived, VIEW_TYPE_END_REST_POINT))
        }
        items.add(Item.Space(20))
    }

    /**
     * Adds the plan's last leg and the End row, followed by a 56-unit Space that leaves room below
     * the final stop.
     */
    private fun addGoal(
        checkpoint: Checkpoint,
        prevCheckpoint: Checkpoint,
        index: Int,
        name: String,
        arrivedTime: Int?,
        predictionTime: Int?,
        lastArrivedIndex: Int,
        isArrived: Boolean,
        isCurrentPosition: Boolean,
        isPrevCurrentPosition: Boolean
    ) {
        addSection(index, lastArrivedIndex, checkpoint.arrivalTimeSeconds - prevCheckpoint.arrivalTimeSeconds - prevCheckpoint.stayTime, isArrived, isCurrentPosition, isPrevCurrentPosition)
        // The End row receives stayTime so its holder can show a departure time when the stay is
        // non-zero.
        items.add(Item.End(checkpoint.arrivalTimeSeconds, checkpoint.stayTime, arrivedTime, predictionTime, name, isArrived))
        items.add(Item.Space(56))
    }

    /**
     * timeSec is the leg duration already derived by the caller. This method only chooses between
     * a CurrentPosition row and a plain Section.
     */
    private fun addSection(
        index: Int,
        lastArrivedIndex: Int,
        timeSec: Int,
        isArrived: Boolean,
        isCurrentPosition: Boolean,
        isPrevCurrentPosition: Boolean
    ) {
        // The section right after the last arrived checkpoint shows the current position
        if (index == lastArrivedIndex + 1 && !isPrevCurrentPosition) {
            // addSection is never called for index 0. When nothing has arrived (lastArrivedIndex
            // -1), no CurrentPosition row is emitted anywhere. Once checkpoint k has arrived, the
            // leg into k+1 becomes this row unless checkpoint k is itself shown as the current
            // position.
            items.add(Item.CurrentPosition(timeSec))
        } else {
            items.add(Item.Section(timeSec, isArrived, isCurrentPosition, isPrevCurrentPosition))
        }
    }

    /**
     * The first checkpoint opens with a header for its day and a Start row. It has no leg before
     * it, and its prediction time is not used.
     */
    private fun addStart(
        plan: Plan,
        checkpoint: Checkpoint,
        name: String,
        arrivedTime: Int?,
        isArrived: Boolean,
        isCurrentPosition: Boolean
    ) {
        items.add(Item.Header(plan, checkpoint.day))
        items.add(Item.Start(checkpoint.arrivalTimeSeconds, arrivedTime, name, isArrived, isCurrentPosition))
    }

    /**
     * A null arrival time leaves the text empty. The view stays INVISIBLE rather than GONE unless
     * the time exists and the stop counts as arrived, so layout width is kept either way.
     */
    private fun setArrivedTimeText(view: TextView, arrivedTime: Int?, isArrived: Boolean) {
        view.text = arrivedTime?.run { t_2.i(this.toLong()) }
        view.setTextColor(if (arrivedTime == null) textLinkColor else routeColor)
        view.visibility = if (arrivedTime != null && isArrived) View.VISIBLE else View.INVISIBLE
    }

    private fun setPredictionTimeText(group: ViewGroup, view: TextView, predictionTime: Int?, isArrived: Boolean) {
        // Non-premium users see "--:--" and the view is GONE. Premium users see "--:--" only when
        // no prediction exists.
        view.text = if (predictionTime == null || !isPremium) "--:--" else predictionTime.run { t_2.i(this.toLong()) }
        view.visibility = if (isPremium) View.VISIBLE else View.GONE
        // The prediction container is hidden on arrived stops but keeps its space, since INVISIBLE
        // still takes part in layout.
        group.visibility = if (isArrived) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Assumes position is a Header row, as returned by getHeaderPositionForItem; any other row
     * fails the cast. A fresh HeaderViewHolder is inflated into parentRecyclerView on each call
     * and is not recycled.
     */
    override fun getHeaderLayout(position: Int): View {
        val headerItem = items[position] as Item.Header
        val view = HeaderViewHolder(parentRecyclerView).apply { render(headerItem) }.itemView
        return view
    }

    /**
     * Scans backwards from position for the nearest Header. Item 0 is a Header whenever the plan
     * has a checkpoint, because addStart adds one first.
     */
    override fun getHeaderPositionForItem(position: Int): Int {
        for (i in position downTo 0) {
            if (isHeader(i)) {
                return i
            }
        }
        return RecyclerView.NO_POSITION
    }

    // Position to scroll to and its offset so that the current position row is visible
    fun getInitialScrollPositionWithOffset(): Pair<Int, Int> {
        // Finds the first row of any of the four current-position kinds.
        val i = items.indexOfFirst {
            it is Item.CurrentPosition || it is Item.CurrentPositionCheckpoint || it is Item.CurrentPositionCheckPointWithRest || it is Item.CurrentPositionRestPoint
        }
        // Checks the three rows before the hit in order. If a Header is among them, scrolling
        // targets that Header with zero offset so the day header stays visible. Otherwise it
        // targets two rows before the hit, with an offset from b() that differs by row kind.
        return when {
            // Example: on day one with checkpoint 1 current, the rows are Header(0), Start(1),
            // Section(2), CurrentPositionCheckpoint(3). The hit is at 3 and i-3 is the Header,
            // giving (0, 0).
            items.getOrNull(i - 1) is Item.Header -> Pair(i - 1, 0)
            items.getOrNull(i - 2) is Item.Header -> Pair(i - 2, 0)
            items.getOrNull(i - 3) is Item.Header -> Pair(i - 3, 0)
            // A CurrentPosition leg row uses the offset from 93.b(); the other current-position
            // kinds fall to the 117.b() branch.
            items.getOrNull(i) is Item.CurrentPosition -> Pair(i - 2, 93.b())
            else -> Pair(i - 2, 117.b())
        }
    }

    override fun getItemCount() = items.size

    /**
     * Each Item carries its own viewType, so the row kind and its holder stay tied to the list
     * entry.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * getOrNull makes out-of-range positions report false instead of throwing.
     */
    override fun isHeader(position: Int) = items.getOrNull(position) is Item.Header

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        // Kept so getHeaderLayout can inflate headers against the real RecyclerView outside the
        // normal binding flow.
        parentRecyclerView = rv
    }

    /**
     * The casts hold because onCreateViewHolder builds each holder from the same viewType the item
     * reports. Both rest-point view types land on a RestPointViewHolder or a
     * CurrentPositionRestPointViewHolder, so the type checks test Item classes rather than view
     * types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is Item.Header) {
            (holder as HeaderViewHolder).render(item)
        } else if (item is Item.Start) {
            (holder as StartViewHolder).render(item)
        } else if (item is Item.Section) {
            (holder as SectionViewHolder).render(item)
        } else if (item is Item.End) {
            (holder as EndViewHolder).render(item)
        } else if (item is Item.Space) {
            (holder as SpaceViewHolder).render(item.heightDp)
        } else if (item is Item.RestPoint) {
            (holder as RestPointViewHolder).render(item)
        } else if (item is Item.CurrentPositionRestPoint) {
            (holder as CurrentPositionRestPointViewHolder).render(item)
        } else if (item is Item.CheckPoint) {
            (holder as CheckPointViewHolder).render(item)
        } else if (item is Item.CheckPointWithRest) {
            (holder as CheckPointWithRestViewHolder).render(item)
        } else if (item is Item.CurrentPositionCheckPointWithRest) {
            (holder as CurrentPositionCheckPointWithRestViewHolder).render(item)
        } else if (item is Item.CurrentPosition) {
            (holder as CurrentPositionViewHolder).render(item)
        } else if (item is Item.CurrentPositionCheckpoint) {
            (holder as CurrentPositionCheckpointViewHolder).render(item)
        }
    }

    /**
     * Every viewType any Item can report has a branch here; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The two rest-point holders take a RestPointType fixed at creation. Since a holder is
        // only reused for its own viewType, it always hides the same bar.
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
            VIEW_TYPE_START -> StartViewHolder(parent)
            VIEW_TYPE_SECTION -> SectionViewHolder(parent)
            VIEW_TYPE_END -> EndViewHolder(parent)
            VIEW_TYPE_SPACE -> SpaceViewHolder(parent)
            VIEW_TYPE_START_REST_POINT -> RestPointViewHolder(parent, RestPointType.Start)
            VIEW_TYPE_CURRENT_POSITION_START_REST_POINT -> CurrentPositionRestPointViewHolder(parent, RestPointType.Start)
            VIEW_TYPE_END_REST_POINT -> RestPointViewHolder(parent, RestPointType.End)
            VIEW_TYPE_CURRENT_POSITION_END_REST_POINT -> CurrentPositionRestPointViewHolder(parent, RestPointType.End)
            VIEW_TYPE_CHECK_POINT -> CheckPointViewHolder(parent)
            VIEW_TYPE_CHECK_POINT_WITH_REST -> CheckPointWithRestViewHolder(parent)
            VIEW_TYPE_CURRENT_POSITION_CHECK_POINT_WITH_REST -> CurrentPositionCheckPointWithRestViewHolder(parent)
            VIEW_TYPE_CURRENT_POSITION -> CurrentPositionViewHolder(parent)
            VIEW_TYPE_CURRENT_POSITION_CHECKPOINT -> CurrentPositionCheckpointViewHolder(parent)
            else -> throw RuntimeException("Unknown viewType: $viewType")
        }
    }

    /**
     * Implemented by the screen hosting this list to respond to taps on the premium prompt.
     */
    interface Callback {
        fun onClickPremiumLimit()
    }

    /**
     * Row models; viewType decides the holder class, and the fields are what render reads.
     */
    sealed class Item(val viewType: Int) {
        /**
         * dayNumber is passed to Plan's per-day getters when the header renders.
         */
        data class Header(val plan: Plan, val dayNumber: Int) : Item(VIEW_TYPE_HEADER)
        data class Start(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val name: String,
            val isArrived: Boolean,
            val isCurrentPosition: Boolean
        ) : Item(VIEW_TYPE_START)

        /**
         * isCurrentPosition and isPrevCurrentPosition hide the section separator next to the
         * current-position stop.
         */
        data class Section(
            val timeSec: Int,
            val isArrived: Boolean,
            val isCurrentPosition: Boolean,
            val isPrevCurrentPosition: Boolean
        ) : Item(VIEW_TYPE_SECTION)

        data class CurrentPosition(
            val timeSec: Int
        ) : Item(VIEW_TYPE_CURRENT_POSITION)

        data class End(
            val planSec: Int,
            val stayTime: Int,
            val arrivedTimeSec: Int?,
            val predictionTimeSec: Int?,
            val name: String,
            val isArrived: Boolean
        ) : Item(VIEW_TYPE_END)

        data class Space(val heightDp: Int) : Item(VIEW_TYPE_SPACE)

        /**
         * viewType must be VIEW_TYPE_START_REST_POINT or VIEW_TYPE_END_REST_POINT, as set by
         * addDayFirstCheckpoint and addDayLastCheckpoint.
         */
        class RestPoint(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val predictionTimeSec: Int?,
            val name: String,
            val isArrived: Boolean,
            viewType: Int
        ) : Item(viewType)

        class CurrentPositionRestPoint(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val name: String,
            val isArrived: Boolean,
            viewType: Int
        ) : Item(viewType)

        data class CheckPoint(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val predictionTimeSec: Int?,
            val name: String,
            val isArrived: Boolean
        ) : Item(VIEW_TYPE_CHECK_POINT)

        data class CheckPointWithRest(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val predictionTimeSec: Int?,
            val stayTimeSec: Int,
            val name: String,
            val isArrived: Boolean
        ) : Item(VIEW_TYPE_CHECK_POINT_WITH_REST)

        data class CurrentPositionCheckPointWithRest(
            val planSec: Int,
            val stayTimeSec: Int,
            val arrivedTimeSec: Int?,
            val name: String,
            val isBottom: Boolean = false
        ) : Item(VIEW_TYPE_CURRENT_POSITION_CHECK_POINT_WITH_REST)

        data class CurrentPositionCheckpoint(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val name: String,
            val isTop: Boolean = false,
            val isBottom: Boolean = false
        ) : Item(VIEW_TYPE_CURRENT_POSITION_CHECKPOINT)
    }

    /**
     * Tells the rest-point holders which bar to hide: the top bar for a day's start, the bottom
     * bar for a day's end.
     */
    enum class RestPointType {
        Start,
        End
    }

    /**
     * Shows the day number plus that day's total time, rest time, distance, ascent and descent,
     * all taken from the Plan via dayNumber.
     */
    inner class HeaderViewHolder(parent: ViewGroup) : BindingHolder<xb>(parent, K_2.h6) {
        @SuppressLint("SetTextI18n")
        fun render(item: Item.Header) {
            binding.row.dayText.text = item.dayNumber.toString()
            val totalTimeSec = item.plan.getTotalTimeByDay(item.dayNumber)
            // The same s_2.a helper fills the total-time and break-time groups, each from seconds
            // and four text views.
            s_2.a(totalTimeSec.toLong(), binding.row.totalHourUnitTextView, binding.row.totalHourTextView, binding.row.totalMinuteUnitTextView, binding.row.totalMinuteTextView)
            val restTimeSec = item.plan.getRestTimeByDay(item.dayNumber)
            s_2.a(restTimeSec, binding.row.breakTimeHourUnitTextView, binding.row.breakTimeHourTextView, binding.row.breakTimeMinuteUnitTextView, binding.row.breakTimeMinuteTextView)
            val distance = item.plan.getDistance(item.dayNumber)
            when {
                // Below 1000 the distance is truncated to whole metres with a "m" label (999.7
                // shows "999"). From 1000 up, the y_2.e result is shown to one decimal with a "km"
                // label.
                distance < 1000.0 -> {
                    binding.row.distanceValueText.text = distance.toInt().toString()
                    binding.row.distanceLabelText.text = "m"
                }
                else -> {
                    val kilometers = y_2.e(distance)
                    binding.row.distanceValueText.text = "%.1f".format(kilometers)
                    binding.row.distanceLabelText.text = "km"
                }
            }
            // Ascent and descent are truncated toward zero by toInt before display.
            binding.row.ascentText.text = item.plan.getCumulativeUp(item.dayNumber).toInt().toString()
            binding.row.descendText.text = item.plan.getCumulativeDown(item.dayNumber).toInt().toString()
        }
    }

    /**
     * Exactly one of nameText and bubbleNameText is visible, chosen by isCurrentPosition. The line
     * is drawn in routeColor only when the start is arrived and not the current position.
     */
    inner class StartViewHolder(parent: ViewGroup) : BindingHolder<Db>(parent, K_2.k6) {
        fun render(item: Item.Start) {
            binding.timeText.text = t_2.i(item.planSec.toLong())
            // Shows an empty string when no arrival time was recorded.
            binding.arrivedTimeText.text = item.arrivedTimeSec?.run { t_2.i(this.toLong()) } ?: ""
            binding.arrivedTimeText.setTextColor(if (item.arrivedTimeSec == null) textLinkColor else routeColor)
            binding.nameText.text = item.name
            binding.nameText.visibility = if (!item.isCurrentPosition) View.VISIBLE else View.INVISIBLE
            binding.bubbleNameText.text = item.name
            binding.bubbleNameText.visibility = if (item.isCurrentPosition) View.VISIBLE else View.INVISIBLE
            binding.verticalLine.setBackgroundColor(if (item.isArrived && !item.isCurrentPosition) routeColor else planColor)
        }
    }

    /**
     * Splits the leg's seconds into hours and remaining minutes, dropping leftover seconds.
     * Examples: 3900 s shows 1 h 5 min; 3600 s shows only 1 h because zero minutes are hidden when
     * hours exist; 1800 s shows only 30 min; 0 s shows 0 min.
     */
    inner class SectionViewHolder(parent: ViewGroup) : BindingHolder<Bb>(parent, K_2.j6) {
        fun render(item: Item.Section) {
            val hour = item.timeSec / 60 / 60
            binding.hourText.text = hour.toString()
            binding.hourText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            binding.hourUnitText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            val minute = item.timeSec / 60 % 60
            binding.minText.text = minute.toString()
            binding.minText.visibility = if (minute == 0 && hour != 0) View.GONE else View.VISIBLE
            binding.minUnitText.visibility = if (minute == 0 && hour != 0) View.GONE else View.VISIBLE
            binding.verticalLine.setBackgroundColor(if (item.isArrived) routeColor else planColor)
            // The separator is hidden on legs touching the current-position stop.
            binding.separator.visibility = if (item.isCurrentPosition || item.isPrevCurrentPosition) View.GONE else View.VISIBLE
        }
    }

    /**
     * nameText and bubbleNameText swap on isArrived, so an arrived goal shows its name in the
     * bubble.
     */
    inner class EndViewHolder(parent: ViewGroup) : BindingHolder<vb>(parent, K_2.g6) {
        fun render(item: Item.End) {
            binding.timeText.text = t_2.i(item.planSec.toLong())
            // The second time is shown only for a non-zero stay and is planSec plus stayTime.
            binding.restTimeText.visibility = if (item.stayTime == 0) View.GONE else View.VISIBLE
            binding.restTimeText.text = t_2.i((item.planSec + item.stayTime).toLong())
            binding.nameText.text = item.name
            binding.nameText.visibility = if (!item.isArrived) View.VISIBLE else View.INVISIBLE
            binding.bubbleNameText.text = item.name
            binding.bubbleNameText.visibility = if (!item.isArrived) View.INVISIBLE else View.VISIBLE
            val color = if (item.isArrived) routeColor else planColor
            binding.bar.setBackgroundColor(color)

            renderPassedOrPredictionTimeView(binding.viewPassedOrPredictionTime, item.arrivedTimeSec, item.predictionTimeSec, item.isArrived)
        }
    }

    /**
     * The top bar is hidden for Start and the bottom bar for End. Visibility is never reset
     * because a holder is only reused for its own viewType.
     */
    inner class RestPointViewHolder(parent: ViewGroup, private val restPointType: RestPointType) : BindingHolder<zb>(parent, K_2.i6) {
        fun render(item: Item.RestPoint) {
            binding.timeText.text = t_2.i(item.planSec.toLong())
            binding.nameText.text = item.name
            when (restPointType) {
                RestPointType.Start -> binding.topBar.visibility = View.GONE
                RestPointType.End -> binding.bottomBar.visibility = View.GONE
            }

            if (item.isArrived) {
                binding.topBar.setBackgroundColor(routeColor)
                // An arrived stop with no recorded time gets a different circle image from one
                // that has a time.
                binding.circle.setImageResource(if (item.arrivedTimeSec == null) H_2.p2 else H_2.n2)
                binding.bottomBar.setBackgroundColor(routeColor)
            } else {
                binding.topBar.setBackgroundColor(planColor)
                binding.circle.setImageResource(H_2.o2)
                binding.bottomBar.setBackgroundColor(planColor)
            }

            renderPassedOrPredictionTimeView(binding.viewPassedOrPredictionTime, item.arrivedTimeSec, item.predictionTimeSec, item.isArrived)
        }
    }

    /**
     * Same layout idea as RestPointViewHolder, but it shows the arrived time directly and has no
     * prediction or colour states.
     */
    inner class CurrentPositionRestPointViewHolder(parent: ViewGroup, private val restPointType: RestPointType) : BindingHolder<tb>(parent, K_2.f6) {
        fun render(item: Item.CurrentPositionRestPoint) {
            binding.timeText.text = t_2.i(item.planSec.toLong())
            setArrivedTimeText(binding.passedTimeText, item.arrivedTimeSec, item.isArrived)
            binding.nameText.text = item.name
            when (restPointType) {
                RestPointType.Start -> binding.topBar.visibility = View.GONE
                RestPointType.End -> binding.bottomBar.visibility = View.GONE
            }
        }
    }

    inner class CheckPointViewHolder(parent: ViewGroup) : BindingHolder<jb>(parent, K_2.a6) {
        /**
         * The three circle backgrounds are loaded once per holder and reused on every bind.
         */
        private val routeBorder5Drawable = ContextCompat.getDrawable(parent.context, H_2.x)
        private val secondaryBorder5Drawable = ContextCompat.getDrawable(parent.context, H_2.g)
        private val planBorder5Drawable = ContextCompat.getDrawable(parent.context, H_2.q)

        fun render(item: Item.CheckPoint) {
            binding.timeText.text = t_2.i(item.planSec.toLong())
            binding.nameText.text = item.name
            // Three states: arrived with a time uses the route border, arrived without a time uses
            // the secondary border, and not arrived uses the plan border.
            if (item.isArrived) {
                binding.topLine.setBackgroundColor(routeColor)
                binding.verticalLine.setBackgroundColor(routeColor)
                val bgDrawable = if (item.arrivedTimeSec == null) secondaryBorder5Drawable else routeBorder5Drawable
                binding.circle.background = bgDrawable
            } else {
                binding.topLine.setBackgroundColor(planColor)
                binding.circle.background = planBorder5Drawable
                binding.verticalLine.setBackgroundColor(planColor)
            }

            renderPassedOrPredictionTimeView(binding.viewPassedOrPredictionTime, item.arrivedTimeSec, item.predictionTimeSec, item.isArrived)
        }
    }

    inner class CheckPointWithRestViewHolder(parent: ViewGroup) : BindingHolder<lb>(parent, K_2.b6) {
        private val routeBorder6Drawable = ContextCompat.getDrawable(parent.context, H_2.y)
        private val secondaryBorder6Drawable = ContextCompat.getDrawable(parent.context, H_2.h)
        private val planBorder6Drawable = ContextCompat.getDrawable(parent.context, H_2.r)

        fun render(item: Item.CheckPointWithRest) {
            binding.timeText.text = t_2.i(item.planSec.toLong())
            // The stay-end time is the planned arrival plus the stay, in seconds.
            binding.stayTimeText.text = t_2.i(item.planSec.toLong() + item.stayTimeSec)
            binding.nameText.text = item.name
            if (item.isArrived) {
                binding.topLine.setBackgroundColor(routeColor)
                binding.verticalLine.setBackgroundColor(routeColor)
                val bgDrawable = if (item.arrivedTimeSec == null) secondaryBorder6Drawable else routeBorder6Drawable
                binding.circle.background = bgDrawable
            } else {
                binding.topLine.setBackgroundColor(planColor)
                binding.circle.background = planBorder6Drawable
                binding.verticalLine.setBackgroundColor(planColor)
            }

            renderPassedOrPredictionTimeView(binding.viewPassedOrPredictionTime, item.arrivedTimeSec, item.predictionTimeSec, item.isArrived)
        }
    }

    /**
     * Uses the same hour and minute split as SectionViewHolder for the leg the traveller is
     * currently on.
     */
    inner class CurrentPositionViewHolder(parent: ViewGroup) : BindingHolder<nb>(parent, K_2.c6) {
        fun render(item: Item.CurrentPosition) {
            val hour = item.timeSec / 60 / 60
            binding.hourText.text = hour.toString()
            binding.hourText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            binding.hourUnitText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            val minute = item.timeSec / 60 % 60
            binding.minText.text = minute.toString()
            binding.minText.visibility = if (minute == 0 && hour != 0) View.GONE else View.VISIBLE
            binding.minUnitText.visibility = if (minute == 0 && hour != 0) View.GONE else View.VISIBLE
            // The caution text appears only when the plan's route is not a walking route.
            binding.cautionTextView.visibility = if (isPlanRouteWalking) View.GONE else View.VISIBLE
        }
    }

    inner class CurrentPositionCheckPointWithRestViewHolder(parent: ViewGroup) : BindingHolder<pb>(parent, K_2.d6) {
        fun render(item: Item.CurrentPositionCheckPointWithRest) {
            binding.timeText.text = t_2.i(item.planSec.toLong())
            binding.stayTimeText.text = t_2.i(item.planSec.toLong() + item.stayTimeSec)
            // isArrived is passed as true, so the passed-time text shows whenever an arrival time
            // exists.
            setArrivedTimeText(binding.passedTimeText, item.arrivedTimeSec, true)
            binding.nameText.text = item.name
            binding.bottomBar.visibility = if (!item.isBottom) View.VISIBLE else View.GONE
        }
    }

    inner class CurrentPositionCheckpointViewHolder(parent: ViewGroup) : BindingHolder<rb>(parent, K_2.e6) {
        fun render(item: Item.CurrentPositionCheckpoint) {
            binding.timeText.text = t_2.i(item.planSec.toLong())
            binding.arrivedTimeText.text = item.arrivedTimeSec?.run { t_2.i(this.toLong()) } ?: ""
            binding.arrivedTimeText.setTextColor(if (item.arrivedTimeSec == null) textLinkColor else routeColor)
            binding.nameText.text = item.name
            // isTop and isBottom keep their false defaults in this adapter, so both bars stay
            // visible.
            binding.topBar.visibility = if (!item.isTop) View.VISIBLE else View.GONE
            binding.bottomBar.visibility = if (!item.isBottom) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fills the shared passed-or-prediction block used by the End, RestPoint, CheckPoint and
     * CheckPointWithRest rows. The premium prompt and icon show only for non-premium users, and
     * the prediction label shows only for premium users.
     */
    fun renderPassedOrPredictionTimeView(view: De, arrivedTime: Int?, predictionTime: Int?, isArrived: Boolean) {
        setArrivedTimeText(view.passedTimeText, arrivedTime, isArrived)
        setPredictionTimeText(view.predictionTextContainer, view.predictionTimeText, predictionTime, isArrived)

        view.premiumTextView.visibility = if (isPremium) View.GONE else View.VISIBLE
        // A new listener is set on every bind, replacing the old one. callback is read at tap
        // time, so a listener assigned after binding still receives taps.
        view.premiumTextView.setOnClickListener { callback?.onClickPremiumLimit() }

        view.premiumImageView.visibility = if (isPremium) View.GONE else View.VISIBLE
        // N_2.eh is chosen when the user is not premium, when there is no prediction, or when
        // t_2.p() is below predictionTime; in all other cases N_2.F6 is chosen.
        val labelRes = if (!isPremium || predictionTime == null || t_2.p() < predictionTime) N_2.eh else N_2.F6
        view.predictionTextView.setText(labelRes)
        view.predictionTextView.visibility = if (isPremium) View.VISIBLE else View.GONE
    }
}
