/*
 * Turns a ModelCourse into a flat, ordered list of typed rows for a RecyclerView showing how to
 * reach a course's start and goal. The rows are titles, subtitles, a description, dividers,
 * spacers and landmark rows. update builds the list and passes it to submitList, and ListAdapter
 * diffs it against the current list. getItemViewType, onCreateViewHolder and onBindViewHolder then
 * map each row to a view holder through its ViewType. The two constructor callbacks are handed
 * unchanged to every landmark row at bind time.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.ModelCourseDetailPoint
import jp.co.cymefen.presentation.viewholder.DividerViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseAccessInfoLandmarkViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.TextBody2ViewHolder
import jp.co.cymefen.presentation.viewholder.TextHeadline2ViewHolder
import jp.co.cymefen.presentation.viewholder.TextSubtitle1ViewHolder

class ModelCourseAccessInfoAdapter(
    private val onClickOpenByMap: (ModelCourseDetailPoint) -> Unit,
    private val onClickUrl: (String) -> Unit,
) : ListAdapter<ModelCourseAccessInfoAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ModelCourseAccessInfoAdapter.Item>() {
    /**
     * Rows carry no id, so identity is full data-class equality: a row whose fields change is seen
     * as one removal plus one insertion, and equal rows such as two Space(16) entries count as the
     * same item.
     */
    override fun areItemsTheSame(oldItem: ModelCourseAccessInfoAdapter.Item, newItem: ModelCourseAccessInfoAdapter.Item): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ModelCourseAccessInfoAdapter.Item, newItem: ModelCourseAccessInfoAdapter.Item): Boolean {
        return oldItem == newItem
    }
}) {

    // Each entry's ordinal is the int view type, and onCreateViewHolder reads it back through
    // entries, so both directions stay consistent only while they use this same enum.
    enum class ViewType {
        Title,
        SubTitle,
        Description,
        Border,
        AccessLandmark,
        Space,
    }

    sealed class Item {
        /**
         * viewType is a constructor parameter with a per-subclass default. onCreateViewHolder
         * picks the holder by viewType, but onBindViewHolder casts by item class, so passing a
         * non-default value makes that cast throw ClassCastException.
         */
        abstract val viewType: ViewType

        data class Title(@StringRes val titleResId: Int, override val viewType: ViewType = ViewType.Title) : Item()
        data class SubTitle(@StringRes val titleResId: Int, override val viewType: ViewType = ViewType.SubTitle) : Item()
        data class Description(@StringRes val titleResId: Int, override val viewType: ViewType = ViewType.Description) : Item()
        data class Border(override val viewType: ViewType = ViewType.Border) : Item()
        data class Space(val heightDp: Int, override val viewType: ViewType = ViewType.Space) : Item()
        data class AccessLandmark(
            val detailPoint: ModelCourseDetailPoint,
            val isStart: Boolean = false,
            val isGoal: Boolean = false,
            override val viewType: ViewType = ViewType.AccessLandmark,
        ) : Item()
    }

    // The position indexes currentList directly, so the type always matches the row that will be
    // bound at that position.
    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // The when covers every Item subclass. The Border branch binds nothing because
        // DividerViewHolder receives no data.
        when (item) {
            is Item.Title -> (holder as TextHeadline2ViewHolder).render(item.titleResId)
            is Item.SubTitle -> (holder as TextSubtitle1ViewHolder).render(item.titleResId)
            is Item.Description -> (holder as TextBody2ViewHolder).render(item.titleResId)
            is Item.Border -> {}
            is Item.Space -> (holder as SpaceViewHolder).render(item.heightDp)
            is Item.AccessLandmark -> {
                (holder as ModelCourseAccessInfoLandmarkViewHolder).render(
                    detailPoint = item.detailPoint,
                    isStart = item.isStart,
                    isGoal = item.isGoal,
                    onClickOpenByMap = onClickOpenByMap,
                    onClickUrl = onClickUrl,
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // entries[viewType] throws IndexOutOfBoundsException for any int that getItemViewType did
        // not produce.
        return when (ViewType.entries[viewType]) {
            ViewType.Title -> TextHeadline2ViewHolder(parent)
            ViewType.SubTitle -> TextSubtitle1ViewHolder(parent)
            ViewType.Description -> TextBody2ViewHolder(parent)
            ViewType.Border -> DividerViewHolder(parent)
            ViewType.Space -> SpaceViewHolder(parent)
            ViewType.AccessLandmark -> ModelCourseAccessInfoLandmarkViewHolder(parent)
        }
    }

    fun update(modelCourse: ModelCourse) {
        // With no details the method returns before submitList, so whatever list was shown before
        // stays on screen.
        val details = modelCourse.details ?: return

        val items = mutableListOf<Item>()
        // This section is added only when start is non-null and not empty. For example, a start
        // with a starting point and other points holding 2 stations and 1 parking gives 10 rows:
        // Title, Space(16), start landmark, Border, Space(24), SubTitle, Space(16), then 3
        // landmarks.
        details.start?.takeIf { !it.isEmpty }?.let { start ->
            items.add(Item.Title(R.string.startTitle))
            items.add(Item.Space(16))
            // A non-empty start may still have a null startingPoint. In that case the title and
            // spacer are followed directly by the border, if other points exist.
            start.startingPoint?.let { items.add(Item.AccessLandmark(detailPoint = it, isStart = true)) }
            start.otherPoints?.takeIf { !it.isEmpty }?.let { otherPoints ->
                items.add(Item.Border())
                items.add(Item.Space(24))
                items.add(Item.SubTitle(R.string.otherPoints))
                items.add(Item.Space(16))
                // Other points are listed by fixed category: stations, bus stops, parkings, hot
                // springs, bathrooms, then waters. None of them is flagged as start or goal.
                items.addAll(otherPoints.stations.map { Item.AccessLandmark(detailPoint = it) })
                items.addAll(otherPoints.busStops.map { Item.AccessLandmark(detailPoint = it) })
                items.addAll(otherPoints.parkings.map { Item.AccessLandmark(detailPoint = it) })
                items.addAll(otherPoints.hotSprings.map { Item.AccessLandmark(detailPoint = it) })
                items.addAll(otherPoints.bathrooms.map { Item.AccessLandmark(detailPoint = it) })
                items.addAll(otherPoints.waters.map { Item.AccessLandmark(detailPoint = it) })
            }
        }
        details.goal?.takeIf { !it.isEmpty }?.let { goal ->
            // No gap above the goal section when the start is missing or empty
            if (details.start?.isEmpty == false) {
                items.add(Item.Space(32))
            }
            items.add(Item.Title(R.string.goalTitle))
            items.add(Item.Space(16))
            // When start and goal are the same, the goal's own points are skipped and one
            // description row replaces them. The goal title still appears, but only if goal itself
            // is non-empty.
            if (details.isSameStartAndGoal) {
                items.add(Item.Description(R.string.sameStartAndGoal))
            } else {
                goal.startingPoint?.let { items.add(Item.AccessLandmark(detailPoint = it, isGoal = true)) }
                goal.otherPoints?.takeIf { !it.isEmpty }?.let { otherPoints ->
                    items.add(Item.Border())
                    items.add(Item.Space(24))
                    items.add(Item.SubTitle(R.string.otherPoints))
                    items.add(Item.Space(16))
                    items.addAll(otherPoints.stations.map { Item.AccessLandmark(detailPoint = it) })
                    items.addAll(otherPoints.busStops.map { Item.AccessLandmark(detailPoint = it) })
                    items.addAll(otherPoints.parkings.map { Item.AccessLandmark(detailPoint = it) })
                    items.addAll(otherPoints.hotSprings.map { Item.AccessLandmark(detailPoint = it) })
                    items.addAll(otherPoints.bathrooms.map { Item.AccessLandmark(detailPoint = it) })
                    items.addAll(otherPoints.waters.map { Item.AccessLandmark(detailPoint = it) })
                }
            }
        }
        // If both sections are missing or empty, an empty list is submitted and every row is
        // cleared.
        submitList(items)
    }
}
