/*
 * Builds the rows of a map settings sheet as a flat list of Item values in the constructor and
 * shows them in a RecyclerView, with one view holder class per view type. Each Item carries its
 * own view type and a span size of 1 or 3, which getItemViewType and getSpanSize read back by
 * position. Row holders flip state stored in the items themselves and report each change through
 * the optional Callback. The update methods let the owner change the selected course, downloaded
 * track or plan and then rebind the whole list. The item list is filled only in init and shrinks
 * only when updateOtherTrack drops a Downloaded row whose list became empty.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.R
import Q5.DbLayer
import Q5.DbModelCourse
import Q5.DbOtherActivity
import R5.ItemCourseBinding
import R5.ItemDividerBinding
import R5.ItemLayerSettingBinding
import R5.ItemTitleBinding
import W5.DisplayUtils
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import d6.Dimens
import d6.setLeftMargin
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder

/**
 * The constructor arguments are read only while init builds the item list; context is not kept, so
 * rows later take their context from their own views.
 */
class LayerSettingBottomSheetAdapter(
    context: Context,
    dbLayers: List<DbLayer>,
    arrivalTimePredictionEnabled: Boolean,
    memoVisibility: MemoVisibility,
    dbOtherActivities: List<DbOtherActivity>,
    otherTrackId: Long,
    dbModelCourses: List<DbModelCourse>,
    currentCourseId: Long,
    futurePlans: List<Plan>,
    planId: Long,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * onCreateViewHolder picks a holder by these values and onBindViewHolder casts it by Item
     * subtype, so each subtype's constant must stay unique and map to the matching holder.
     */
    companion object {
        private const val VIEW_TYPE_LAYER = 0
        private const val VIEW_TYPE_SPACE = 1
        private const val VIEW_TYPE_DIVIDER = 2
        private const val VIEW_TYPE_TITLE = 3
        private const val VIEW_TYPE_ARRIVAL_TIME_PREDICTION = 4
        private const val VIEW_TYPE_FIELD_MEMO = 5
        private const val VIEW_TYPE_DOWNLOADED = 6
        private const val VIEW_TYPE_MODEL_COURSE = 7
        private const val VIEW_TYPE_PLAN = 8

        /**
         * Shared by the downloaded, model course and plan rows to set the title, its colour and
         * the button label in one step.
         */
        fun setSettingCourseText(titleTextView: TextView, button: Button, title: String, @ColorInt color: Int, buttonTitle: String) {
            titleTextView.text = title
            titleTextView.setTextColor(color)
            button.text = buttonTitle
        }
    }

    /**
     * Clicks are reported after the row has already changed its own item, so each argument is the
     * new state, not the old one.
     */
    interface Callback {
        fun onClickLayer(layerId: Long, enable: Boolean)
        fun onClickArrivalTimePrediction(enable: Boolean)
        fun onClickFieldMemo(memoVisibility: MemoVisibility)
        fun onClickDownloaded(otherTrackId: Long)
        fun onClickModelCourse(modelCourseId: Long)
        fun onClickPlan(futurePlans: List<Plan>, planId: Long)
        fun onClickHelp(helpType: HelpType)
    }

    /**
     * When null, taps still flip the row's stored state and redraw it, but nothing outside the
     * adapter is told.
     */
    var callback: Callback? = null
    private val items: MutableList<Item> = mutableListOf()
    /**
     * Left margin that centres the 75 dp image inside one third of the screen width, less 48 dp;
     * set once in init and applied by the three course-style rows.
     */
    private val imageLeftMarginPx: Int

    init {
        val screenSize = DisplayUtils.screenSize(context)
        // Example: with a 1080 px screen, dpToPx(48) = 144 and dpToPx(75) = 225, the tab is (1080
        // - 144) / 3 = 312 px and the margin is (312 - 225) / 2 = 43 px after integer division.
        val tabWidthPx = (screenSize.x - Dimens.dpToPx(48)) / 3
        val imageWidthPx = Dimens.dpToPx(75)
        imageLeftMarginPx = (tabWidthPx - imageWidthPx) / 2

        // The layer section, its title and its spacer appear only when there are layers; the
        // divider below is added either way, so without layers the list starts with a divider.
        if (dbLayers.isNotEmpty()) {
            items.add(Item.Title(context.getString(R.string.layer_setting_title), HelpType.MAP_INFO))
            dbLayers.sortedBy { it.sortOrder }.forEach {
                // Missing fields fall back to id 0, an empty name and hidden, so a layer with a
                // null display flag starts switched off.
                items.add(Item.Layer(it.id ?: 0, it.name ?: "", it.display ?: false))
            }
            items.add(Item.Space(16))
        }

        items.add(Item.Divider)

        items.add(Item.Title(context.getString(R.string.arrival_time_prediction), HelpType.ARRIVAL_TIME_PREDICTION))
        items.add(Item.ArrivalTimePrediction(arrivalTimePredictionEnabled))
        items.add(Item.Space(16))

        items.add(Item.Divider)

        items.add(Item.Title(context.getString(R.string.field_memo), HelpType.FIELD_MEMO))
        // Both field memo rows get the same MemoVisibility reference, so a tap on one row changes
        // the object the other row reads too.
        items.add(Item.FieldMemo(FieldMemoType.CAUTION, context.getString(R.string.field_memo_caution), memoVisibility))
        items.add(Item.FieldMemo(FieldMemoType.DISCOVERY, context.getString(R.string.field_memo_discovery), memoVisibility))
        items.add(Item.Space(16))

        // Each of these full-width sections is added only when its list has entries;
        // updateModelCourse, updateOtherTrack and updatePlan do nothing when their section is
        // absent.
        if (dbOtherActivities.isNotEmpty()) {
            items.add(Item.Downloaded(dbOtherActivities, otherTrackId))
        }
        if (dbModelCourses.isNotEmpty()) {
            items.add(Item.ModelCourse(dbModelCourses, currentCourseId))
        }
        if (futurePlans.isNotEmpty()) {
            items.add(Item.Plan(futurePlans, planId))
        }

        // Trailing 40 dp spacer, always the last item.
        items.add(Item.Space(40))
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Returns 1 for layer, arrival time prediction and field memo rows and 3 for every other row.
     */
    fun getSpanSize(position: Int): Int = items[position].spanSize

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Divider has no branch because its holder shows a fixed layout with nothing to bind.
        when {
            item is Item.Layer -> {
                (holder as LayerViewHolder).render(item)
            }
            item is Item.Space -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
            item is Item.Title -> {
                (holder as TitleViewHolder).render(item)
            }
            item is Item.ArrivalTimePrediction -> {
                (holder as ArrivalTimePredictionViewHolder).render(item)
            }
            item is Item.FieldMemo -> {
                (holder as FieldMemoViewHolder).render(item)
            }
            item is Item.Downloaded -> {
                (holder as DownloadedViewHolder).render(item)
            }
            item is Item.ModelCourse -> {
                (holder as ModelCourseViewHolder).render(item)
            }
            item is Item.Plan -> {
                (holder as PlanViewHolder).render(item)
            }
        }
    }

    /**
     * An unknown view type throws at once instead of returning a holder that onBindViewHolder
     * would later cast wrongly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LAYER -> LayerViewHolder(parent)
            VIEW_TYPE_SPACE -> SpaceViewHolder(parent)
            VIEW_TYPE_DIVIDER -> DividerViewHolder(parent)
            VIEW_TYPE_TITLE -> TitleViewHolder(parent)
            VIEW_TYPE_ARRIVAL_TIME_PREDICTION -> ArrivalTimePredictionViewHolder(parent)
            VIEW_TYPE_FIELD_MEMO -> FieldMemoViewHolder(parent)
            VIEW_TYPE_DOWNLOADED -> DownloadedViewHolder(parent)
            VIEW_TYPE_MODEL_COURSE -> ModelCourseViewHolder(parent)
            VIEW_TYPE_PLAN -> PlanViewHolder(parent)
            else -> throw RuntimeException("unknown viewType: $viewType")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateModelCourse(courseId: Long) {
        // The first ModelCourse item is changed in place and the whole list is rebound; with no
        // such item the method returns without a refresh.
        val item: Item = (items.firstOrNull { it is Item.ModelCourse }) ?: return
        if (item is Item.ModelCourse) {
            item.currentCourseId = courseId
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOtherTrack(dbOtherActivities: List<DbOtherActivity>, activityId: Long) {
        // The Downloaded item is replaced in place with the new list and selected activity id.
        val item: Item = (items.firstOrNull { it is Item.Downloaded }) ?: return
        if (item is Item.Downloaded) {
            item.dbOtherActivities = dbOtherActivities
            item.otherTrackId = activityId

            // An empty list removes the row, which shifts later positions, so a full refresh
            // follows; once removed, later calls find no row and return early.
            if (item.dbOtherActivities.isEmpty()) {
                items.remove(item)
            }
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePlan(plan: Plan?) {
        val item: Item = (items.firstOrNull { it is Item.Plan }) ?: return
        if (item is Item.Plan) {
            // A null plan becomes id 0, so the row shows the not-selected state unless some plan
            // has id 0.
            item.planId = plan?.id ?: 0
            notifyDataSetChanged()
        }
    }

    /**
     * viewType and spanSize are fixed per subtype, so getItemViewType and getSpanSize need no type
     * checks.
     */
    sealed class Item(val viewType: Int, val spanSize: Int) {
        /**
         * display is a var so LayerViewHolder can flip it in place and the new state survives
         * rebinding.
         */
        data class Layer(val layerId: Long, val name: String, var display: Boolean): Item(VIEW_TYPE_LAYER, 1)
        data class Space(val heightDp: Int): Item(VIEW_TYPE_SPACE, 3)
        data object Divider: Item(VIEW_TYPE_DIVIDER, 3)
        data class Title(val title: String, val helpType: HelpType): Item(VIEW_TYPE_TITLE, 3)
        data class ArrivalTimePrediction(var enable: Boolean): Item(VIEW_TYPE_ARRIVAL_TIME_PREDICTION, 1)
        data class FieldMemo(val type: FieldMemoType, val title: String, val memoVisibility: MemoVisibility): Item(VIEW_TYPE_FIELD_MEMO, 1)
        data class Downloaded(var dbOtherActivities: List<DbOtherActivity>, var otherTrackId: Long): Item(VIEW_TYPE_DOWNLOADED, 3)
        data class ModelCourse(val dbModelCourses: List<DbModelCourse>, var currentCourseId: Long): Item(VIEW_TYPE_MODEL_COURSE, 3)
        /**
         * The domain Plan type is written in full because inside Item the name Plan means this
         * subclass.
         */
        data class Plan(val futurePlans: List<jp.co.cymefen.domain.entity.Plan>, var planId: Long): Item(VIEW_TYPE_PLAN, 3)
    }

    enum class HelpType {
        MAP_INFO,
        ARRIVAL_TIME_PREDICTION,
        FIELD_MEMO,
        DOWNLOADED,
        MODEL_COURSE,
        PLAN,
    }

    enum class FieldMemoType {
        CAUTION,
        DISCOVERY,
    }

    inner class LayerViewHolder(parent: ViewGroup): BindingHolder<ItemLayerSettingBinding>(parent, R.layout.item_layer_setting) {
        fun render(item: Item.Layer) {
            update(item)

            // The listener is set again on each bind so it always holds the item now shown in this
            // recycled holder.
            binding.container.setOnClickListener {
                item.display = !item.display
                update(item)
                callback?.onClickLayer(item.layerId, item.display)
            }
        }

        private fun update(layer: Item.Layer) {
            // Example: a layer with id 7 named "Roads" shows "Ro" as short text; ids 35, 2 and 101
            // have their own drawables and show none, nor does a one-character name.
            val needShortText = layer.name.length >= 2 && isNeedShortText(layer.layerId)
            if (needShortText) {
                binding.shortTextView.text = layer.name.subSequence(0, 2)
            }
            binding.shortTextView.visibility = if (needShortText) View.VISIBLE else View.GONE

            if (layer.layerId == 35L) {
                binding.iconImageView.setImageResource(R.drawable.ic_layer_35)
            } else if (layer.layerId == 2L) {
                binding.iconImageView.setImageResource(R.drawable.ic_layer_2)
            } else if (layer.layerId == 101L) {
                binding.iconImageView.setImageResource(R.drawable.ic_layer_101)
            } else {
                binding.iconImageView.setImageResource(R.drawable.ic_layer_default)
            }

            binding.titleTextView.text = layer.name

            // Short text, icon and title are already set at this point; only the active and
            // inactive colour and frame step depends on the context.
            val context = binding.root.context ?: return

            val isEnable = layer.display
            val color = if (isEnable) context.getColor(R.color.active) else context.getColor(R.color.inactive)
            binding.titleTextView.setTextColor(color)
            // The grey frame marks a hidden layer and the blue frame a shown one; exactly one of
            // the two is visible.
            binding.greyFrame.visibility = if (isEnable) View.GONE else View.VISIBLE
            binding.blueFrame.visibility = if (isEnable) View.VISIBLE else View.GONE
        }

        /**
         * Must list the same ids that update gives their own icon, or a layer would show both an
         * icon and short text.
         */
        private fun isNeedShortText(layerId: Long): Boolean {
            return when (layerId) {
                // Layers with their own icon get no short text
                35L, 2L, 101L -> false
                else -> true
            }
        }
    }

    /**
     * Shows the divider layout as is; no render method, because the divider carries no data.
     */
    inner class DividerViewHolder(parent: ViewGroup): BindingHolder<ItemDividerBinding>(parent, R.layout.item_divider)

    inner class TitleViewHolder(parent: ViewGroup): BindingHolder<ItemTitleBinding>(parent, R.layout.item_title) {
        fun render(item: Item.Title) {
            binding.titleTextView.text = item.title

            // Tapping a section title asks the callback for help on that section's HelpType.
            binding.container.setOnClickListener {
                callback?.onClickHelp(item.helpType)
            }
        }
    }

    /**
     * Reuses the layer row layout; the title and icon come from fixed resources, not from the
     * item.
     */
    inner class ArrivalTimePredictionViewHolder(parent: ViewGroup): BindingHolder<ItemLayerSettingBinding>(parent, R.layout.item_layer_setting) {
        fun render(item: Item.ArrivalTimePrediction) {
            update(item)

            binding.container.setOnClickListener {
                // Unlike the layer row, the callback is told before the row redraws, though both
                // read the same flipped value.
                item.enable = !item.enable
                callback?.onClickArrivalTimePrediction(item.enable)
                update(item)
            }
        }

        fun update(item: Item.ArrivalTimePrediction) {
            val context = binding.root.context ?: return

            binding.titleTextView.text = context.getString(R.string.arrival_time_prediction)
            binding.iconImageView.setImageResource(R.drawable.ic_arrival_time_prediction)

            val isEnable = item.enable
            val color = if (isEnable) context.getColor(R.color.active) else context.getColor(R.color.inactive)
            binding.titleTextView.setTextColor(color)
            binding.greyFrame.visibility = if (isEnable) View.GONE else View.VISIBLE
            binding.blueFrame.visibility = if (isEnable) View.VISIBLE else View.GONE
        }
    }

    inner class FieldMemoViewHolder(parent: ViewGroup): BindingHolder<ItemLayerSettingBinding>(parent, R.layout.item_layer_setting) {
        fun render(item: Item.FieldMemo) {
            update(item)

            // Flips only the flag for this row's type on the shared MemoVisibility, then
            // recomputes enabled from both flags.
            binding.container.setOnClickListener {
                when (item.type) {
                    FieldMemoType.CAUTION -> {
                        item.memoVisibility.caution = !item.memoVisibility.caution
                    }
                    FieldMemoType.DISCOVERY -> {
                        item.memoVisibility.discovery = !item.memoVisibility.discovery
                    }
                }
                // Example: caution true and discovery false, a tap on caution makes both false, so
                // enabled becomes false; a later tap on discovery sets it back to true.
                item.memoVisibility.enabled = item.memoVisibility.caution || item.memoVisibility.discovery
                update(item)
                callback?.onClickFieldMemo(item.memoVisibility)
            }
        }

        fun update(item: Item.FieldMemo) {
            when (item.type) {
                FieldMemoType.CAUTION -> binding.iconImageView.setImageResource(R.drawable.ic_caution)
                FieldMemoType.DISCOVERY -> binding.iconImageView.setImageResource(R.drawable.ic_discovery)
            }
            binding.titleTextView.text = item.title

            val context = binding.root.context ?: return

            val isEnable = when (item.type) {
                FieldMemoType.CAUTION -> item.memoVisibility.caution
                FieldMemoType.DISCOVERY -> item.memoVisibility.discovery
            }
            val color = if (isEnable) context.getColor(R.color.active) else context.getColor(R.color.inactive)
            binding.titleTextView.setTextColor(color)
            binding.greyFrame.visibility = if (isEnable) View.GONE else View.VISIBLE
            binding.blueFrame.visibility = if (isEnable) View.VISIBLE else View.GONE
        }
    }

    /**
     * Renders the downloaded-track card; the header, image and help target are what set it apart
     * from the model course and plan cards.
     */
    inner class DownloadedViewHolder(parent: ViewGroup): BindingHolder<ItemCourseBinding>(parent, R.layout.item_course) {
        fun render(item: Item.Downloaded) {
            val context = binding.titleTextView.context ?: return

            binding.headerTextView.setText(R.string.downloaded_title)

            // The activity counts as selected when its activityId equals otherTrackId; with no
            // match the card shows the not-selected text, inactive colour and select hint.
            val activity = item.dbOtherActivities.firstOrNull { it.activityId == item.otherTrackId }

            val itemContent: Triple<String?, Int, String> = if (activity == null) {
                Triple(context.getString(R.string.not_selected), context.getColor(R.color.inactive), context.getString(R.string.select_hint))
            } else {
                // The activity name may be null, which becomes an empty title below.
                Triple(activity.name, context.getColor(R.color.active), context.getString(R.string.select))
            }
            setSettingCourseText(
                binding.titleTextView,
                binding.button,
                itemContent.first ?: "",
                itemContent.second,
                itemContent.third
            )

            binding.imageContainer.setLeftMargin(imageLeftMarginPx)
            binding.imageView.setImageResource(R.drawable.ic_downloaded)

            // The blue frame marks that a downloaded track is selected.
            binding.blueFrame.visibility = if (activity != null) View.VISIBLE else View.GONE

            // Listeners are set only when the first activity has a non-null id, and both taps pass
            // that first id rather than the selected activity's.
            item.dbOtherActivities.firstOrNull()?.id?.let { otherTrackId ->
                binding.button.setOnClickListener {
                    callback?.onClickDownloaded(otherTrackId)
                }
                binding.imageContainer.setOnClickListener {
                    callback?.onClickDownloaded(otherTrackId)
                }
                binding.helpIcon.setOnClickListener {
                    callback?.onClickHelp(HelpType.DOWNLOADED)
                }
            }
        }
    }

    /**
     * Same card layout as the downloaded row, but matched by courseId against currentCourseId.
     */
    inner class ModelCourseViewHolder(parent: ViewGroup): BindingHolder<ItemCourseBinding>(parent, R.layout.item_course) {
        fun render(item: Item.ModelCourse) {
            val context = binding.titleTextView.context ?: return

            binding.headerTextView.setText(R.string.model_course_title)

            val course = item.dbModelCourses.firstOrNull { it.courseId == item.currentCourseId }

            val itemContent: Triple<String, Int, String> = if (course == null) {
                Triple(context.getString(R.string.not_selected), context.getColor(R.color.inactive), context.getString(R.string.select_hint))
            } else {
                // A selected course with no name shows an empty title but still gets the active
                // colour and select label.
                Triple(course.name ?: "", context.getColor(R.color.active), context.getString(R.string.select))
            }
            setSettingCourseText(
                binding.titleTextView,
                binding.button,
                itemContent.first,
                itemContent.second,
                itemContent.third
            )

            binding.imageContainer.setLeftMargin(imageLeftMarginPx)
            binding.imageView.setImageResource(R.drawable.ic_model_course)

            binding.blueFrame.visibility = if (course != null) View.VISIBLE else View.GONE

            // As with downloaded tracks, taps pass the first course's id, and listeners are set
            // only when that id is non-null.
            item.dbModelCourses.firstOrNull()?.id?.let { courseId ->
                binding.button.setOnClickListener {
                    callback?.onClickModelCourse(courseId)
                }
                binding.imageContainer.setOnClickListener {
                    callback?.onClickModelCourse(courseId)
                }
                binding.helpIcon.setOnClickListener {
                    callback?.onClickHelp(HelpType.MODEL_COURSE)
                }
            }
        }
    }

    /**
     * Plan card; unlike the other two cards its listeners are always set and pass the whole plan
     * list.
     */
    inner class PlanViewHolder(parent: ViewGroup): BindingHolder<ItemCourseBinding>(parent, R.layout.item_course) {
        fun render(item: Item.Plan) {
            val context = binding.titleTextView.context ?: return

            binding.headerTextView.setText(R.string.plan_title)

            // A plan counts as selected when its id equals planId, which updatePlan changes.
            val plan = item.futurePlans.firstOrNull { it.id == item.planId }

            val itemContent: Triple<String, Int, String> = if (plan == null) {
                Triple(context.getString(R.string.not_selected), context.getColor(R.color.inactive), context.getString(R.string.select_hint))
            } else {
                Triple(plan.name, context.getColor(R.color.active), context.getString(R.string.select))
            }
            setSettingCourseText(
                binding.titleTextView,
                binding.button,
                itemContent.first,
                itemContent.second,
                itemContent.third
            )

            binding.imageContainer.setLeftMargin(imageLeftMarginPx)
            binding.imageView.setImageResource(R.drawable.ic_plan)

            binding.blueFrame.visibility = if (plan != null) View.VISIBLE else View.GONE

            // planId is read when the tap happens, so after updatePlan changes the item the
            // callback gets the new id.
            binding.button.setOnClickListener {
                callback?.onClickPlan(item.futurePlans, item.planId)
            }
            binding.imageContainer.setOnClickListener {
                callback?.onClickPlan(item.futurePlans, item.planId)
            }
            binding.helpIcon.setOnClickListener {
                callback?.onClickHelp(HelpType.PLAN)
            }
        }
    }
}
