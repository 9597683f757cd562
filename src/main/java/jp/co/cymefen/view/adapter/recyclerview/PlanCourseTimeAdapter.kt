/*
 * Shows a trip plan's course times as RecyclerView rows, built and edited through a
 * PlanCourseTimeBuilder. Each edit, whether from a row's menu, a dialog or a public method, first
 * changes the builder and then calls renderView. renderView replaces the items snapshot with the
 * builder's output for the current RenderMode and sends a DiffUtil result to the adapter. The
 * adapter must be attached to a RecyclerView before rendering in expanded mode or building a
 * sticky header, because those steps use parentRecyclerView. Day summary rows act as sticky
 * headers, and only in expanded mode.
 */
package jp.co.cymefen.view.adapter.recyclerview

import androidx.viewbinding.ViewBinding
import app.db2.DbLandmarkType
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.ui.listitem.PlanCourseSummaryModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.usecase.PlanCourseTimeBuilder
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment
import jp.co.cymefen.view.viewholder.CourseTimeActiveTimeViewHolder
import jp.co.cymefen.view.viewholder.CourseTimeViewHolder
import jp.co.cymefen.view.viewholder.CourseTimeWithRestViewHolder
import jp.co.cymefen.view.viewholder.CourseTimeWithoutLandmarkViewHolder
import jp.co.cymefen.view.viewholder.DayCourseSummaryViewHolder
import jp.co.cymefen.view.viewholder.PlanAllClearAndReverseButtonViewHolder
import jp.co.cymefen.view.viewholder.PlanCourseTimeMultiplierButtonViewHolder
import jp.co.cymefen.view.viewholder.PlanSetStartTimeViewHolder
import jp.co.cymefen.view.viewholder.PlanTotalCourseSummaryViewHolder
import jp.co.cymefen.view.viewholder.PointsBetweenViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import model.DayCourseSummary

/**
 * Every callback is optional and is skipped when null. onCourseTimeChanged runs after most edits
 * that change the plan. onSetStartTimeClicked receives the day index, hour and minute that a
 * start-time row picked.
 */
class PlanCourseTimeAdapter(
    private val context: Context,
    private val dbLandmarkTypes: List<DbLandmarkType>,
    private val planCourseTimeUseCase: PlanCourseTimeBuilder,
    private val onCourseTimeChanged: (() -> Unit)? = null,
    private val onCourseTimeBetweenClicked: (() -> Unit)? = null,
    private val onAllClearClicked: (() -> Unit)? = null,
    private val onReverseClicked: (() -> Unit)? = null,
    private val onMultiplierClicked: (() -> Unit)? = null,
    private val onSetStartTimeClicked: ((Int, Int, Int) -> Unit)? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.StickyHeaderAdaptor {

    /**
     * Passed straight to the builder's getItems. COLLAPSED also turns off sticky headers in
     * getHeaderPositionForItem.
     */
    enum class RenderMode {
        COLLAPSED,
        EXPANDED
    }

    private lateinit var parentRecyclerView: RecyclerView
    /**
     * Holds the row models the adapter currently shows. renderView rebuilds it in place, and every
     * bind and header lookup indexes into it.
     */
    private val items: MutableList<PlanCourseSummaryModels> = mutableListOf()

    private var currentRenderMode: RenderMode = RenderMode.COLLAPSED

    /**
     * View operations
     */
    fun renderCollapsedView() {
        currentRenderMode = RenderMode.COLLAPSED
        renderView()
    }

    fun renderExpandedView() {
        currentRenderMode = RenderMode.EXPANDED
        renderView()
        // Runs after renderView has dispatched its updates, so itemCount already counts the
        // expanded rows.
        parentRecyclerView.scrollToPosition(itemCount - 1)
    }

    fun redraw() {
        // The builder's cache is cleared before the rows are rebuilt, so the following getItems
        // call runs after the clear.
        planCourseTimeUseCase.clearCache()
        renderView()
    }

    /**
     * Logically renders the view again.
     */
    private fun renderView() {
        if (currentRenderMode == RenderMode.EXPANDED) {
            // Done before the rows change, so the decoration's cached header view is not reused
            // for a list that no longer matches it.
            invalidateStickyHeader()
        }

        // Copied before clear() because DiffUtil needs the old rows. Without the copy, oldItems
        // and items would be the same emptied and refilled list, and the diff would report no
        // changes.
        val oldItems = items.toList()
        items.clear()
        items.addAll(planCourseTimeUseCase.getItems(currentRenderMode))
        // calculateDiff runs synchronously on the calling thread, so a long item list costs time
        // on every edit.
        val diff = DiffUtil.calculateDiff(CourseItemDiffUtil(oldItems, items))
        // Sends fine-grained insert, remove, move and change notifications, so only rows that
        // differ are rebound.
        diff.dispatchUpdatesTo(this)

        printPlanCourseItemsForDebug()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Both 8 and 103 create a SpaceViewHolder. Every unlisted view type, including 2, 3, 5 and 6,
     * falls through to CourseTimeViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<out ViewBinding> {
        return when (viewType) {
            0 -> DayCourseSummaryViewHolder(parent)
            1 -> CourseTimeActiveTimeViewHolder(parent)
            7 -> CourseTimeWithoutLandmarkViewHolder(parent)
            4 -> CourseTimeWithRestViewHolder(parent)
            8 -> SpaceViewHolder(parent)
            9 -> PlanTotalCourseSummaryViewHolder(parent)
            10 -> PlanAllClearAndReverseButtonViewHolder(parent)
            11 -> PlanCourseTimeMultiplierButtonViewHolder(parent)
            101 -> PlanSetStartTimeViewHolder(parent)
            102 -> PointsBetweenViewHolder(parent)
            103 -> SpaceViewHolder(parent)
            else -> CourseTimeViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class that onCreateViewHolder built for the same
        // view type. Type 103 has no branch, so its space row is never bound.
        when (this.getItemViewType(position)) {
            // Day summary
            0 -> {
                // getCourseTime casts to PlanCourseTime, so a row with view type 0 has to be a
                // PlanCourseTime.
                val summary = getCourseTime(position)
                (holder as DayCourseSummaryViewHolder).render(
                    summary.day,
                    summary.duration,
                    summary.stayTime,
                    dayCourseSummary(summary.day),
                    planCourseTimeUseCase.isEditable()
                )
            }
            // Active time
            1 -> {
                val item = getCourseTime(position)
                (holder as CourseTimeActiveTimeViewHolder).render(item.duration.toLong())
            }
            // Groups every row type built on a course time or start time. The inner when picks the
            // holder, and 2, 3, 5 and 6 share the generic CourseTimeViewHolder branch.
            7, 4, 101, 2, 3, 5, 6 -> {
                when (getItemViewType(position)) {
                    // Course time without landmark
                    7 -> {
                        (holder as CourseTimeWithoutLandmarkViewHolder).render(
                            courseTime = getCourseTime(position),
                            { removeLastCourseTime() }
                        )
                    }
                    // Course time with rest
                    4 -> {
                        (holder as CourseTimeWithRestViewHolder).render(
                            dbLandmarkTypes = dbLandmarkTypes,
                            courseTime = getCourseTime(position),
                            planCourseTimeUseCase.isEditable(),
                            { removeLastCourseTime() },
                            { item -> showItemMenuDialog(item) }
                        )
                    }
                    // Start time
                    101 -> {
                        // Reads the holder's current adapter position instead of the bind-time
                        // position. The click closure below uses the same value, so it still finds
                        // the right row after earlier rows move.
                        val item = items[holder.absoluteAdapterPosition] as PlanCourseSummaryModels.PlanStartTime
                        (holder as PlanSetStartTimeViewHolder).render(item, planCourseTimeUseCase.isEditable()) { hour, minute ->

                            // Get the day index of the clicked item.
                            // 0 if the clicked item is the last one
                            val startTimeItemIndex =
                                if (holder.absoluteAdapterPosition != items.lastIndex)
                                    // drop keeps the start-time row itself, but that row is a
                                    // PlanStartTime, so the match is the first PlanCourseTime
                                    // after it. That row's day is the day whose start time is
                                    // being set.
                                    items.drop(holder.absoluteAdapterPosition).firstOrNull { it is PlanCourseSummaryModels.PlanCourseTime }
                                else
                                    null
                            // A start-time row in the last position has no following course time,
                            // so it maps to day 0. For example, in a list whose only row is a
                            // start time, the day passed on is 0.
                            val dayIndex = if (holder.absoluteAdapterPosition == items.lastIndex)
                                0
                            else
                                (startTimeItemIndex as? PlanCourseSummaryModels.PlanCourseTime)?.day

                            // If no PlanCourseTime follows a start-time row that is not last,
                            // dayIndex is null and the click is dropped.
                            if (dayIndex != null)
                                onSetStartTimeClicked?.invoke(dayIndex, hour, minute)
                        }
                    }
                    else -> {
                        // A course row counts as first when the row before it is a start time, a
                        // day summary or a space. getOrNull turns position 0 into a null lookup,
                        // which gives false.
                        val isPreviousItemPlanStartTime = items.getOrNull(position - 1)?.viewType == 101
                        val isPreviousItemDaySummary = items.getOrNull(position - 1)?.viewType == 0
                        val isPreviousItemSpace = items.getOrNull(position - 1)?.viewType == 8
                        val isFirstItem = isPreviousItemPlanStartTime || isPreviousItemDaySummary || isPreviousItemSpace
                        val isNextItemMultiplierButton = items.getOrNull(position + 1)?.viewType == 11
                        val isNextItemDaySummary = items.getOrNull(position + 1)?.viewType == 0
                        val isNextItemSpace = items.getOrNull(position + 1)?.viewType == 8
                        // For rows [DaySummary, type 2, type 3, Space], position 1 is first and
                        // not last, and position 2 is last because a space follows it.
                        val isLastItem = position == items.lastIndex || isNextItemDaySummary || isNextItemMultiplierButton || isNextItemSpace

                        (holder as CourseTimeViewHolder).render(
                            dbLandmarkTypes = dbLandmarkTypes,
                            courseTime = getCourseTime(position),
                            isFirstItem,
                            isLastItem,
                            planCourseTimeUseCase.isEditable(),
                            { removeLastCourseTime() },
                            { item -> showItemMenuDialog(item) }
                        )
                    }
                }
            }
            // Space
            8 -> {
                (items[position] as? PlanCourseSummaryModels.SpaceItem)?.let {
                    (holder as SpaceViewHolder).render(it.size)
                }
            }
            // Total course summary
            9 -> {
                (items[position] as? PlanCourseSummaryModels.PlanCourseSummaryItem)?.let {
                    (holder as PlanTotalCourseSummaryViewHolder).render(it)
                }
            }
            // All clear and reverse buttons
            10 -> {
                (holder as PlanAllClearAndReverseButtonViewHolder).render(onAllClearClicked, onReverseClicked)
            }
            // Multiplier button
            11 -> {
                (items[position] as? PlanCourseSummaryModels.MultiplierButtonItem)?.let {
                    (holder as PlanCourseTimeMultiplierButtonViewHolder).render(it.multiplier, onMultiplierClicked)
                }
            }
            // Points between button
            102 -> {
                // Two less than the builder's last-day stay count, so 5 stays shows 3. Because 102
                // rows always compare as changed in the diff, this count is recomputed on every
                // render.
                val landmarkCount = planCourseTimeUseCase.countLastDayStays() - 2
                (holder as PointsBetweenViewHolder).render(landmarkCount, onCourseTimeBetweenClicked)
            }
            else -> {}
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Saved for sticky-header invalidation, scrolling and header view creation. The lateinit
        // field is unset until this runs.
        parentRecyclerView = recyclerView
    }

    /**
     * Marks/Unmarks a landmark as a campsite.
     */
    private fun markAsCampsite(courseTime: PlanCourseSummaryModels.PlanCourseTime) {
        // Here the change callback fires before renderView, while removeLastCourseTime renders
        // first and notifies afterwards.
        planCourseTimeUseCase.splitCourseTime(courseTime.itemId)
        onCourseTimeChanged?.invoke()
        renderView()
    }

    private fun unmarkAsCampsite(courseTime: PlanCourseSummaryModels.PlanCourseTime) {
        planCourseTimeUseCase.removeCourseTime(courseTime.itemId)
        onCourseTimeChanged?.invoke()
        renderView()
    }

    /**
     * Updates the break time of given id.
     */
    private fun updateBreakTime(courseTime: PlanCourseSummaryModels.PlanCourseTime, breakTime: Int) {
        // breakTime is the number of minutes typed in showBreakTimeDialog and goes unchanged to
        // setStayMinutes.
        planCourseTimeUseCase.setStayMinutes(courseTime.itemId, breakTime)
        renderView()
    }

    /**
     * Sticky header implementation
     */
    override fun isHeader(position: Int): Boolean {
        return items[position].viewType == 0
    }

    override fun getHeaderPositionForItem(position: Int): Int {
        // Returning NO_POSITION in collapsed mode means no sticky header is drawn.
        if (currentRenderMode == RenderMode.COLLAPSED)
            return RecyclerView.NO_POSITION

        // Walks back from the given row to the nearest day summary, including the row itself. For
        // example, position 5 with a header at 3 returns 3, and rows before any header return
        // NO_POSITION.
        for (i in position downTo 0) {
            if (isHeader(i))
                return i
        }
        return RecyclerView.NO_POSITION
    }

    override fun getHeaderLayout(position: Int): View {
        // Header positions come from isHeader, so they are view type 0 rows, and this cast needs
        // those rows to be PlanCourseTime.
        val course = items[position] as PlanCourseSummaryModels.PlanCourseTime
        val dayStats = dayCourseSummary(course.day)

        // Create a new view for the header
        val holder = DayCourseSummaryViewHolder(parentRecyclerView)
        // Every call builds a new holder with parentRecyclerView as its parent, filled with the
        // same values onBindViewHolder uses for a day summary row.
        holder.render(
            course.day,
            course.duration,
            course.stayTime,
            dayStats,
            planCourseTimeUseCase.isEditable()
        )
        return holder.itemView
    }

    private fun invalidateStickyHeader() {
        // Only the decoration at index 0 is checked, so a StickyHeaderDecoration added at any
        // other index is never invalidated.
        if (parentRecyclerView.itemDecorationCount != 0) {
            val decor = parentRecyclerView.getItemDecorationAt(0)
            if (decor is StickyHeaderDecoration) {
                decor.invalidateHeaderCache()
            }
        }
    }

    /**
     * Removals and undo
     */
    private fun removeLastCourseTime() {
        // Any row's remove action undoes the builder's last step, whichever row the action came
        // from.
        planCourseTimeUseCase.undo()
        renderView()
        onCourseTimeChanged?.invoke()
    }

    /**
     * Getters
     */
    private fun getCourseTime(position: Int) = items[position] as PlanCourseSummaryModels.PlanCourseTime

    /**
     * Converts the three values of getDayStats to Double and passes them to DayCourseSummary in
     * the order first, second, third.
     */
    private fun dayCourseSummary(day: Int) = planCourseTimeUseCase.getDayStats(day)
        .let { DayCourseSummary(it.first.toDouble(), it.second.toDouble(), it.third.toDouble()) }

    /**
     * Set start time
     */
    fun updateStartTime(dayIndex: Int, hour: Int, minute: Int) {
        // Converts to seconds since midnight. For example, 7:30 gives 7*3600 + 30*60 = 27000.
        val startTime = hour * 3600 + minute * 60
        planCourseTimeUseCase.shiftDayTimes(dayIndex, startTime)
        renderView()
    }

    fun updateCourseTimeMultiplier(multiplier: Double) {
        planCourseTimeUseCase.setCourseTimeMultiplier(multiplier)
        renderView()
        onCourseTimeChanged?.invoke()
    }

    /**
     * Clear all course time items and reset to default state.
     */
    fun clearAllCourseTimes() {
        // Clears the builder and notifies the listener, leaving whatever default items the builder
        // produces when empty.
        planCourseTimeUseCase.clear()
        renderView()
        onCourseTimeChanged?.invoke()
    }

    /**
     * Resetters
     */
    fun resetCheckpoints(checkpoints: List<Checkpoint>) {
        // Clearing first makes this a replacement, unlike addCheckpoints, which adds to the
        // current plan.
        planCourseTimeUseCase.clear()
        planCourseTimeUseCase.setCheckpoints(checkpoints)
        renderView()
        onCourseTimeChanged?.invoke()
    }

    fun addCheckpoints(checkpoints: List<Checkpoint>) {
        planCourseTimeUseCase.addCheckpoints(checkpoints)
        renderView()
        onCourseTimeChanged?.invoke()
    }

    private fun printPlanCourseItemsForDebug() {}

    /**
     * Shows a dialog that allows user to mark/unmark a checkpoint as campsite
     */
    private fun showItemMenuDialog(courseTime: PlanCourseSummaryModels.PlanCourseTime) {
        // The bottom sheet needs supportFragmentManager, so any other Context shows no menu.
        if (context !is AppCompatActivity) return

        val menuDialog = SelectableBottomSheetDialogFragment()
        (courseTime.node as? CheckpointNode.LandmarkNode)?.landmark?.name?.let { menuDialog.title = it }

        // Rows of type 5 get the unmark-campsite action and no break-time action. All other rows
        // get break time and mark-as-campsite.
        if (courseTime.type != 5)
            menuDialog.addItem(context.getString(ResourceIds.breakTime)) { showBreakTimeDialog(courseTime) }

        if (courseTime.type == 5)
            menuDialog.addItem(context.getString(ResourceIds.unmarkCampsite)) { unmarkAsCampsite(courseTime) }
        else
            menuDialog.addItem(context.getString(ResourceIds.markAsCampsite)) { markAsCampsite(courseTime) }

        // Passes the whole row model, not just its itemId, to removeUntil. The listener is
        // notified before the rows are rebuilt.
        menuDialog.addItem(context.getString(ResourceIds.removeUntilHere)) {
            planCourseTimeUseCase.removeUntil(courseTime)
            onCourseTimeChanged?.invoke()
            renderView()
        }

        menuDialog.show(context.supportFragmentManager, null)
    }

    /**
     * Shows dialog for user to set break time
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showBreakTimeDialog(courseTime: PlanCourseSummaryModels.PlanCourseTime) {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(ResourceIdsPrimary.dialogBreakTime, null)
        val editText = layout.findViewById<EditText>(ViewIds.breakTimeEditText)

        // stayTime is divided by 60 to show whole minutes. 900 gives "15", while anything under 60
        // leaves the field empty.
        if (courseTime.stayTime / 60 > 0)
            editText.setText((courseTime.stayTime / 60).toString())

        KeyboardHelper.showKeyboard(editText)

        MaterialDialog(context)
            .apply {
                title(ResourceIds.breakTime)
                // Sets the layout inflated above with a null root as the dialog body, which gives
                // the editText reference to the OK handler.
                customView(null, layout)
                negativeButton(ResourceIds.cancel)
                positiveButton(ResourceIds.ok) {
                    try {
                        // Empty or non-numeric input makes toInt throw. The catch swallows it, so
                        // the dialog closes and the break time stays as it was.
                        val breakTime = editText.text.toString().toInt()
                        updateBreakTime(courseTime, breakTime)
                    } catch (ex: Exception) {}
                }
            }.show()
    }

    /**
     * Inner class, so it keeps a reference to the adapter. It compares the two snapshots passed in
     * by renderView.
     */
    private inner class CourseItemDiffUtil(
        private val oldList: List<PlanCourseSummaryModels>,
        private val newList: List<PlanCourseSummaryModels>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Course times match by itemId and start times by startSeconds. Any other pair is never
         * the same item, so spaces, buttons and summaries are removed and reinserted on every
         * render.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return when {
                old is PlanCourseSummaryModels.PlanCourseTime && new is PlanCourseSummaryModels.PlanCourseTime -> old.itemId == new.itemId
                else -> old is PlanCourseSummaryModels.PlanStartTime && new is PlanCourseSummaryModels.PlanStartTime && old.startSeconds == new.startSeconds
            }
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted. A false result rebinds
         * the row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]

            // Different type of item
            if (old.viewType != new.viewType)
                // A row whose id matched but whose view type changed, for example after being
                // marked as a campsite, must be rebound with its new layout.
                return false

            return when (old.viewType) {
                // Points between button
                102 -> {
                    // Always reinflate
                    false
                }

                // Space
                103 -> {
                    true
                }

                // Start time
                101 -> {
                    (old as PlanCourseSummaryModels.PlanStartTime).startSeconds == (new as PlanCourseSummaryModels.PlanStartTime).startSeconds
                }
                else -> {
                    val o = old as PlanCourseSummaryModels.PlanCourseTime
                    val n = new as PlanCourseSummaryModels.PlanCourseTime
                    // Relies on the row model's equals. Any difference it reports makes DiffUtil
                    // rebind the row, and an unchanged row keeps its current view.
                    o == n
                }
            }
        }
    }

    /** A course-time row that names its view type, as view.model.PlanCourseTime does. */
    interface PlanCourseItemType {
        val itemType: Int
    }
}
