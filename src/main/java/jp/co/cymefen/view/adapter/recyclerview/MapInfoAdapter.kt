/*
 * Shows a map's detail screen as one mixed list. Each DetailItem2's type ordinal becomes the view
 * type, onCreateViewHolder turns that ordinal back into a holder class, and onBindViewHolder picks
 * the render call by the item's class. Taps are routed to the Callback supplied by the host.
 * Diffing treats two items as the same only when they are equal, so a changed item is replaced
 * rather than updated in place. The read-more flag and the grid parameter provider are adapter
 * state shared by every bind, and getSpanSize exposes each item's span with a fallback of 2.
 */
package jp.co.cymefen.view.adapter.recyclerview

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
import jp.co.cymefen.view.model.GridParamsProvider
import jp.co.cymefen.view.viewholder.GridActivityViewHolder
import jp.co.cymefen.view.viewholder.GridJournalViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.MapDetailDescriptionViewHolder
import jp.co.cymefen.view.viewholder.MapDetailHeadViewHolder
import jp.co.cymefen.view.viewholder.MapDetailTourismViewHolder
import jp.co.cymefen.view.viewholder.MapDetailWeatherViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseViewHolder
import jp.co.cymefen.view.viewholder.MountainViewHolder
import jp.co.cymefen.view.viewholder.ProgressViewHolder
import app.ui.listitem.DetailItem2
import app.ui.listitem.DetailItem2.Type2
import app.res.ResourceIds

class MapInfoAdapter(
    context: Context,
    private val callback: Callback
) : ListAdapter<DetailItem2, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<DetailItem2>() {
    /**
     * Identity and content both use equals, so an edited item is reported as a removal plus an
     * insertion, not as a change.
     */
    override fun areItemsTheSame(
        oldItem: DetailItem2,
        newItem: DetailItem2
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: DetailItem2,
        newItem: DetailItem2
    ): Boolean {
        return oldItem == newItem
    }
}) {
    // Built once in init from the constructor's context and reused for every grid bind through
    // getTwoGridParams.
    private var gridParamsProvider: GridParamsProvider

    override fun getItemViewType(position: Int): Int {
        // The ordinal round-trips through Type2.entries in onCreateViewHolder, so both must read
        // the same enum. An item's type must also match the class checked in onBindViewHolder, or
        // the holder cast there fails.
        return currentList[position].type.ordinal
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only the head and description holders receive the attach notice; every other holder is
        // left untouched here.
        if (holder is MapDetailHeadViewHolder) {
            holder.onAttachedToWindow()
        }
        if (holder is MapDetailDescriptionViewHolder) {
            holder.onAttachedToWindow()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = Type2.entries[viewType]
        when (type) {
            Type2.PROGRESS -> return ProgressViewHolder(parent)
            Type2.HEAD -> return MapDetailHeadViewHolder(parent)
            Type2.DESCRIPTION -> return MapDetailDescriptionViewHolder(parent)
            Type2.FORECAST -> return MapDetailWeatherViewHolder(parent)
            Type2.TOURISM -> return MapDetailTourismViewHolder(parent)
            // Four headline kinds share one holder class, and onBindViewHolder sets the title and
            // the click handler for each item.
            Type2.MODEL_COURSE_HEAD, Type2.ACTIVITY_HEAD, Type2.MOUNTAIN_HEAD, Type2.MAP_SPONSOR_TITLE -> return HeadlineViewHolder(
                parent
            )

            Type2.MODEL_COURSE_ITEM -> return ModelCourseViewHolder(parent)
            Type2.ACTIVITY_ITEM -> return GridActivityViewHolder(parent)
            Type2.MOUNTAIN_ITEM -> return MountainViewHolder(parent)
            Type2.MAP_SPONSOR_ITEM -> return GridJournalViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]

        // Each branch casts the holder to the class created for that item's type and then returns,
        // so at most one render runs; a mismatch between item class and type throws
        // ClassCastException.
        if (item is DetailItem2.HeadItem) {
            (holder as MapDetailHeadViewHolder).render(item.map) { callback.onMapCopyrightUrlClick(it) }
            return
        }

        // Null URLs are dropped before reaching the callback. The read-more state lives on the
        // adapter rather than the holder, so it survives recycling. Once expanded, nothing here
        // sets it back to false, so every later bind of a description renders expanded.
        if (item is DetailItem2.DescriptionItem) {
            (holder as MapDetailDescriptionViewHolder).render(
                item.map,
                { url -> url?.let { callback.onWikipediaUrlClick(it.toString()) } },
                isReadMoreExpanded,
                { isReadMoreExpanded = true })
            return
        }

        // Progress rows have nothing to bind.
        if (item is DetailItem2.ProgressItem) {
            return
        }

        if (item is DetailItem2.ForecastItem) {
            (holder as MapDetailWeatherViewHolder).render(
                item.dailyForecasts,
                item.hourlyForecasts,
                item.isPremium,
                false
            )
            return
        }

        // The title comes from a resource id and the tap reports only the map id, whereas the
        // activity headline below passes the whole Map.
        if (item is DetailItem2.ModelCourseHeadItem) {
            (holder as HeadlineViewHolder).render(titleResId = ResourceIds.model_course_item_course) {
                callback.onModelCourseHeadClick(item.map.id)
            }
            return
        }

        if (item is DetailItem2.ModelCourseItem) {
            val holder1 = holder as ModelCourseViewHolder
            ModelCourseViewHolder.render(holder1.binding, item.modelCourse, item.isLast) {
                callback.onModelCourseItemClick(item.modelCourse)
            }
            return
        }

        if (item is DetailItem2.ActivityHeadItem) {
            (holder as HeadlineViewHolder).render(titleResId = ResourceIds.map_detail_tab_activity) {
                callback.onActivityHeadClick(item.map)
            }
            return
        }

        if (item is DetailItem2.ActivityItem) {
            val holder1 = holder as GridActivityViewHolder
            val gridParamsProvider = this.gridParamsProvider
            // Grid params are looked up by the item's stored position, not by the adapter position
            // argument.
            val twoGridParams = gridParamsProvider.getTwoGridParams(item.position)
            holder1.render(item.activity, twoGridParams) {
                callback.onActivityItemClick(item.activity)
            }
            return
        }

        if (item is DetailItem2.MountainHeadItem) {
            (holder as HeadlineViewHolder).render(titleResId = ResourceIds.map_detail_tab_mountain)
            return
        }

        if (item is DetailItem2.MountainItem) {
            val holder1 = holder as MountainViewHolder
            // The second argument is always null here, and the third is true for every mountain
            // except the last.
            holder1.render(item.mountain, null, !item.isLast, true) {
                callback.onMountainItemClick(item.mountain)
            }
            return
        }

        if (item is DetailItem2.TourismItem) {
            (holder as MapDetailTourismViewHolder).render(item.tourismDetail) { callback.onTourismUrlClick(it) }
            return
        }

        if (item is DetailItem2.MapSponsorTitleItem) {
            (holder as HeadlineViewHolder).render(titleResId = ResourceIds.map_detail_sponsored_journals) {
                callback.onMapSponsorHeadClick(item.mapSponsorId)
            }
            return
        }

        if (item is DetailItem2.MapSponsorItem) {
            val holder1 = holder as GridJournalViewHolder
            val gridParamsProvider = this.gridParamsProvider
            val twoGridParams = gridParamsProvider.getTwoGridParams(item.position)
            holder1.render(item.journal, twoGridParams) {
                callback.onMapSponsorItemClick(item.journal)
            }
            return
        }
    }

    fun getSpanSize(position: Int): Int {
        // Positions outside the list fall back to 2; for example, position 10 in a 10-item list
        // returns 2.
        return currentList.getOrNull(position)?.span ?: 2
    }

    interface Callback {
        fun onTourismUrlClick(url: String)

        fun onMapCopyrightUrlClick(url: String)

        fun onWikipediaUrlClick(url: String)

        fun onModelCourseHeadClick(mapId: Long)

        fun onActivityHeadClick(map: Map)

        fun onActivityItemClick(activity: Activity)

        fun onModelCourseItemClick(modelCourse: ModelCourse)

        fun onMountainItemClick(mountain: Mountain)

        fun onMapSponsorItemClick(journal: Journal)

        fun onMapSponsorHeadClick(mapSponsorId: Long)
    }

    // Shared by all description binds; each new adapter starts collapsed.
    private var isReadMoreExpanded: Boolean = false

    init {
        gridParamsProvider = GridParamsProvider(context)
    }
}
