/*
 * Renders a map's detail page as one list of mixed rows: header, description, forecast, model
 * courses, activities, climbed mountains, tourism and sponsor journals, plus a progress row. Each
 * MapInfoItem's viewType ordinal picks the holder class when holders are created. onBindViewHolder
 * casts the holder back by item class and wires taps to the host's Callback. getSpanSize exposes
 * each item's spanSize so a grid layout manager can size rows.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.StringIds

import R5.ItemModelCourseBinding

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.model.item.MapInfoItem
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder
import jp.co.cymefen.presentation.viewholder.GridJournalViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailHeadViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailTourismViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailWeatherViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseViewHolder
import jp.co.cymefen.presentation.viewholder.MountainViewHolder
import jp.co.cymefen.presentation.viewholder.ProgressViewHolder

class MapInfoAdapter(
    context: Context,
    private val callback: Callback
) : ListAdapter<MapInfoItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<MapInfoItem>() {
        /**
         * Whole-item equality serves as both the identity check and the content check. Any changed
         * field makes DiffUtil treat the row as removed and re-inserted rather than updated in
         * place.
         */
        override fun areItemsTheSame(oldItem: MapInfoItem, newItem: MapInfoItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: MapInfoItem, newItem: MapInfoItem): Boolean =
            oldItem == newItem
    }
) {
    // Implemented by the host. Apart from read-more, the click handlers passed to holders in
    // onBindViewHolder forward to these methods.
    interface Callback {
        fun onActivityHeadClick(map: Map)
        fun onActivityItemClick(activity: Activity)
        fun onMountainItemClick(mountain: Mountain)
        fun onModelCourseHeadClick(mapId: Long)
        fun onModelCourseItemClick(modelCourse: ModelCourse)
        fun onMapCopyrightUrlClick(url: String)
        fun onWikipediaUrlClick(url: String)
        fun onTourismUrlClick(url: String)
        fun onMapSponsorHeadClick(mapSponsorId: Long)
        fun onMapSponsorItemClick(journal: Journal)
    }

    // Built once from the constructor's context and shared by activity and sponsor grid cells.
    // Those cells ask it for two-column layout params by item position.
    private var gridParamsProvider = GridParamsProvider(context)

    // Kept in the adapter rather than the holder, so each Description bind reads it again after
    // recycling. Only the read-more handler writes it, and only to true, so the description stays
    // expanded for the life of this adapter.
    private var isReadMoreExpanded = false

    // onCreateViewHolder turns this ordinal back into the enum with entries[viewType], so both
    // sides rely on the same enum order.
    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All four heading types share HeadlineViewHolder: model course, activity, mountain and
        // sponsor. They differ only in the title and the optional help action set when binding.
        return when (MapInfoItem.ViewType.entries[viewType]) {
            MapInfoItem.ViewType.HEAD -> {
                MapDetailHeadViewHolder(parent)
            }
            MapInfoItem.ViewType.DESCRIPTION -> {
                MapDetailDescriptionViewHolder(parent)
            }
            MapInfoItem.ViewType.PROGRESS -> {
                ProgressViewHolder(parent)
            }
            MapInfoItem.ViewType.FORECAST -> {
                MapDetailWeatherViewHolder(parent)
            }
            MapInfoItem.ViewType.MODEL_COURSE_HEAD -> {
                HeadlineViewHolder(parent)
            }
            MapInfoItem.ViewType.MODEL_COURSE_ITEM -> {
                ModelCourseViewHolder(parent)
            }
            MapInfoItem.ViewType.ACTIVITY_HEAD -> {
                HeadlineViewHolder(parent)
            }
            MapInfoItem.ViewType.ACTIVITY_ITEM -> {
                GridActivityViewHolder(parent)
            }
            MapInfoItem.ViewType.MOUNTAIN_HEAD -> {
                HeadlineViewHolder(parent)
            }
            MapInfoItem.ViewType.MOUNTAIN_ITEM -> {
                MountainViewHolder(parent)
            }
            MapInfoItem.ViewType.TOURISM -> {
                MapDetailTourismViewHolder(parent)
            }
            MapInfoItem.ViewType.MAP_SPONSOR_TITLE -> {
                HeadlineViewHolder(parent)
            }
            MapInfoItem.ViewType.MAP_SPONSOR_ITEM -> {
                GridJournalViewHolder(parent)
            }
        }
    }

    // Forwards the attach event only to the head and description holders; other holder types
    // receive nothing here.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is MapDetailHeadViewHolder -> holder.onAttachedToWindow()
            is MapDetailDescriptionViewHolder -> holder.onAttachedToWindow()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class created for that view type. The casts hold as
        // long as each item's viewType names the holder its branch expects. Progress rows bind
        // nothing, and the forecast's last argument is fixed to false.
        when (val item = currentList[position]) {
            is MapInfoItem.Head -> {
                (holder as MapDetailHeadViewHolder).render(
                    map = item.map,
                    onMapCopyrightUrlClick = callback::onMapCopyrightUrlClick,
                )
            }
            is MapInfoItem.Description -> {
                (holder as MapDetailDescriptionViewHolder).render(
                    map = item.map,
                    isReadMoreExpanded = isReadMoreExpanded,
                    onClickWikipediaUrl = callback::onWikipediaUrlClick,
                    onReadMoreClick = {
                        isReadMoreExpanded = true
                    },
                )
            }
            is MapInfoItem.Progress -> Unit
            is MapInfoItem.Forecast -> {
                (holder as MapDetailWeatherViewHolder).render(item.dailyForecasts, item.hourlyForecasts, item.isPremium, false)
            }
            is MapInfoItem.ModelCourseHead -> {
                (holder as HeadlineViewHolder).render(
                    titleResId = StringIds.activity_detail_callout_about_how_to_get,
                    onClickHelp = {
                        callback.onModelCourseHeadClick(item.map.id)
                    },
                )
            }
            is MapInfoItem.ModelCourseItem -> {
                val modelCourseViewHolder = (holder as ModelCourseViewHolder)
                // render is called on the ModelCourseViewHolder type rather than on the instance.
                // It takes the holder's binding cast to ItemModelCourseBinding, and isCreator is
                // fixed to false in this list.
                ModelCourseViewHolder.render(
                    binding = modelCourseViewHolder.binding as ItemModelCourseBinding,
                    modelCourse = item.modelCourse,
                    isLast = item.isLast,
                    isCreator = false,
                    onClick = { callback.onModelCourseItemClick(item.modelCourse) },
                )
            }
            is MapInfoItem.ActivityHead -> {
                (holder as HeadlineViewHolder).render(
                    titleResId = StringIds.recorded_activity_callout_title,
                    onClickHelp = {
                        callback.onActivityHeadClick(item.map)
                    },
                )
            }
            is MapInfoItem.ActivityItem -> {
                (holder as GridActivityViewHolder).render(item.activity, gridParamsProvider.getTwoGridParams(item.position), onClick = {
                    callback.onActivityItemClick(item.activity)
                })
            }
            is MapInfoItem.MountainHead -> {
                (holder as HeadlineViewHolder).render(
                    titleResId = StringIds.header_climbed_mountains,
                )
            }
            is MapInfoItem.MountainItem -> {
                (holder as MountainViewHolder).render(
                    mountain = item.mountain,
                    totalAltitude = null,
                    showMountainPicture = true,
                    showUnderline = !item.isLast,
                ) {
                    // The trailing lambda is the mountain's click handler. totalAltitude is passed
                    // as null, and the underline is hidden only on the row marked isLast.
                    callback.onMountainItemClick(item.mountain)
                }
            }
            is MapInfoItem.Tourism -> {
                (holder as MapDetailTourismViewHolder).render(item.tourismDetail, callback::onTourismUrlClick)
            }
            is MapInfoItem.MapSponsorTitle -> {
                (holder as HeadlineViewHolder).render(
                    titleResId = StringIds.map_sponsor_notes,
                    onClickHelp = {
                        callback.onMapSponsorHeadClick(item.mapSponsorId)
                    },
                )
            }
            is MapInfoItem.MapSponsorItem -> {
                (holder as GridJournalViewHolder).render(item.journal, gridParamsProvider.getTwoGridParams(item.position), onClick = {
                    callback.onMapSponsorItemClick(item.journal)
                })
            }
        }
    }

    // Reads the span from the item's spanSize. getOrNull gives null for a position outside
    // currentList, such as position 5 in a 5-item list, and the fallback then returns 2.
    fun getSpanSize(position: Int): Int {
        return currentList.getOrNull(position)?.spanSize ?: 2
    }
}
