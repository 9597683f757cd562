/*
 * Turns one Plan into a flat list of rows for a route summary shown in a RecyclerView. The init
 * block walks plan.checkpointWithMultiplier once and builds Item values: a header with day totals,
 * then point rows alternating with section rows that hold the travel time between points, then a
 * trailing space row. getItemViewType reads the view type stored on each Item, onCreateViewHolder
 * picks a holder for that type, and onBindViewHolder casts the holder and calls its render. The
 * header also acts as the sticky header for StickyHeaderDecoration, which needs
 * onAttachedToRecyclerView to have stored parentRecyclerView before getHeaderLayout runs.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.math.RoundingMode
import java.util.Date
import jp.co.cymefen.R
import app.ui.binding.CardFrameBinding
import jp.co.cymefen.databinding.ListItemPlanRouteSearchResultCheckPointBinding
import jp.co.cymefen.databinding.ListItemPlanRouteSearchResultCurrentPositionCheckpointBinding
import jp.co.cymefen.databinding.ListItemPlanRouteSearchResultCurrentPositionEndBinding
import jp.co.cymefen.databinding.ListItemPlanRouteSearchResultEndBinding
import jp.co.cymefen.databinding.ListItemPlanRouteSearchResultHeaderBinding
import jp.co.cymefen.databinding.ListItemPlanRouteSearchResultSectionBinding
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DurationViewBinder
import jp.co.cymefen.view.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import timeutil.TimeOfDayConverter

/**
 * isNearbyFirstCheckpoint decides how the first checkpoint is shown: when true it becomes the
 * current-position row itself; when false a separate current-position row and a leg from the
 * plan's start time are put before it.
 */
class PlanRouteSearchResultBottomSheetAdapter(
    context: Context,
    plan: Plan,
    private val isNearbyFirstCheckpoint: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.StickyHeaderAdaptor {

    /**
     * Each Item subclass passes one of these ids to its constructor, and onCreateViewHolder
     * switches on the same ids, so they must stay distinct and the two places must agree.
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
     * Colors are resolved once from the constructor context; the current-position holders choose
     * routeColor or textLinkColor by whether the arrival time is null, and planColor tints the
     * dividers.
     */
    private val routeColor =
        ContextCompat.getColor(context, R.color.route)
    private val textLinkColor =
        ContextCompat.getColor(context, R.color.text_link)
    private val planColor =
        ContextCompat.getColor(context, R.color.plan)
    /**
     * Filled only in init and never changed afterwards, so getItemCount and positions stay fixed
     * for the adapter's life.
     */
    private val items: MutableList<Item> = mutableListOf()

    init {
        // The header is always first and always uses day 1, so position 0 is the only header row.
        items.add(Item.Header(plan, 1))
        plan.checkpointWithMultiplier.forEachIndexed { index, checkpoint ->
            val prevCheckPoint = plan.checkpointWithMultiplier.getOrNull(index - 1)
            val landmark = checkpoint.landmark
            val name = landmark?.name ?: ""
            // For a one-checkpoint plan, index 0 is also the end, which is why the end branch also
            // has its own index == 0 case.
            val isEnd = checkpoint == plan.checkpointWithMultiplier.lastOrNull()
            // Leg duration is the difference of the two arrival times, for example 39600 - 36000 =
            // 3600 seconds.
            val sectionTimeSec = prevCheckPoint?.let { cp -> checkpoint.arrivalTimeSeconds - cp.arrivalTimeSeconds }
            if (isEnd) {
                if (index == 0) {
                    if (isNearbyFirstCheckpoint) {
                        // The user is near the only checkpoint, so a single current-position end
                        // row is added with no section before it.
                        items.add(Item.CurrentPositionEnd(checkpoint.arrivalTimeSeconds, name))
                    } else {
                        // 現在位置からの時間
                        val startTimeSec = TimeOfDayConverter.toSecondsOfDay(Date(plan.startAt * 1000))
                        val firstSectionTimeSec = checkpoint.arrivalTimeSeconds - startTimeSec
                        items.add(Item.CurrentPositionCheckpoint(startTimeSec, context.getString(R.string.current_position)))
                        // The leg from the current position is drawn without a separator; later
                        // legs pass true.
                        items.add(Item.Section(firstSectionTimeSec, false))
                        items.add(Item.End(checkpoint.arrivalTimeSeconds, name))
                    }
                } else {
                    // index > 0 here, so sectionTimeSec has a previous checkpoint; the 0 fallback
                    // only satisfies the nullable type.
                    items.add(Item.Section(sectionTimeSec ?: 0, true))
                    items.add(Item.End(checkpoint.arrivalTimeSeconds, name))
                }
                // The end row is followed by a 56 dp space row, passed as heightDp to
                // SpaceViewHolder.
                items.add(Item.Space(56))
            } else {
                // Same shape as the end branch but adds CheckPoint rows and no space. With three
                // checkpoints and isNearbyFirstCheckpoint false the list is Header,
                // CurrentPositionCheckpoint, Section, CheckPoint, Section, CheckPoint, Section,
                // End, Space: nine items.
                if (index == 0) {
                    if (isNearbyFirstCheckpoint) {
                        items.add(Item.CurrentPositionCheckpoint(checkpoint.arrivalTimeSeconds, name))
                    } else {
                        // 現在位置からの時間
                        val startTimeSec = TimeOfDayConverter.toSecondsOfDay(Date(plan.startAt * 1000))
                        val firstSectionTimeSec = checkpoint.arrivalTimeSeconds - startTimeSec
                        items.add(Item.CurrentPositionCheckpoint(startTimeSec, context.getString(R.string.current_position)))
                        items.add(Item.Section(firstSectionTimeSec, false))
                        items.add(Item.CheckPoint(checkpoint.arrivalTimeSeconds, name))
                    }
                } else {
                    items.add(Item.Section(sectionTimeSec ?: 0, true))
                    items.add(Item.CheckPoint(checkpoint.arrivalTimeSeconds, name))
                }
            }
        }
    }

    sealed class Item(val viewType: Int) {
        data class Header(val plan: Plan, val dayNumber: Int) : Item(VIEW_TYPE_HEADER)
        data class Section(val timeSec: Int, val isSeparatorVisible: Boolean) : Item(VIEW_TYPE_SECTION)
        /**
         * A null predictionTimeSec is shown as a formatted zero by
         * renderPassedOrPredictionTimeView.
         */
        data class End(val predictionTimeSec: Int?, val name: String) : Item(VIEW_TYPE_END)
        data class CheckPoint(val predictionTimeSec: Int?, val name: String) : Item(VIEW_TYPE_CHECK_POINT)
        data class CurrentPositionEnd(val arrivedTimeSec: Int?, val name: String) : Item(VIEW_TYPE_CURRENT_POSITION_END)
        data class CurrentPositionCheckpoint(val arrivedTimeSec: Int?, val name: String) :
            Item(VIEW_TYPE_CURRENT_POSITION_CHECKPOINT)
        data class Space(val heightDp: Int) : Item(VIEW_TYPE_SPACE)
    }

    /**
     * Set in onAttachedToRecyclerView; calling getHeaderLayout before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parentRecyclerView: RecyclerView

    inner class EndViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemPlanRouteSearchResultEndBinding>(
        parent,
        R.layout.list_item_plan_route_search_result_end,
        ListItemPlanRouteSearchResultEndBinding::bind
    ) {
        /**
         * Fields not driven by the item are reset on every bind so a recycled view keeps no text
         * or visibility from an earlier row.
         */
        fun render(item: Item.End) {
            binding.subtitleText.text = null
            binding.valueText.visibility = View.GONE
            binding.iconContainer.visibility = View.GONE
            binding.valueText.text = null
            binding.titleText.text = item.name

            renderPassedOrPredictionTimeView(binding.viewPassedOrPredictionTime, item.predictionTimeSec)
        }
    }

    inner class CheckPointViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemPlanRouteSearchResultCheckPointBinding>(
        parent,
        R.layout.list_item_plan_route_search_result_check_point,
        ListItemPlanRouteSearchResultCheckPointBinding::bind
    ) {
        /**
         * The border drawable is loaded once per holder, not on every bind.
         */
        private val planBorder5Drawable: Drawable? = ContextCompat.getDrawable(parent.context, R.drawable.plan_border_5)

        fun render(item: Item.CheckPoint) {
            binding.secondText.text = null
            binding.firstText.text = item.name
            binding.thirdDivider.setBackgroundColor(planColor)
            binding.secondDivider.background = planBorder5Drawable
            binding.firstDivider.setBackgroundColor(planColor)

            renderPassedOrPredictionTimeView(binding.viewPassedOrPredictionTime, item.predictionTimeSec)
        }
    }

    // 通過済か予測時間かを表示
    fun renderPassedOrPredictionTimeView(
        view: CardFrameBinding,
        predictionTimeSec: Int?
    ) {
        // Shared by the End and CheckPoint holders; it writes the formatted time, hides the title,
        // status and avatar views, and labels the card with the prediction-time string.
        view.countText.text = DateTextFormatter.formatElapsedTime(
            predictionTimeSec?.toLong() ?: 0
        )
        view.titleText.visibility = View.GONE
        view.statusText.visibility = View.GONE
        view.avatar.visibility = View.GONE
        view.dateText.setText(R.string.prediction_time)
    }

    inner class HeaderViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemPlanRouteSearchResultHeaderBinding>(
        parent,
        R.layout.list_item_plan_route_search_result_header,
        ListItemPlanRouteSearchResultHeaderBinding::bind
    ) {
        @SuppressLint("SetTextI18n")
        fun render(item: Item.Header) {
            binding.thirdValue.text = item.dayNumber.toString()

            // dayTimeSec covers only the day's planned route; the gap from the start time to the
            // first checkpoint is added below.
            val dayTimeSec = item.plan.getTotalTimeByDay(item.dayNumber)

            // 現在位置からの時間を加算
            val addTime = item.plan.checkpoints?.firstOrNull()?.let { firstCheckpoint ->
                firstCheckpoint.arrivalTimeSeconds - TimeOfDayConverter.toSecondsOfDay(Date(item.plan.startAt * 1000))
            } ?: 0

            DurationViewBinder.bindDuration(
                (dayTimeSec + addTime).toLong(),
                binding.totalHourUnitTextView,
                binding.totalHourTextView,
                binding.totalMinuteUnitTextView,
                binding.totalMinuteTextView,
            )

            val distance = item.plan.getDistance(item.dayNumber).toInt()
            // Values under 1000 are shown as whole numbers with "m", for example 850 gives "850"
            // and "m".
            if (distance < 1000) {
                binding.fourthValue.text = distance.toString()
                binding.fifthValue.text = "m"
            } else {
                // Going through the decimal string and BigDecimal floors to one digit on the
                // printed value, so 1579 gives 1.579 and then 1.5, shown as "1.5" and "km"; it is
                // never rounded up.
                val km = (distance.toDouble() / 1000).toString().toBigDecimal().setScale(1, RoundingMode.FLOOR).toDouble()
                binding.fourthValue.text = String.format("%.1f", km)
                binding.fifthValue.text = "km"
            }
            // Cumulative up and down are truncated to whole numbers before display.
            binding.secondValue.text = item.plan.getCumulativeUp(item.dayNumber).toInt().toString()
            binding.firstValue.text = item.plan.getCumulativeDown(item.dayNumber).toInt().toString()
        }
    }

    inner class SectionViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemPlanRouteSearchResultSectionBinding>(
        parent,
        R.layout.list_item_plan_route_search_result_section,
        ListItemPlanRouteSearchResultSectionBinding::bind
    ) {
        fun render(item: Item.Section) {

            // Integer division drops seconds: 5430 seconds gives hour 1 and min 30 (90 minutes %
            // 60).
            val hour = item.timeSec / 60 / 60
            binding.hourText.text = hour.toString()
            // The hour pair is hidden when under one hour, so 1800 seconds shows only "30".
            binding.hourText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            binding.hourUnitText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            val min = item.timeSec / 60 % 60
            binding.minText.text = min.toString()
            // Minutes are hidden only for an exact whole number of hours above zero, so 3600 shows
            // only "1" hour, while 0 seconds still shows "0" minutes.
            binding.minText.visibility = if (min == 0 && hour != 0) View.GONE else View.VISIBLE
            binding.minUnitText.visibility = if (min == 0 && hour != 0) View.GONE else View.VISIBLE

            binding.dividerOne.setBackgroundColor(planColor)
            binding.separator.visibility = if (!item.isSeparatorVisible) View.GONE else View.VISIBLE
        }
    }

    inner class CurrentPositionCheckpointViewHolder(parent: ViewGroup) :
        ViewBindingHolder<ListItemPlanRouteSearchResultCurrentPositionCheckpointBinding>(
            parent,
            R.layout.list_item_plan_route_search_result_current_position_checkpoint,
            ListItemPlanRouteSearchResultCurrentPositionCheckpointBinding::bind
        ) {
        fun render(item: Item.CurrentPositionCheckpoint) {
            binding.noteText.text = null
            // A null arrival time leaves the value empty and switches it to the link color;
            // otherwise the formatted time uses the route color.
            binding.valueText.text = item.arrivedTimeSec?.let { DateTextFormatter.formatElapsedTime(it.toLong()) } ?: ""
            binding.valueText.setTextColor(
                if (item.arrivedTimeSec == null) textLinkColor else routeColor
            )
            binding.labelText.text = item.name
        }
    }

    inner class CurrentPositionEndViewHolder(parent: ViewGroup) :
        ViewBindingHolder<ListItemPlanRouteSearchResultCurrentPositionEndBinding>(
            parent,
            R.layout.list_item_plan_route_search_result_current_position_end,
            ListItemPlanRouteSearchResultCurrentPositionEndBinding::bind
        ) {
        fun render(item: Item.CurrentPositionEnd) {
            binding.valueText.text = null
            // Same null handling as the checkpoint variant, but the time goes to the subtitle and
            // the value text is cleared.
            binding.subtitleText.text = item.arrivedTimeSec?.let { DateTextFormatter.formatElapsedTime(it.toLong()) } ?: ""
            binding.subtitleText.setTextColor(
                if (item.arrivedTimeSec == null) textLinkColor else routeColor
            )
            binding.titleText.text = item.name
        }
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown ids throw, so a new Item subclass needs a matching branch here and in
        // onBindViewHolder.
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts are valid only because getItemViewType and onCreateViewHolder map each Item
        // subclass to its own holder class; any mismatch throws ClassCastException.
        when (val item = items[position]) {
            is Item.Header -> (holder as HeaderViewHolder).render(item)
            is Item.Section -> (holder as SectionViewHolder).render(item)
            is Item.End -> (holder as EndViewHolder).render(item)
            is Item.CheckPoint -> (holder as CheckPointViewHolder).render(item)
            is Item.CurrentPositionEnd -> (holder as CurrentPositionEndViewHolder).render(item)
            is Item.CurrentPositionCheckpoint -> (holder as CurrentPositionCheckpointViewHolder).render(item)
            is Item.Space -> (holder as SpaceViewHolder).render(item.heightDp)
        }
    }

    /**
     * getOrNull makes out-of-range positions report false instead of throwing.
     */
    override fun isHeader(position: Int): Boolean = items.getOrNull(position) is Item.Header
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Scans back to the nearest header; with the single header at 0 this returns 0 for any
        // non-negative position, and a negative position skips the loop and gives NO_POSITION.
        for (i in itemPosition downTo 0) {
            if (isHeader(i)) return i
        }
        return RecyclerView.NO_POSITION
    }

    override fun getHeaderLayout(headerPosition: Int): View {
        // The cast throws if the position is not a header. Each call inflates a new
        // HeaderViewHolder with parentRecyclerView as its parent, renders it, and returns its
        // itemView.
        val item = items[headerPosition] as Item.Header
        return HeaderViewHolder(parentRecyclerView).also { holder ->
            holder.render(item)
        }.itemView
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored so getHeaderLayout has a parent ViewGroup to inflate the sticky header view
        // against.
        parentRecyclerView = recyclerView
    }
}
