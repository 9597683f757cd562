/*
 * Shows a mountain's detail screen as one list of MountainInfoItem rows, each kind drawn by its
 * own view holder. getItemViewType turns an item's viewType into its enum ordinal,
 * onCreateViewHolder turns that ordinal back into a ViewType to build a holder, and
 * onBindViewHolder picks the cast by the item's subclass. An item's subclass and its viewType must
 * therefore agree, or the cast in onBindViewHolder fails. getSpanSize gives a grid layout the
 * column width of each row, and Callback declares the click events a screen can handle for these
 * rows.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainArea
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.presentation.model.item.MountainInfoItem
import jp.co.cymefen.presentation.model.item.MountainInfoItem.ViewType
import jp.co.cymefen.presentation.viewholder.AnnualTemperatureViewHolder
import jp.co.cymefen.presentation.viewholder.ClimberStatisticsViewHolder
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder
import jp.co.cymefen.presentation.viewholder.GridJournalViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.ImageCopyrightViewHolder
import jp.co.cymefen.presentation.viewholder.LandscapeViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailWeatherViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseViewHolder
import jp.co.cymefen.presentation.viewholder.MountainInfoCampaignBannerViewHolder
import jp.co.cymefen.presentation.viewholder.MountainInfoViewHolder
import jp.co.cymefen.presentation.viewholder.MountainViewHolder
import jp.co.cymefen.presentation.viewholder.ProgressViewHolder
import jp.co.cymefen.presentation.viewholder.WatershedMapBannerViewHolder

class MountainInfoAdapter : ListAdapter<MountainInfoItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<MountainInfoItem>() {
    /**
     * Both checks use full equality, so an item whose fields change counts as a different item:
     * DiffUtil reports it as removed and inserted rather than changed in place.
     */
    override fun areItemsTheSame(oldItem: MountainInfoItem, newItem: MountainInfoItem) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: MountainInfoItem, newItem: MountainInfoItem) =
        oldItem == newItem
}) {
    // Click events for the rows: images, prefecture, area, source, tags, surrounding mountains,
    // model courses, activities, campaign and watershed banners, and map sponsor journals, plus
    // the "see more" and "read more" actions.
    interface Callback {
        fun onMountainImageClick(image: Image)
        fun onLandscapeImageClick(images: List<Image>, selectedIndex: Int)
        fun onMountainPrefectureClick(prefecture: Prefecture)
        fun onMountainAreaClick(area: MountainArea)
        fun onMountainSourceClick(source: String)
        fun onMountainDescriptionReadMoreClick()
        fun onCopyrightItemClick(url: String)
        fun onMountainTagClick(tag: Tag)
        fun onMountainItemClick(mountain: Mountain)
        fun onModelCourseClick(modelCourse: ModelCourse)
        fun onModelCourseSeeMoreClick()
        fun onActivityClick(activity: Activity)
        fun onActivitySeeMoreClick()
        fun onCampaignBannerClick(url: String)
        fun onWatershedMapBannerClick(mountain: Mountain)
        fun onMapSponsorItemClick(journal: Journal)
        fun onMapSponsorSeeMoreClick(prefectureId: Long)
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal only has to round-trip through ViewType.entries in onCreateViewHolder; for
        // example, an item whose viewType is Forecast comes back as ViewType.Forecast and gets a
        // MapDetailWeatherViewHolder.
        return currentList[position].viewType.ordinal
    }

    // getOrNull makes a position outside the list fall back to DEFAULT_SPAN_SIZE instead of
    // throwing; for a list of 3 items, position 5 yields 2.
    fun getSpanSize(position: Int): Int {
        val list = currentList
        return (list.getOrNull(position) as? MountainInfoItem?)?.spanSize ?: DEFAULT_SPAN_SIZE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // Each branch casts to the holder that onCreateViewHolder made for the matching ViewType.
        // Several title kinds share HeadlineViewHolder. Loading binds nothing. ClimberStatistics
        // and AnnualTemperature pass only their inner data, not the whole item.
        when (item) {
            is MountainInfoItem.TopImage -> (holder as ImageCopyrightViewHolder).render(item)
            is MountainInfoItem.MountainInfo -> (holder as MountainInfoViewHolder).render(item)
            is MountainInfoItem.Loading -> Unit // nop
            is MountainInfoItem.Forecast -> (holder as MapDetailWeatherViewHolder).render(item)
            is MountainInfoItem.ModelCourseTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.ModelCourseItem -> (holder as ModelCourseViewHolder).render(item)
            is MountainInfoItem.ActivityTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.ActivityItem -> (holder as GridActivityViewHolder).render(item)
            is MountainInfoItem.LandscapeTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.Landscape -> (holder as LandscapeViewHolder).render(item)
            is MountainInfoItem.ClimberStatisticsTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.ClimberStatistics -> (holder as ClimberStatisticsViewHolder).render(item.statistics)
            is MountainInfoItem.AnnualTemperatureTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.AnnualTemperature -> (holder as AnnualTemperatureViewHolder).render(item.monthlyTemperatures)
            is MountainInfoItem.WatershedMapTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.WatershedMapBanner -> (holder as WatershedMapBannerViewHolder).render(item)
            is MountainInfoItem.SurroundingMountainTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.SurroundingMountain -> (holder as MountainViewHolder).render(item)
            is MountainInfoItem.CampaignBannerTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.CampaignBanner -> (holder as MountainInfoCampaignBannerViewHolder).render(item)
            is MountainInfoItem.MapSponsorTitle -> (holder as HeadlineViewHolder).render(item)
            is MountainInfoItem.MapSponsorItem -> (holder as GridJournalViewHolder).render(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A viewType that did not come from getItemViewType and is outside the enum's range throws
        // an IndexOutOfBoundsException here.
        return when (ViewType.entries[viewType]) {
            ViewType.TopImage -> ImageCopyrightViewHolder(parent)
            ViewType.MountainInfo -> MountainInfoViewHolder(parent)
            ViewType.Loading -> ProgressViewHolder(parent)
            ViewType.Forecast -> MapDetailWeatherViewHolder(parent)
            ViewType.ModelCourseTitle -> HeadlineViewHolder(parent)
            ViewType.ModelCourseItem -> ModelCourseViewHolder(parent)
            ViewType.ActivityTitle -> HeadlineViewHolder(parent)
            ViewType.ActivityItem -> GridActivityViewHolder(parent)
            ViewType.LandscapeTitle -> HeadlineViewHolder(parent)
            ViewType.Landscape -> LandscapeViewHolder(parent)
            ViewType.ClimberStatisticsTitle -> HeadlineViewHolder(parent)
            ViewType.ClimberStatistics -> ClimberStatisticsViewHolder(parent)
            ViewType.AnnualTemperatureTitle -> HeadlineViewHolder(parent)
            ViewType.AnnualTemperature -> AnnualTemperatureViewHolder(parent)
            ViewType.WatershedMapTitle -> HeadlineViewHolder(parent)
            ViewType.WatershedMapBanner -> WatershedMapBannerViewHolder(parent)
            ViewType.SurroundingMountainTitle -> HeadlineViewHolder(parent)
            ViewType.SurroundingMountain -> MountainViewHolder(parent)
            ViewType.CampaignBannerTitle -> HeadlineViewHolder(parent)
            ViewType.CampaignBanner -> MountainInfoCampaignBannerViewHolder(parent)
            ViewType.MapSponsorTitle -> HeadlineViewHolder(parent)
            ViewType.MapSponsorItem -> GridJournalViewHolder(parent)
        }
    }

    companion object {
        /**
         * Span used for a position that has no item in the current list.
         */
        const val DEFAULT_SPAN_SIZE = 2
    }
}
