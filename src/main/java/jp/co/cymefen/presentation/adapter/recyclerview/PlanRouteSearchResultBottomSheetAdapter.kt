/*
 * Builds the rows of a bottom-sheet timeline for a plan's route: one header with day-1 totals,
 * then alternating leg-duration rows and checkpoint rows, ending with a spacer. The init block
 * turns the plan's checkpoints into a flat list of Item values once, and the list never changes
 * afterwards. getItemViewType reads each item's view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts the holder by item class and renders it. Header
 * items also feed the sticky header decoration, which finds header positions and builds detached
 * header views against the RecyclerView captured on attach.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2 as Colors
import N5.H_2 as Drawables
import N5.K_2 as Layouts
import N5.N_2 as Strings

import R5.De as PassedOrPredictionTimeBinding
import R5.Xa as CheckPointBinding
import R5.Za as CurrentPositionCheckpointBinding
import R5.bb as CurrentPositionEndBinding
import R5.db as EndBinding
import R5.fb as HeaderBinding
import R5.hb as SectionBinding

import W5.s_2 as SummaryFormatter
import W5.t_2 as TimeFormatter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import d6.j_2 as DateTimeUtils

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.presentation.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder

/**
 * isNearbyFirstCheckpoint decides how the first checkpoint is drawn. When true, it is the
 * current-position row. When false, a synthetic start row at the plan's start time and a leg row
 * come before it.
 */
class PlanRouteSearchResultBottomSheetAdapter(context: Context, plan: Plan, private val isNearbyFirstCheckpoint: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.StickyHeaderAdaptor {

    /**
     * Each Item subclass carries one of these ints. onCreateViewHolder must map every one of them
     * to a holder, and it throws on any other value.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_SECTION = 1
        private const val VIEW_TYPE_END = 2
        private const val VIEW_TYPE_CHECK_POINT = 3
        private const val VIEW_TYPE_CURRENT_POSITION_END = 4
        private const val VIEW_TYPE_CURRENT_POSITION_CHECKPOINT = 5
        private const val VIEW_TYPE_SPACE = 6
    }

    /**
     * Row models for the list. viewType ties each class to its holder, and onBindViewHolder relies
     * on that pairing when it casts.
     */
    sealed class Item(val viewType: Int) {
        data class Header(val plan: Plan, val dayNumber: Int) : Item(VIEW_TYPE_HEADER)
        /**
         * timeSec is a leg duration in seconds. The separator is hidden only for the leg that
         * follows the synthetic start row.
         */
        data class Section(val timeSec: Int, val isSeparatorVisible: Boolean) : Item(VIEW_TYPE_SECTION)
        data class CheckPoint(val predictionTimeSec: Int?, val name: String) : Item(VIEW_TYPE_CHECK_POINT)
        data class End(val predictionTimeSec: Int?, val name: String) : Item(VIEW_TYPE_END)
        data class CurrentPositionEnd(val arrivedTimeSec: Int?, val name: String) : Item(VIEW_TYPE_CURRENT_POSITION_END)
        data class CurrentPositionCheckpoint(val arrivedTimeSec: Int?, val name: String) : Item(VIEW_TYPE_CURRENT_POSITION_CHECKPOINT)
        data class Space(val heightDp: Int) : Item(VIEW_TYPE_SPACE)
    }

    /**
     * Set in onAttachedToRecyclerView. If getHeaderLayout runs before the adapter is attached, it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var parentRecyclerView: RecyclerView

    private val items = mutableListOf<Item>()

    /**
     * Colors are resolved once from the constructor context and shared by every holder.
     */
    private val routeColor = ContextCompat.getColor(context, Colors.accent)
    private val textLinkColor = ContextCompat.getColor(context, Colors.text)
    private val planColor = ContextCompat.getColor(context, Colors.plan)

    /**
     * Example with three checkpoints and isNearbyFirstCheckpoint true: Header,
     * CurrentPositionCheckpoint(cp0), Section(cp1−cp0), CheckPoint(cp1), Section(cp2−cp1),
     * End(cp2), Space(56). With an empty checkpoint list, only the header is added.
     */
    init {
        items.add(Item.Header(plan, 1))

        // Each iteration calls getCheckpointWithMultiplier again to look up the previous
        // checkpoint and the last one. The comparison below relies on those calls returning equal
        // content.
        plan.getCheckpointWithMultiplier().forEachIndexed { index, checkpoint ->
            val beforeCheckpoint = plan.getCheckpointWithMultiplier().getOrNull(index - 1)
            val name = checkpoint.landmark?.name.orEmpty()
            // The last checkpoint is found by equality, not by index. An earlier checkpoint equal
            // to the last one also takes this branch.
            if (checkpoint == plan.getCheckpointWithMultiplier().last()) {
                // A single-checkpoint plan reaches this case, so its only checkpoint is drawn as
                // an end row.
                if (index == 0) {
                    if (isNearbyFirstCheckpoint) {
                        items.add(Item.CurrentPositionEnd(checkpoint.arrivalTimeSeconds, name))
                    } else {
                        // Start from the plan's start time, followed by the leg to the first checkpoint
                        val arrivalTimeHrSec = DateTimeUtils.getTimeSecondsFromDate(Date(plan.startAt * 1000))
                        items.add(Item.CurrentPositionCheckpoint(arrivalTimeHrSec, context.getString(Strings.plan_route_search_result_counter_start)))
                        items.add(Item.Section(checkpoint.arrivalTimeSeconds - arrivalTimeHrSec, false))
                        items.add(Item.End(checkpoint.arrivalTimeSeconds, name))
                    }
                } else {
                    // index is above 0 here, so beforeCheckpoint is never null and the 0 fallback
                    // is not reached. Arrivals of 36000 and 41400 give a 5400 s leg.
                    items.add(Item.Section(
                        timeSec = beforeCheckpoint?.let { checkpoint.arrivalTimeSeconds - it.arrivalTimeSeconds } ?: 0,
                        isSeparatorVisible = true
                    ))
                    items.add(Item.End(checkpoint.arrivalTimeSeconds, name))
                }
                // The spacer is added only after the end row, so the list always finishes with 56
                // dp of space once there is at least one checkpoint.
                items.add(Item.Space(56))
            } else {
                // Same layout as the end branch above, but the row is a plain checkpoint and there
                // is no spacer.
                if (index == 0) {
                    if (isNearbyFirstCheckpoint) {
                        items.add(Item.CurrentPositionCheckpoint(checkpoint.arrivalTimeSeconds, name))
                    } else {
                        // Start from the plan's start time, followed by the leg to the first checkpoint
                        val arrivalTimeHrSec = DateTimeUtils.getTimeSecondsFromDate(Date(plan.startAt * 1000))
                        items.add(Item.CurrentPositionCheckpoint(arrivalTimeHrSec, context.getString(Strings.plan_route_search_result_counter_start)))
                        items.add(Item.Section(checkpoint.arrivalTimeSeconds - arrivalTimeHrSec, false))
                        items.add(Item.CheckPoint(checkpoint.arrivalTimeSeconds, name))
                    }
                } else {
                    items.add(Item.Section(
                        timeSec = beforeCheckpoint?.let { checkpoint.arrivalTimeSeconds - it.arrivalTimeSeconds } ?: 0,
                        isSeparatorVisible = true
                    ))
                    items.add(Item.CheckPoint(checkpoint.arrivalTimeSeconds, name))
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        parentRecyclerView = recyclerView
    }

    /**
     * getOrNull makes out-of-range positions count as non-headers instead of throwing.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return items.getOrNull(itemPosition) is Item.Header
    }

    /**
     * Walks backwards to the nearest header. Item 0 is always the header, so every position from 0
     * to the last item returns 0. A negative position skips the loop and returns NO_POSITION.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var i = itemPosition
        while (-1 < i) {
            if (isHeader(i)) {
                return i
            }
            i--
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Inflates a new header holder against the captured RecyclerView on every call. The cast
     * throws if headerPosition is not a header item.
     */
    override fun getHeaderLayout(headerPosition: Int): View {
        val item = items[headerPosition] as Item.Header
        val holder = HeaderViewHolder(parentRecyclerView)
        holder.render(item)
        return holder.itemView
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
            VIEW_TYPE_SECTION -> SectionViewHolder(parent)
            VIEW_TYPE_END -> EndViewHolder(parent)
            VIEW_TYPE_CHECK_POINT -> CheckPointViewHolder(parent)
            VIEW_TYPE_CURRENT_POSITION_END -> CurrentPositionEndViewHolder(parent)
            VIEW_TYPE_CURRENT_POSITION_CHECKPOINT -> CurrentPositionCheckpointViewHolder(parent)
            VIEW_TYPE_SPACE -> SpaceViewHolder(parent)
            else -> throw RuntimeException("Unknown viewType: $viewType")
        }
    }

    /**
     * The when covers every Item subclass. Each cast holds only because getItemViewType and
     * onCreateViewHolder pair the same view type with the item's class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is Item.Header -> {
                (holder as HeaderViewHolder).render(item)
            }
            is Item.Section -> {
                (holder as SectionViewHolder).render(item)
            }
            is Item.End -> {
                (holder as EndViewHolder).render(item)
            }
            is Item.Space -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
            is Item.CheckPoint -> {
                (holder as CheckPointViewHolder).render(item)
            }
            is Item.CurrentPositionCheckpoint -> {
                (holder as CurrentPositionCheckpointViewHolder).render(item)
            }
            is Item.CurrentPositionEnd -> {
                (holder as CurrentPositionEndViewHolder).render(item)
            }
        }
    }

    inner class HeaderViewHolder(parent: ViewGroup) : BindingHolder<HeaderBinding>(parent, Layouts.item_plan_route_search_result_bottom_sheet_header) {

        @SuppressLint("SetTextI18n")
        fun render(item: Item.Header) {
            binding.textDay.text = item.dayNumber.toString()

            // passedTimes is the first checkpoint's arrival minus the plan start as time of day.
            // It is added to the day total: 7200 + (36000 − 32400) shows 10800 s. If
            // getCheckpoints is null or empty, 0 is added.
            val totalTimes = item.plan.getTotalTimeByDay(item.dayNumber)
            val passedTimes = item.plan.getCheckpoints()?.firstOrNull()?.let {
                val todayDate = Date(item.plan.startAt * 1000)
                val todayTimeSec = DateTimeUtils.getTimeSecondsFromDate(todayDate)
                it.arrivalTimeSeconds - todayTimeSec
            } ?: 0
            SummaryFormatter.setTime(
                totalTimes + passedTimes,
                binding.totalHourUnitTextView,
                binding.totalHourTextView,
                binding.totalMinuteUnitTextView,
                binding.totalMinuteTextView
            )

            // The distance is truncated to whole metres. Below 1000 it is shown in metres.
            val distanceM = item.plan.getDistance(item.dayNumber).toInt()
            if (distanceM < 1000) {
                binding.textDistance.text = distanceM.toString()
                binding.textDistanceUnit.text = "m"
            } else {
                // Building the BigDecimal from the decimal string and flooring to one place means
                // 1580 m shows 1.5 km, never 1.6. String.format uses the default locale, so the
                // separator may be a comma.
                val distanceDouble = BigDecimal((distanceM / 1000.0).toString())
                    .setScale(1, RoundingMode.FLOOR)
                    .toDouble()
                binding.textDistance.text = String.format("%.1f", distanceDouble)
                binding.textDistanceUnit.text = "km"
            }

            // Elevation gain and loss are truncated toward zero by toInt before display.
            binding.textPlusElevation.text = item.plan.getCumulativeUp(item.dayNumber).toInt().toString()

            binding.textMinusElevation.text = item.plan.getCumulativeDown(item.dayNumber).toInt().toString()
        }
    }

    inner class SectionViewHolder(parent: ViewGroup) : BindingHolder<SectionBinding>(parent, Layouts.item_plan_route_search_result_bottom_sheet_section) {

        /**
         * Seconds below a minute are dropped. 3600 shows "1 h" with minutes hidden, 5400 shows 1 h
         * 30 min, and 0 shows only "0" minutes. Integer division truncates toward zero, so −90
         * shows −1 minutes with the hour hidden.
         */
        fun render(item: Item.Section) {
            val hour = item.timeSec / 60 / 60
            binding.hourText.text = hour.toString()
            binding.hourText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            binding.hourUnitText.visibility = if (hour != 0) View.VISIBLE else View.GONE

            val minutes = item.timeSec / 60 % 60
            binding.minText.text = minutes.toString()
            binding.minText.visibility = if (minutes == 0 && hour != 0) View.GONE else View.VISIBLE
            binding.minUnitText.visibility = if (minutes == 0 && hour != 0) View.GONE else View.VISIBLE

            binding.routeLine.setBackgroundColor(planColor)
            binding.separator.visibility = if (item.isSeparatorVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Clears and hides this row's own time and unit views, then fills the shared time sub-view
     * through renderPassedOrPredictionTimeView.
     */
    inner class EndViewHolder(parent: ViewGroup) : BindingHolder<EndBinding>(parent, Layouts.item_plan_route_prediction_result_detail_bottom_sheet_end) {
        fun render(item: Item.End) {
            binding.textPredictionTime.text = null
            binding.textPredictionTopUnit.visibility = View.GONE
            binding.layoutPredictionMinUnit.visibility = View.GONE

            binding.textPredictionTopUnit.text = null
            binding.textPoint.text = item.name

            renderPassedOrPredictionTimeView(binding.viewPassedOrPredictionTime, item.predictionTimeSec)
        }
    }

    /**
     * Shared by the end and checkpoint holders. A null time is formatted as 0. All three unit
     * layouts are hidden, and the minute label is reset on every bind.
     */
    fun renderPassedOrPredictionTimeView(view: PassedOrPredictionTimeBinding, predictionTimeSec: Int?) {
        view.textPredictionTime.text = TimeFormatter.getPredictionTimeHrMin(predictionTimeSec?.toLong() ?: 0L)
        view.layoutPredictionTopUnit.visibility = View.GONE
        view.layoutPredictionHourUnit.visibility = View.GONE
        view.layoutPredictionMinUnit.visibility = View.GONE
        view.textPredictionMin.setText(Strings.plan_route_search_result_min)
    }

    inner class CurrentPositionCheckpointViewHolder(parent: ViewGroup) : BindingHolder<CurrentPositionCheckpointBinding>(parent, Layouts.item_plan_route_search_result_bottom_sheet_current_position_checkpoint) {

        /**
         * A null time leaves the text empty in the link color, and a set time is drawn in the
         * route color. The synthetic start row always has a time, so it always uses the route
         * color.
         */
        fun render(item: Item.CurrentPositionCheckpoint) {
            binding.textTimeUnit.text = null

            binding.textTime.text = if (item.arrivedTimeSec == null) "" else TimeFormatter.getPredictionTimeHrMin(item.arrivedTimeSec.toLong())
            binding.textTime.setTextColor(if (item.arrivedTimeSec == null) textLinkColor else routeColor)

            binding.textPoint.text = item.name
        }
    }

    inner class CurrentPositionEndViewHolder(parent: ViewGroup) : BindingHolder<CurrentPositionEndBinding>(parent, Layouts.item_plan_route_search_result_bottom_sheet_current_position_end) {

        /**
         * Same null handling as the checkpoint variant, but the time goes into textHour.
         */
        fun render(item: Item.CurrentPositionEnd) {
            binding.textHourUnit.text = null

            binding.textHour.text = if (item.arrivedTimeSec == null) "" else TimeFormatter.getPredictionTimeHrMin(item.arrivedTimeSec.toLong())
            binding.textHour.setTextColor(if (item.arrivedTimeSec == null) textLinkColor else routeColor)

            binding.textPoint.text = item.name
        }
    }

    inner class CheckPointViewHolder(parent: ViewGroup) : BindingHolder<CheckPointBinding>(parent, Layouts.item_plan_route_prediction_result_detail_bottom_sheet_check_point) {

        /**
         * Loaded once per holder and reused as the status icon background on every bind.
         */
        private val planBorder5Drawable = ContextCompat.getDrawable(parent.context, Drawables.plan_color_border)

        fun render(item: Item.CheckPoint) {
            binding.textSpeedUnit.text = null

            binding.textPoint.text = item.name

            binding.separator.setBackgroundColor(planColor)

            binding.viewPredictionStatusIcon.background = planBorder5Drawable
            binding.routeLine.setBackgroundColor(planColor)

            renderPassedOrPredictionTimeView(binding.viewPassedOrPredictionTime, item.predictionTimeSec)
        }
    }
}
