/*
 * Builds the list of rows for a model course's access information and shows it in a RecyclerView.
 * `update` turns the course's start and goal details into a flat list of `Item` rows and hands it
 * to `ListAdapter` through `submitList`. Each `Item` carries a `ViewType` whose ordinal is used as
 * the RecyclerView view type. `onCreateViewHolder` maps that number back to a view holder class,
 * and `onBindViewHolder` casts the holder to the matching class and renders the item. Clicks on
 * landmark rows go to the two callbacks passed to the constructor.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.ModelCourseDetailPoint
import jp.co.cymefen.view.viewholder.DividerViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseAccessInfoLandmarkViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.TextBody2ViewHolder
import jp.co.cymefen.view.viewholder.TextHeadline2ViewHolder
import jp.co.cymefen.view.viewholder.TextSubtitle1ViewHolder

class ModelCourseAccessInfoAdapter(
    private val onClickOpenByMap: (ModelCourseDetailPoint) -> Unit,
    private val onClickUrl: (String) -> Unit,
): ListAdapter<ModelCourseAccessInfoAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ModelCourseAccessInfoAdapter.Item>() {
        /**
         * Both checks use data-class equality, so an item whose fields change counts as a
         * different item: it is removed and inserted rather than rebound in place.
         */
        override fun areContentsTheSame(
            oldItem: ModelCourseAccessInfoAdapter.Item,
            newItem: ModelCourseAccessInfoAdapter.Item,
        ) = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: ModelCourseAccessInfoAdapter.Item,
            newItem: ModelCourseAccessInfoAdapter.Item,
        ) = oldItem == newItem
    }
) {
    // Only the ordinal is used, in `getItemViewType` and `onCreateViewHolder`. Reordering entries
    // is harmless because both sides read the same enum.
    enum class ViewType {
        Title,
        SubTitle,
        Description,
        Border,
        AccessLandmark,
        Space,
    }

    // `viewType` is a constructor parameter with a default. It must stay equal to the subclass's
    // own type, or the cast in `onBindViewHolder` throws `ClassCastException`.
    sealed class Item {
        abstract val viewType: ViewType
        data class Title(val titleResId: Int, override val viewType: ViewType = ViewType.Title): Item()
        data class SubTitle(val titleResId: Int, override val viewType: ViewType = ViewType.SubTitle): Item()
        data class Description(val titleResId: Int, override val viewType: ViewType = ViewType.Description): Item()
        data class Border(override val viewType: ViewType = ViewType.Border): Item()
        /**
         * `isStart` and `isGoal` are set only for the start and goal starting points. Rows under
         * "other points" leave both false.
         */
        data class AccessLandmark(
            val detailPoint: ModelCourseDetailPoint,
            val isStart: Boolean = false,
            val isGoal: Boolean = false,
            override val viewType: ViewType = ViewType.AccessLandmark,
        ): Item()
        /**
         * The height is in dp. `update` uses 16, 24 and 32.
         */
        data class Space(val heightDp: Int, override val viewType: ViewType = ViewType.Space): Item()
    }

    // The `ViewType` ordinal is returned as the view type. `onCreateViewHolder` decodes it with
    // `ViewType.entries`.
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts rely on RecyclerView creating the holder from this item's own view
        // type.
        when (val item = currentList[position]) {
            is Item.Title -> {
                (holder as TextHeadline2ViewHolder).render(item.titleResId)
            }

            is Item.SubTitle -> {
                (holder as TextSubtitle1ViewHolder).render(item.titleResId)
            }

            is Item.Description -> {
                (holder as TextBody2ViewHolder).render(item.titleResId)
            }

            is Item.Border -> {
                // dividerには何もバインドしない
            }

            is Item.AccessLandmark -> {
                (holder as ModelCourseAccessInfoLandmarkViewHolder).render(
                    item.detailPoint,
                    item.isStart,
                    item.isGoal,
                    { onClickOpenByMap(it) },
                    { onClickUrl(it) },
                )
            }

            is Item.Space -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Title -> TextHeadline2ViewHolder(parent)
            ViewType.SubTitle -> TextSubtitle1ViewHolder(parent)
            ViewType.Description -> TextBody2ViewHolder(parent)
            ViewType.Border -> DividerViewHolder(parent)
            ViewType.AccessLandmark -> ModelCourseAccessInfoLandmarkViewHolder(parent)
            ViewType.Space -> SpaceViewHolder(parent)
        }
    }

    // Example: a start section with only a starting point, plus a goal that is the same place,
    // gives seven rows. These are Title, Space(16), the start landmark, Space(32), the goal Title,
    // Space(16) and the same-start-and-goal Description.
    fun update(modelCourse: ModelCourse) {
        // When details are null, nothing is submitted and the previous list stays on screen.
        val details = modelCourse.details ?: return
        val items = mutableListOf<Item>()
        val start = details.start
        if (start != null && !start.isEmpty()) {
            items += Item.Title(ResourceIds.startTitle)
            items += Item.Space(16)
            // A missing starting point is skipped. The title and its spacing are still shown.
            start.startingPoint?.also {
                items += Item.AccessLandmark(it, true)
            }
            // The comparison with `false` treats a null `otherPoints` like an empty one.
            if ((start.otherPoints?.isEmpty() == false)) {
                items += Item.Border()
                items += Item.Space(24)
                items += Item.SubTitle(ResourceIds.otherPointsTitle)
                items += Item.Space(16)
                // The categories are appended in this fixed order: stations, bus stops, parkings,
                // hot springs, bathrooms, waters.
                items += start.otherPoints.stations.map { Item.AccessLandmark(it) }
                items += start.otherPoints.busStops.map { Item.AccessLandmark(it) }
                items += start.otherPoints.parkings.map { Item.AccessLandmark(it) }
                items += start.otherPoints.hotSprings.map { Item.AccessLandmark(it) }
                items += start.otherPoints.bathrooms.map { Item.AccessLandmark(it) }
                items += start.otherPoints.waters.map { Item.AccessLandmark(it) }
            }
        }
        val goal = details.goal
        if (goal != null && !goal.isEmpty()) {
            // The 32dp gap is added only when a non-empty start section precedes the goal.
            if (details.start?.isEmpty() == false) {
                items += Item.Space(32)
            }
            items += Item.Title(ResourceIds.goalTitle)
            items  += Item.Space(16)
            // When start and goal are the same place, one description row replaces the goal's
            // landmarks and other points.
            if (details.isSameStartAndGoal()) {
                items += Item.Description(ResourceIds.sameStartAndGoal)
            }
            else {
                goal.startingPoint?.also {
                    items += Item.AccessLandmark(it, isGoal = true)
                }
                if (goal.otherPoints?.isEmpty() == false) {
                    items += Item.Border()
                    items += Item.Space(24)
                    items += Item.SubTitle(ResourceIds.otherPointsTitle)
                    items += Item.Space(16)
                    items += goal.otherPoints.stations.map { Item.AccessLandmark(it) }
                    items += goal.otherPoints.busStops.map { Item.AccessLandmark(it) }
                    items += goal.otherPoints.parkings.map { Item.AccessLandmark(it) }
                    items += goal.otherPoints.hotSprings.map { Item.AccessLandmark(it) }
                    items += goal.otherPoints.bathrooms.map { Item.AccessLandmark(it) }
                    items += goal.otherPoints.waters.map { Item.AccessLandmark(it) }
                }
            }
        }
        // `ListAdapter` diffs this list against the current one using the callback above.
        submitList(items)
    }
}
