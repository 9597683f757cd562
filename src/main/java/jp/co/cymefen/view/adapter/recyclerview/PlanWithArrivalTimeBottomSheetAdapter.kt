/*
 * Turns a Plan's checkpoints, with their recorded arrival and predicted times, into a flat list of
 * typed rows and shows them in a RecyclerView. The rows are day headers, the start, travel legs,
 * checkpoints, rest points, the goal and spacers. The init block walks the checkpoints once and
 * picks each row kind from the index, the last arrived index and whether the landmark matches
 * landmarkId. It appends the rows to items, which nothing changes afterwards, so counting, view
 * types, binding, sticky headers and the initial scroll all read one stable list. Each Item
 * carries its viewType; onCreateViewHolder maps that to an inner holder, and onBindViewHolder
 * dispatches on the Item subtype. onAttachedToRecyclerView must run before getHeaderLayout,
 * because sticky header views are built against the stored RecyclerView.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.res.ColorRes
import app.res.DrawableIds
import res.LayoutIds
import res.StringIds
import app.ui.binding.CardFrameBinding
import app.ui.binding.ContainerBinding2
import app.ui.binding.DetailInfoBinding
import app.ui.binding.DetailPanelBinding
import app.ui.binding.DividedSectionBinding
import app.ui.binding.DividedTextsBinding
import app.ui.binding.InfoRowBinding3
import app.ui.binding.ItemPhotoBinding
import app.ui.binding.ItemRowBinding
import app.ui.binding.LinearFormBinding
import app.ui.binding.StatsRowBinding4
import app.ui.binding.SummaryBinding
import jp.co.cymefen.util.DensityUtils
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.DurationViewBinder
import jp.co.cymefen.view.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.view.viewholder.SpaceViewHolder

/**
 * arrivedTimes and predictionTimes are read by the same index as plan.checkpointWithMultiplier,
 * and any index past their end reads as null through getOrNull. landmarkId marks the landmark
 * treated as the current position, but only when it sits at the last arrived checkpoint.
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
     * Listener for taps on the premium-limit status text, which renderPassedOrPredictionTimeView
     * shows only when isPremium is false.
     */
    fun interface Callback {
        fun onClickPremiumLimit()
    }

    /**
     * May stay null, in which case taps on the premium-limit text do nothing.
     */
    var callback: Callback? = null

    /**
     * Assigned in onAttachedToRecyclerView; getHeaderLayout reads it, so calling that earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var parentRecyclerView: RecyclerView
    /**
     * Filled only by the add* helpers during init, so each index here is an adapter position for
     * the whole life of the adapter.
     */
    private val items = mutableListOf<Item>()

    /**
     * Colors are resolved once from the constructor context and shared by every holder: routeColor
     * marks passed parts and recorded times, planColor parts not yet reached, and textLinkColor
     * arrival text whose time is null.
     */
    private val routeColor = ContextCompat.getColor(context, ColorRes.route)
    private val textLinkColor = ContextCompat.getColor(context, ColorRes.textLink)
    private val planColor = ContextCompat.getColor(context, ColorRes.plan)

    init {
        // The index i is used to read the arrival and prediction lists, so those lists must be
        // ordered like the checkpoints.
        for ((i, chp) in plan.checkpointWithMultiplier.withIndex()) {
            // A checkpoint without a landmark shows an empty name and can never match landmarkId.
            val name = chp.landmark?.name ?: ""

            val arrivedTime = arrivedTimes.getOrNull(i)
            val predictionTime = predictionTimes.getOrNull(i)

            // Gives the same value on every pass: the highest index with a recorded time, or -1
            // when there are none. With arrivedTimes [100, null, 300, null] it is 2, so
            // checkpoints 0 to 2 all count as arrived, even index 1 with its null time; the
            // holders use secondary drawables for that arrived-but-no-time case.
            val lastArrivedTimeIndex = arrivedTimes.indexOfLast { it != null }
            val arrived = i <= lastArrivedTimeIndex
            // The current-position row appears only when the last arrived checkpoint is the
            // landmarkId landmark. Otherwise addSection places a CurrentPosition row on the leg
            // after it.
            val currentPosition = lastArrivedTimeIndex == i && landmarkId == chp.landmark?.id
            // True when the previous checkpoint is the current-position one; addSection then draws
            // the following leg as a plain Section flagged isPrevCurrentPosition instead of a
            // CurrentPosition row.
            val prevPosition = if (i > 0) {
                lastArrivedTimeIndex == i - 1 && plan.checkpointWithMultiplier.getOrNull(i - 1)?.landmark?.id == landmarkId
            } else false
            // getOrNull(-1) gives null for the first checkpoint, which is never handed to a helper
            // that needs a previous checkpoint.
            val prevChp = plan.checkpointWithMultiplier.getOrNull(i - 1)

            // Index 0 is tested first, so a plan with a single checkpoint shows only the header
            // and start rows and no goal. For every later index prevChp is non-null, so the let
            // blocks always run.
            if (i == 0) {
                // 開始
                addStart(plan, chp, name, arrivedTime, arrived, currentPosition)
            } else if (i == plan.checkpointWithMultiplier.size - 1) {
                // ゴール
                prevChp?.let {
                    // The goal leg is measured from the previous checkpoint's arrival plus its
                    // stay, like every other leg.
                    addGoal(chp, it, i, name, arrivedTime, predictionTime, lastArrivedTimeIndex, arrived, currentPosition, prevPosition)
                }
            } else {
                // 中間
                prevChp?.let {
                    // The day-first test comes before the day-last test, so an index that passes
                    // both takes the day-first path, which adds a header and no leg row.
                    if (plan.isDayFirstCheckPoint(i)) {
                        addDayFirstCheckpoint(plan, chp, name, arrivedTime, predictionTime, arrived, currentPosition)
                    } else if (plan.isDayLastCheckPoint(i)) {
                        addDayLastCheckpoint(chp, it, i, name, arrivedTime, predictionTime, lastArrivedTimeIndex, arrived, currentPosition, prevPosition)
                    } else {
                        addCheckpoint(chp, it, i, name, arrivedTime, predictionTime, lastArrivedTimeIndex, arrived, currentPosition, prevPosition)
                    }
                }
            }
        }
    }

    /**
     * Appends the leg row from prevChp and then exactly one checkpoint row. The four isRest and
     * currentPosition combinations below cover every case, so one row is always added.
     */
    private fun addCheckpoint(
        chp: Checkpoint,
        prevChp: Checkpoint,
        index: Int,
        name: String,
        arrivedTime: Int?,
        predictionTime: Int?,
        lastArrivedTimeIndex: Int,
        arrived: Boolean,
        currentPosition: Boolean,
        prevPosition: Boolean,
    ) {
        // セクション
        val sectionTime = chp.arrivalTimeSeconds - prevChp.arrivalTimeSeconds - prevChp.stayTime
        // Leg time in seconds is arrival minus the previous arrival minus the previous stay. For
        // example, a previous checkpoint arriving at 3600 with a 600 stay and this one arriving at
        // 6000 gives 1800.
        addSection(index, lastArrivedTimeIndex, sectionTime, arrived, currentPosition, prevPosition)

        // チェックポイント
        if (chp.isRest && currentPosition) {
            // The current-position variants carry no prediction time or arrived flag; their
            // holders treat the checkpoint as reached.
            items.add(
                Item.CurrentPositionCheckPointWithRest(
                    planSec = chp.arrivalTimeSeconds,
                    stayTimeSec = chp.stayTime,
                    arrivedTimeSec = arrivedTime,
                    name = name
                )
            )
        } else if (chp.isRest && !currentPosition) {
            items.add(
                Item.CheckPointWithRest(
                    chp.arrivalTimeSeconds,
                    arrivedTime,
                    predictionTime,
                    chp.stayTime,
                    name,
                    arrived
                )
            )
        } else if (!chp.isRest && currentPosition) {
            items.add(
                Item.CurrentPositionCheckpoint(
                    chp.arrivalTimeSeconds,
                    arrivedTime,
                    name
                )
            )
        } else if (!chp.isRest && !currentPosition) {
            items.add(
                Item.CheckPoint(chp.arrivalTimeSeconds, arrivedTime, predictionTime, name, arrived)
            )
        }
    }

    /**
     * Starts a new sticky day group with a Header for chp.day. No leg row is added before it, so
     * the travel from the previous day's last checkpoint is not shown.
     */
    private fun addDayFirstCheckpoint(
        plan: Plan,
        chp: Checkpoint,
        name: String,
        arrivedTime: Int?,
        predictionTime: Int?,
        arrived: Boolean,
        currentPosition: Boolean,
    ) {
        // ヘッダー
        items.add(Item.Header(plan, chp.day))

        // The current-position variant drops the prediction time. Both variants carry the
        // start-type view type, so the holder hides the line above the rest point.
        if (currentPosition) {
            // 現在位置
            items.add(
                Item.CurrentPositionRestPoint(
                    planSec = chp.arrivalTimeSeconds,
                    arrivedTimeSec = arrivedTime,
                    name = name,
                    isArrived = arrived,
                    viewType = VIEW_TYPE_CURRENT_POSITION_START_REST_POINT
                )
            )
        } else {
            // 休憩点
            items.add(
                Item.RestPoint(
                    chp.arrivalTimeSeconds,
                    arrivedTime,
                    predictionTime,
                    name,
                    arrived,
                    VIEW_TYPE_START_REST_POINT
                )
            )
        }
    }

    /**
     * Closes a day: a leg row, then a rest point with the end-type view type, then a 20 dp spacer
     * that separates it from the next day's header.
     */
    private fun addDayLastCheckpoint(
        chp: Checkpoint,
        prevChp: Checkpoint,
        index: Int,
        name: String,
        arrivedTime: Int?,
        predictionTime: Int?,
        lastArrivedTimeIndex: Int,
        arrived: Boolean,
        currentPosition: Boolean,
        prevPosition: Boolean,
    ) {
        // Same leg formula as addCheckpoint: arrival minus the previous arrival minus the previous
        // stay.
        val duration = chp.arrivalTimeSeconds - prevChp.arrivalTimeSeconds - prevChp.stayTime
        addSection(index, lastArrivedTimeIndex, duration, arrived, currentPosition, prevPosition)

        // 休憩点（日目最後）
        if (currentPosition) {
            // 現在位置
            items.add(
                Item.CurrentPositionRestPoint(
                    planSec = chp.arrivalTimeSeconds,
                    arrivedTimeSec = arrivedTime,
                    name = name,
                    isArrived = arrived,
                    viewType = VIEW_TYPE_CURRENT_POSITION_END_REST_POINT
                )
            )
        } else {
            // The end view type makes RestPointViewHolder hide the divider below the point, since
            // the day's route stops here.
            items.add(
                Item.RestPoint(
                    planSec = chp.arrivalTimeSeconds,
                    arrivedTimeSec = arrivedTime,
                    predictionTimeSec = predictionTime,
                    name = name,
                    isArrived = arrived,
                    viewType = VIEW_TYPE_END_REST_POINT
                )
            )
        }

        // スペース
        items.add(Item.Space(20))
    }

    /**
     * Adds the last leg, the End row, and a 56 dp spacer so the goal row can scroll clear of the
     * sheet's bottom edge.
     */
    private fun addGoal(
        chp: Checkpoint,
        prevChp: Checkpoint,
        index: Int,
        name: String,
        arrivedTime: Int?,
        predictionTime: Int?,
        lastArrivedTimeIndex: Int,
        arrived: Boolean,
        currentPosition: Boolean,
        prevPosition: Boolean,
    ) {
        // セクション
        val duration = chp.arrivalTimeSeconds - prevChp.arrivalTimeSeconds - prevChp.stayTime
        // The leg into the goal is chosen by addSection like any other, so it becomes the
        // CurrentPosition row when the goal is the next unreached checkpoint.
        addSection(index, lastArrivedTimeIndex, duration, arrived, currentPosition, prevPosition)

        // ゴール
        items.add(
            Item.End(
                planSec = chp.arrivalTimeSeconds,
                stayTime = chp.stayTime,
                arrivedTimeSec = arrivedTime,
                predictionTimeSec = predictionTime,
                name = name,
                isArrived = arrived
            )
        )

        // The spacer height is in dp; SpaceViewHolder receives it as heightDp.
        items.add(Item.Space(56))
    }

    /**
     * Chooses between the moving-position row and an ordinary leg row. Index is never 0 here,
     * because the start adds no leg.
     */
    private fun addSection(
        index: Int,
        lastArrivedTimeIndex: Int,
        duration: Int,
        arrived: Boolean,
        currentPosition: Boolean,
        prevPosition: Boolean
    ) {
        // The leg right after the last arrived checkpoint is the one being travelled, unless the
        // user is shown at that checkpoint. For example, with lastArrivedTimeIndex 2, index 3 gets
        // CurrentPosition when checkpoint 2 is not the landmarkId landmark, and otherwise a
        // Section with isPrevCurrentPosition true. With no arrivals the value is -1, which matches
        // only index 0, and that index never reaches here.
        if (index == lastArrivedTimeIndex + 1 && !prevPosition) {
            items.add(
                Item.CurrentPosition(duration)
            )
        } else {
            items.add(
                Item.Section(duration, arrived, currentPosition, prevPosition)
            )
        }
    }

    /**
     * The first day's header must come before the start row so that getHeaderPositionForItem finds
     * a header at position 0.
     */
    private fun addStart(
        plan: Plan,
        chp: Checkpoint,
        name: String,
        arrivedTime: Int?,
        arrived: Boolean,
        currentPosition: Boolean,
    ) {
        // ヘッダー
        items.add(Item.Header(plan, chp.day))

        // 開始
        items.add(
            Item.Start(
                planSec = chp.arrivalTimeSeconds,
                arrivedTimeSec = arrivedTime,
                name = name,
                isArrived = arrived,
                isCurrentPosition = currentPosition
            )
        )
    }

    /**
     * The text is null when there is no time. The view is visible only when a time exists and the
     * checkpoint counts as arrived; INVISIBLE keeps its layout space so neighbouring rows do not
     * shift.
     */
    private fun setArrivedTimeText(resultTime: TextView, arrivedTime: Int?, arrived: Boolean) {
        val arrivedTimeHourMin = arrivedTime?.let { DateTextFormatter.formatElapsedTime(it.toLong()) }
        resultTime.text = arrivedTimeHourMin
        resultTime.setTextColor(if (arrivedTime == null) textLinkColor else routeColor)
        resultTime.visibility = if (!(arrivedTime != null && arrived)) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Non-premium users get the value view GONE, and its text set to "--:--" anyway. The label
     * goes INVISIBLE once the checkpoint is arrived, keeping its space.
     */
    private fun setPredictionTimeText(
        labelPrediction: ViewGroup,
        resultPredictionTime: TextView,
        predictionTime: Int?,
        arrived: Boolean
    ) {
        resultPredictionTime.text =
            if (predictionTime == null || !isPremium) "--:--" else DateTextFormatter.formatElapsedTime(predictionTime.toLong())
        resultPredictionTime.visibility = if (isPremium) View.VISIBLE else View.GONE
        labelPrediction.visibility = if (arrived) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Shared by the rest point, checkpoint and end holders to fill a CardFrameBinding section.
     * Non-premium users see the status text and avatar in place of the prediction label. The click
     * listener is reassigned on every bind because holders are recycled.
     */
    fun renderPassedOrPredictionTimeView(
        view: CardFrameBinding,
        arrivedTime: Int?,
        predictionTime: Int?,
        arrived: Boolean
    ) {
        setArrivedTimeText(view.titleText, arrivedTime, arrived)
        setPredictionTimeText(
            view.infoRow,
            view.countText,
            predictionTime,
            arrived
        )
        view.statusText.visibility = if (!isPremium) View.VISIBLE else View.GONE
        view.statusText.setOnClickListener {
            callback?.onClickPremiumLimit()
        }
        view.avatar.visibility = if (!isPremium) View.VISIBLE else View.GONE

        // 予測時刻を過ぎているかで見出しを切り替える
        val labelResId = if (isPremium && predictionTime != null && DateTextFormatter.getSecondsOfDay() >= predictionTime) {
            // The comparison is >=, so a prediction equal to DateTextFormatter.getSecondsOfDay()
            // already shows the exceeded label. For example, a prediction of 36000 shows
            // "exceeded" once that value reaches 36000. Non-premium users never get this label
            // because it is hidden.
            StringIds.predictionTimeExceeded
        } else {
            StringIds.predictionTimeLabel
        }
        view.dateText.setText(labelResId)
        view.dateText.visibility = if (isPremium) View.VISIBLE else View.GONE
    }

    /**
     * Besides ordinary binding, getHeaderLayout builds a separate instance of this holder for the
     * sticky header, so render must depend only on the Header item.
     */
    inner class HeaderViewHolder(parent: ViewGroup) : ViewBindingHolder<ContainerBinding2>(parent, LayoutIds.header, ContainerBinding2::bind) {

        @SuppressLint("SetTextI18n")
        fun render(item: Item.Header) {
            // dayNumber is the checkpoint's day value as stored in Plan, shown as plain digits.
            binding.content.summaryText.text = item.dayNumber.toString()

            // 移動時間
            run {
                // getTotalTimeByDay is converted to Long and split by DurationViewBinder across
                // the hour and minute value and unit views.
                val duration = item.plan.getTotalTimeByDay(item.dayNumber)
                val hourUnitTextView = binding.content.totalTimeUnit
                val hourTextView = binding.content.totalTime
                val minuteUnitTextView = binding.content.walkTimeUnit
                val minuteTextView = binding.content.walkTime
                DurationViewBinder.bindDuration(
                    duration.toLong(),
                    hourUnitTextView,
                    hourTextView,
                    minuteUnitTextView,
                    minuteTextView
                )
            }

            // 休憩時間
            run {
                // Same split as the total time, but into the button-named views that hold the
                // day's rest time.
                val duration: Long = item.plan.getRestTimeByDay(item.dayNumber).toLong()
                val hourUnitTextView = binding.content.buttonTwo
                val hourTextView = binding.content.buttonOne
                val minuteUnitTextView = binding.content.buttonFour
                val minuteTextView = binding.content.buttonThree
                DurationViewBinder.bindDuration(
                    duration,
                    hourUnitTextView,
                    hourTextView,
                    minuteUnitTextView,
                    minuteTextView
                )
            }

            // 距離
            run {
                val distance: Double = item.plan.getDistance(item.dayNumber)
                // Distances below 1000 are shown in metres, truncated rather than rounded, so
                // 999.9 shows "999" with "m". Anything from 1000 up goes through
                // truncateKilometers and is printed with one decimal in the default locale,
                // followed by "km".
                if (distance < 1000) {
                    binding.content.buttonFive.text = distance.toInt().toString()
                    binding.content.buttonSix.text = "m"
                } else {
                    val kilometerText = DisplayFormatter.truncateKilometers(distance)
                    binding.content.buttonFive.text = String.format("%.1f", kilometerText)
                    binding.content.buttonSix.text = "km"
                }
            }

            // 上り
            run {
                // toInt truncates toward zero, so a climb of 12.9 shows "12".
                val up: Double = item.plan.getCumulativeUp(item.dayNumber)
                binding.content.buttonSeven.text = up.toInt().toString()
            }

            // 下り
            run {
                // Truncated the same way as the climb above.
                val down: Double = item.plan.getCumulativeDown(item.dayNumber)
                binding.content.buttonText.text = down.toInt().toString()
            }
        }
    }

    /**
     * The start name is written into two views and only one is visible: valueText when the start
     * is the current position, nameText otherwise. INVISIBLE keeps both slots laid out.
     */
    inner class StartViewHolder(parent: ViewGroup) : ViewBindingHolder<DetailInfoBinding>(parent, LayoutIds.start, DetailInfoBinding::bind) {

        fun render(item: Item.Start) {
            binding.labelText.text = DateTextFormatter.formatElapsedTime(item.planSec.toLong())

            // Unlike setArrivedTimeText, this leaves the view visible and shows an empty string
            // when there is no time.
            binding.noteText.text = item.arrivedTimeSec?.let { DateTextFormatter.formatElapsedTime(it.toLong()) } ?: ""
            binding.noteText.setTextColor(if (item.arrivedTimeSec == null) textLinkColor else routeColor)
            binding.nameText.text = item.name
            binding.nameText.visibility = if (item.isCurrentPosition) View.INVISIBLE else View.VISIBLE
            binding.valueText.text = item.name
            binding.valueText.visibility = if (item.isCurrentPosition) View.VISIBLE else View.INVISIBLE

            // The line below the start turns route-coloured only when the start is arrived and the
            // user is not still shown there.
            val color = if (item.isArrived && !item.isCurrentPosition) routeColor else planColor
            binding.separatorView.setBackgroundColor(color)
        }
    }

    /**
     * Shows the duration of the leg being travelled, split into hours and minutes the same way
     * SectionViewHolder does.
     */
    inner class CurrentPositionViewHolder(parent: ViewGroup) : ViewBindingHolder<StatsRowBinding4>(parent, LayoutIds.currentPosition, StatsRowBinding4::bind) {

        fun render(item: Item.CurrentPosition) {
            // 移動時間 時間
            val hour = item.timeSec / 60 / 60
            // Integer division splits the seconds: 5400 gives 1 h 30 min, 3600 gives 1 h with the
            // minutes hidden, 1800 gives 30 min with the hours hidden, and 0 shows "0" minutes
            // because minutes hide only when hours are non-zero.
            binding.titleText.text = hour.toString()
            binding.titleText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            binding.subtitleText.visibility = if (hour != 0) View.VISIBLE else View.GONE

            // 移動時間 分
            val min = item.timeSec / 60 % 60
            binding.valueText.text = min.toString()
            binding.valueText.visibility = if (min == 0 && hour != 0) View.GONE else View.VISIBLE
            binding.countText.visibility = if (min == 0 && hour != 0) View.GONE else View.VISIBLE

            // This extra label appears only for routes that are not walking routes.
            binding.labelText.visibility = if (isPlanRouteWalking) View.GONE else View.VISIBLE
        }
    }

    /**
     * restPointType is fixed when the holder is created from the view type. Because RecyclerView
     * reuses holders only for the same view type, the line hidden here stays correct for every
     * item bound later.
     */
    inner class RestPointViewHolder(parent: ViewGroup, private val restPointType: RestPointType) : ViewBindingHolder<ItemPhotoBinding>(parent, LayoutIds.restPoint, ItemPhotoBinding::bind) {

        fun render(item: Item.RestPoint) {
            binding.subtitle.text = DateTextFormatter.formatElapsedTime(item.planSec.toLong())
            binding.title.text = item.name

            // The Start type hides the line above the point and the End type hides the line below
            // it, so a day's route visually begins and ends at its rest points.
            when (restPointType) {
                RestPointType.Start -> {
                    binding.separator.visibility = View.GONE
                }
                RestPointType.End -> {
                    binding.divider.visibility = View.GONE
                }
            }
            // An arrived point with no recorded time was passed without a timestamp, because a
            // later checkpoint has one, so it gets the secondary icon instead of the route icon.
            if (item.isArrived) {
                binding.separator.setBackgroundColor(routeColor)
                val id = if (item.arrivedTimeSec == null) DrawableIds.restPointSecondary else DrawableIds.restPointRoute
                binding.image.setImageResource(id)
                binding.divider.setBackgroundColor(routeColor)
            } else {
                binding.separator.setBackgroundColor(planColor)
                binding.image.setImageResource(DrawableIds.restPointPlan)
                binding.divider.setBackgroundColor(planColor)
            }

            // The section layout is bound by CardFrameBinding.bind on every render, not cached in
            // the holder.
            renderPassedOrPredictionTimeView(CardFrameBinding.bind(binding.section.root), item.arrivedTimeSec, item.predictionTimeSec, item.isArrived)
        }
    }

    /**
     * The current-position rest point shows the planned and arrived times but no prediction
     * section.
     */
    inner class CurrentPositionRestPointViewHolder(parent: ViewGroup, private val restPointType: RestPointType) : ViewBindingHolder<ItemRowBinding>(parent, LayoutIds.currentPositionRestPoint, ItemRowBinding::bind) {

        fun render(item: Item.CurrentPositionRestPoint) {
            binding.detailText.text = DateTextFormatter.formatElapsedTime(item.planSec.toLong())

            setArrivedTimeText(binding.valueText, item.arrivedTimeSec, item.isArrived)

            binding.labelText.text = item.name

            when (restPointType) {
                RestPointType.Start -> {
                    binding.dividerView.visibility = View.GONE
                }
                RestPointType.End -> {
                    binding.spacerView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The three border drawables are loaded once per holder and swapped into dividerBottom on each
     * bind, depending on arrival and whether a time exists.
     */
    inner class CheckPointViewHolder(parent: ViewGroup) : ViewBindingHolder<DetailPanelBinding>(parent, LayoutIds.checkPoint, DetailPanelBinding::bind) {

        private val routeBorder5Drawable = ContextCompat.getDrawable(parent.context, DrawableIds.routeBorder5)
        private val secondaryBorder5Drawable = ContextCompat.getDrawable(parent.context, DrawableIds.secondaryBorder5)
        private val planBorder5Drawable = ContextCompat.getDrawable(parent.context, DrawableIds.planBorder5)

        fun render(item: Item.CheckPoint) {
            binding.valueText.text = DateTextFormatter.formatElapsedTime(item.planSec.toLong())
            binding.labelText.text = item.name

            if (item.isArrived) {
                binding.separator.setBackgroundColor(routeColor)
                binding.dividerTop.setBackgroundColor(routeColor)
                // The arrived-but-no-time case uses the secondary border, matching the rest point
                // icon rule.
                val drawable = if (item.arrivedTimeSec == null) secondaryBorder5Drawable else routeBorder5Drawable
                binding.dividerBottom.background = drawable
            } else {
                binding.separator.setBackgroundColor(planColor)
                binding.dividerBottom.background = planBorder5Drawable

                binding.dividerTop.setBackgroundColor(planColor)
            }

            // includedLayout is already a CardFrameBinding, so no extra bind call is needed,
            // unlike the rest point and rest checkpoint holders.
            renderPassedOrPredictionTimeView(binding.includedLayout, item.arrivedTimeSec, item.predictionTimeSec, item.isArrived)
        }
    }

    /**
     * Same colouring rules as CheckPointViewHolder, but it also shows the departure time after the
     * stay.
     */
    inner class CheckPointWithRestViewHolder(parent: ViewGroup) : ViewBindingHolder<DividedSectionBinding>(parent, LayoutIds.checkPointWithRest, DividedSectionBinding::bind) {

        private val routeBorder6Drawable = ContextCompat.getDrawable(parent.context, DrawableIds.routeBorder6)
        private val secondaryBorder6Drawable = ContextCompat.getDrawable(parent.context, DrawableIds.secondaryBorder6)
        private val planBorder6Drawable = ContextCompat.getDrawable(parent.context, DrawableIds.planBorder6)

        fun render(item: Item.CheckPointWithRest) {
            binding.textThree.text = DateTextFormatter.formatElapsedTime(item.planSec.toLong())
            // Departure is planned arrival plus stay. Adding the Long gives Long arithmetic, so
            // for example 36000 + 900 formats 36900.
            binding.textOne.text = DateTextFormatter.formatElapsedTime(item.planSec + item.stayTimeSec.toLong())
            binding.textTwo.text = item.name

            if (item.isArrived) {
                binding.separator.setBackgroundColor(routeColor)
                binding.dividerTop.setBackgroundColor(routeColor)
                val drawable = if (item.arrivedTimeSec == null) secondaryBorder6Drawable else routeBorder6Drawable
                binding.dividerBottom.background = drawable
            } else {
                binding.separator.setBackgroundColor(planColor)
                binding.dividerBottom.background = planBorder6Drawable

                binding.dividerTop.setBackgroundColor(planColor)
            }

            renderPassedOrPredictionTimeView(CardFrameBinding.bind(binding.includedSection.root), item.arrivedTimeSec, item.predictionTimeSec, item.isArrived)
        }
    }

    /**
     * Current-position checkpoint where the plan includes a stay, showing the arrival and
     * departure plan times.
     */
    inner class CurrentPositionCheckPointWithRestViewHolder(parent: ViewGroup) : ViewBindingHolder<SummaryBinding>(parent, LayoutIds.currentPositionCheckPointWithRest, SummaryBinding::bind) {

        fun render(item: Item.CurrentPositionCheckPointWithRest) {
            binding.countText.text = DateTextFormatter.formatElapsedTime(item.planSec.toLong())
            binding.titleText.text = DateTextFormatter.formatElapsedTime(item.planSec + item.stayTimeSec.toLong())
            // Passing true as arrived means the time is shown whenever it is non-null.
            setArrivedTimeText(binding.dateText, item.arrivedTimeSec, true)
            binding.subtitleText.text = item.name
            // The footer is hidden when isBottom is true.
            binding.footer.visibility = if (item.isBottom) View.GONE else View.VISIBLE
        }
    }

    /**
     * Current-position checkpoint without a stay; the isTop and isBottom flags hide the connecting
     * divider above or below.
     */
    inner class CurrentPositionCheckpointViewHolder(parent: ViewGroup) : ViewBindingHolder<DividedTextsBinding>(parent, LayoutIds.currentPositionCheckpoint, DividedTextsBinding::bind) {

        fun render(item: Item.CurrentPositionCheckpoint) {
            binding.unitView.text = DateTextFormatter.formatElapsedTime(item.planSec.toLong())
            // An empty string is shown when no arrival time was recorded, and the text colour
            // switches to match.
            binding.valueView.text = item.arrivedTimeSec?.let { DateTextFormatter.formatElapsedTime(it.toLong()) } ?: ""
            binding.valueView.setTextColor(if (item.arrivedTimeSec == null) textLinkColor else routeColor)
            binding.labelView.text = item.name
            binding.dividerTop.visibility = if (item.isTop) View.GONE else View.VISIBLE
            binding.dividerBottom.visibility = if (item.isBottom) View.GONE else View.VISIBLE
        }
    }

    /**
     * Leg row between checkpoints, using the same hour and minute split as
     * CurrentPositionViewHolder, e.g. 4500 seconds gives 1 h 15 min.
     */
    inner class SectionViewHolder(parent: ViewGroup) : ViewBindingHolder<LinearFormBinding>(parent, LayoutIds.section, LinearFormBinding::bind) {

        fun render(item: Item.Section) {
            // 時間
            val hour = item.timeSec / 60 / 60
            binding.titleText.text = hour.toString()
            binding.titleText.visibility = if (hour != 0) View.VISIBLE else View.GONE
            binding.subtitleText.visibility = if (hour != 0) View.VISIBLE else View.GONE

            val min = item.timeSec / 60 % 60
            binding.labelText.text = min.toString()
            binding.labelText.visibility = if (min == 0 && hour != 0) View.GONE else View.VISIBLE
            binding.valueText.visibility = if (min == 0 && hour != 0) View.GONE else View.VISIBLE

            // The leg counts as travelled when its destination checkpoint is arrived.
            binding.dividerView.setBackgroundColor(if (item.isArrived) routeColor else planColor)
            // The separator is removed when this leg touches the current-position checkpoint on
            // either side, so the current-position row's own styling is not interrupted.
            binding.separatorView.visibility = if (item.isCurrentPosition ||
                item.isPrevCurrentPosition) View.GONE else View.VISIBLE
        }
    }

    /**
     * Goal row; the caption shows the end of the stay and appears only when the stay is non-zero.
     */
    inner class EndViewHolder(parent: ViewGroup) : ViewBindingHolder<InfoRowBinding3>(parent, LayoutIds.end, InfoRowBinding3::bind) {

        fun render(item: Item.End) {
            binding.label.text = DateTextFormatter.formatElapsedTime(item.planSec.toLong())

            binding.caption.visibility = if (item.stayTime != 0) View.VISIBLE else View.GONE
            binding.caption.text = DateTextFormatter.formatElapsedTime((item.planSec + item.stayTime).toLong())
            binding.title.text = item.name
            // The name sits in title before arrival and in subtitle after it; INVISIBLE keeps both
            // slots laid out.
            binding.title.visibility = if (!item.isArrived) View.VISIBLE else View.INVISIBLE
            binding.subtitle.text = item.name
            binding.subtitle.visibility = if (!item.isArrived) View.INVISIBLE else View.VISIBLE

            val color = if (item.isArrived) routeColor else planColor
            binding.divider.setBackgroundColor(color)

            // The goal uses the shared helper, so its arrival and prediction times follow the same
            // premium and visibility rules as the checkpoints.
            renderPassedOrPredictionTimeView(binding.footer, item.arrivedTimeSec, item.predictionTimeSec, item.isArrived)
        }
    }

    /**
     * Fixed after construction, because items is only filled during init.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Each Item stores its own view type, so RestPoint and CurrentPositionRestPoint can report
     * either their start or end type.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * getOrNull makes any out-of-range position count as not a header instead of throwing.
     */
    override fun isHeader(position: Int): Boolean = items.getOrNull(position) is Item.Header

    /**
     * Scans back to the nearest Header at or before the position. Any non-empty list starts with a
     * Header from addStart, so NO_POSITION comes back only for an empty list or a negative
     * position. For example, position 7 after a day header at 5 returns 5.
     */
    override fun getHeaderPositionForItem(position: Int): Int {
        for (pos in position downTo 0) {
            if (isHeader(pos)) {
                return pos
            }
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Creates a new, unrecycled holder on each call and renders it for the sticky header. The cast
     * throws if headerPosition is not a Header row.
     */
    override fun getHeaderLayout(headerPosition: Int): View {
        val item = items[headerPosition] as Item.Header
        return HeaderViewHolder(parentRecyclerView).apply {
            render(item)
        }.itemView
    }

    /**
     * Keeps the RecyclerView so getHeaderLayout has a parent to build header views with.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        parentRecyclerView = recyclerView
    }

    /**
     * Every VIEW_TYPE constant has a holder here. Both rest point types share one holder class,
     * which receives a RestPointType to tell them apart; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
        VIEW_TYPE_START -> StartViewHolder(parent)
        VIEW_TYPE_CURRENT_POSITION -> CurrentPositionViewHolder(parent)
        VIEW_TYPE_START_REST_POINT -> RestPointViewHolder(parent, RestPointType.Start)
        VIEW_TYPE_CURRENT_POSITION_START_REST_POINT -> CurrentPositionRestPointViewHolder(parent, RestPointType.Start)
        VIEW_TYPE_END_REST_POINT -> RestPointViewHolder(parent, RestPointType.End)
        VIEW_TYPE_CURRENT_POSITION_END_REST_POINT -> CurrentPositionRestPointViewHolder(parent, RestPointType.End)
        VIEW_TYPE_CHECK_POINT -> CheckPointViewHolder(parent)
        VIEW_TYPE_CHECK_POINT_WITH_REST -> CheckPointWithRestViewHolder(parent)
        VIEW_TYPE_CURRENT_POSITION_CHECK_POINT_WITH_REST -> CurrentPositionCheckPointWithRestViewHolder(parent)
        VIEW_TYPE_CURRENT_POSITION_CHECKPOINT -> CurrentPositionCheckpointViewHolder(parent)
        VIEW_TYPE_SECTION -> SectionViewHolder(parent)
        VIEW_TYPE_END -> EndViewHolder(parent)
        VIEW_TYPE_SPACE -> SpaceViewHolder(parent)
        else -> throw RuntimeException("Unknown viewType: $viewType")
    }

    /**
     * Each cast relies on the mapping in onCreateViewHolder matching the Item's viewType. For
     * example, a RestPoint built with type 5 or 7 always gets a RestPointViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.Header -> {
                (holder as HeaderViewHolder).render(item)
            }
            is Item.Start -> {
                (holder as StartViewHolder).render(item)
            }
            is Item.CurrentPosition -> {
                (holder as CurrentPositionViewHolder).render(item)
            }
            is Item.RestPoint -> {
                (holder as RestPointViewHolder).render(item)
            }
            is Item.CurrentPositionRestPoint -> {
                (holder as CurrentPositionRestPointViewHolder).render(item)
            }
            is Item.CheckPoint -> {
                (holder as CheckPointViewHolder).render(item)
            }
            is Item.CheckPointWithRest -> {
                (holder as CheckPointWithRestViewHolder).render(item)
            }
            is Item.CurrentPositionCheckPointWithRest -> {
                (holder as CurrentPositionCheckPointWithRestViewHolder).render(item)
            }
            is Item.Section -> {
                (holder as SectionViewHolder).render(item)
            }
            is Item.CurrentPositionCheckpoint -> {
                (holder as CurrentPositionCheckpointViewHolder).render(item)
            }
            is Item.End -> {
                (holder as EndViewHolder).render(item)
            }
            is Item.Space -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
        }
    }

    /**
     * Returns a position paired with a pixel offset. It looks for the first row of any
     * current-position kind. If a Header is one to three rows above it, that header is returned
     * with offset 0. Otherwise it returns two rows earlier with 93 dp for a moving CurrentPosition
     * row, or 117 dp for the other kinds. For example, [Header, Start, CurrentPosition] gives (0,
     * 0). With no current-position row, pos is -1, every getOrNull is null, and the result is (-3,
     * 117 dp in px).
     */
    fun getInitialScrollPositionWithOffset(): Pair<Int, Int> {
        val pos = items.indexOfFirst { it is Item.CurrentPosition || it is Item.CurrentPositionCheckpoint || it is Item.CurrentPositionCheckPointWithRest || it is Item.CurrentPositionRestPoint }
        return when {
            items.getOrNull(pos - 1) is Item.Header -> {
                pos - 1 to 0
            }
            items.getOrNull(pos - 2) is Item.Header -> {
                pos - 2 to 0
            }
            items.getOrNull(pos - 3) is Item.Header -> {
                pos - 3 to 0
            }
            items.getOrNull(pos) is Item.CurrentPosition -> {
                pos - 2 to DensityUtils.dpToPx(93)
            }
            else -> {
                pos - 2 to DensityUtils.dpToPx(117)
            }
        }
    }

    /**
     * Tells the shared rest point holders which connecting line to hide: above the point for
     * Start, below it for End.
     */
    enum class RestPointType {
        Start,
        End,
    }

    /**
     * View type ids; each must be distinct, because onCreateViewHolder chooses the holder from the
     * value alone.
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
     * Row model for items; every subclass passes one of the companion's view types to the base
     * constructor.
     */
    sealed class Item(val viewType: Int) {
        /**
         * Carries the whole Plan so the header holder can query the per-day totals, rest, distance
         * and climb for dayNumber.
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
         * timeSec is the duration in seconds of the leg currently being travelled, not a clock
         * time.
         */
        data class CurrentPosition(val timeSec: Int) : Item(VIEW_TYPE_CURRENT_POSITION)
        data class CheckPoint(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val predictionTimeSec: Int?,
            val name: String,
            val isArrived: Boolean
        ) : Item(VIEW_TYPE_CHECK_POINT)

        /**
         * stayTimeSec is added to planSec to show the planned departure.
         */
        data class CheckPointWithRest(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val predictionTimeSec: Int?,
            val stayTimeSec: Int,
            val name: String,
            val isArrived: Boolean
        ) : Item(VIEW_TYPE_CHECK_POINT_WITH_REST)

        /**
         * isBottom defaults to false.
         */
        data class CurrentPositionCheckPointWithRest(
            val planSec: Int,
            val stayTimeSec: Int,
            val arrivedTimeSec: Int?,
            val name: String,
            val isBottom: Boolean = false
        ) : Item(VIEW_TYPE_CURRENT_POSITION_CHECK_POINT_WITH_REST)

        data class Section(
            val timeSec: Int,
            val isArrived: Boolean,
            val isCurrentPosition: Boolean,
            val isPrevCurrentPosition: Boolean
        ) : Item(VIEW_TYPE_SECTION)

        /**
         * isTop and isBottom both default to false.
         */
        data class CurrentPositionCheckpoint(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val name: String,
            val isTop: Boolean = false,
            val isBottom: Boolean = false
        ) : Item(VIEW_TYPE_CURRENT_POSITION_CHECKPOINT)

        /**
         * A plain class rather than a data class; its viewType is passed in so one class can serve
         * both the start and end rest point layouts.
         */
        class RestPoint(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val predictionTimeSec: Int?,
            val name: String,
            val isArrived: Boolean,
            viewType: Int
        ) : Item(viewType)

        /**
         * Its viewType likewise selects the start or end current-position layout.
         */
        class CurrentPositionRestPoint(
            val planSec: Int,
            val arrivedTimeSec: Int?,
            val name: String,
            val isArrived: Boolean,
            viewType: Int
        ) : Item(viewType)

        /**
         * stayTime is in seconds, and a value of 0 hides the end-of-stay caption.
         */
        data class End(
            val planSec: Int,
            val stayTime: Int,
            val arrivedTimeSec: Int?,
            val predictionTimeSec: Int?,
            val name: String,
            val isArrived: Boolean
        ) : Item(VIEW_TYPE_END)

        // スペース
        data class Space(val heightDp: Int) : Item(VIEW_TYPE_SPACE)
    }
}
