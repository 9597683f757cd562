/*
 * Renders a mixed list of ListItem rows: images, info, forecast, and titled sections of courses,
 * activities, landscapes, statistics, temperatures, banners, nearby mountains and sponsor
 * journals. The adapter keeps no state of its own beyond the list handed to ListAdapter. Each
 * item's type ordinal becomes the view type, onCreateViewHolder maps it back to a holder class,
 * and onBindViewHolder casts the holder to that class and passes it the item's data. getSpanSize
 * lets a grid layout ask how many columns each row spans.
 */
package jp.co.cymefen.view.adapter.recyclerview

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
import jp.co.cymefen.view.viewholder.AnnualTemperatureViewHolder
import jp.co.cymefen.view.viewholder.BrazeBannerViewHolder
import jp.co.cymefen.view.viewholder.ClimberStatisticsViewHolder
import jp.co.cymefen.view.viewholder.GridActivityViewHolder
import jp.co.cymefen.view.viewholder.GridJournalViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.ImageViewPagerViewHolder
import jp.co.cymefen.view.viewholder.LandscapeViewHolder
import jp.co.cymefen.view.viewholder.MapDetailWeatherViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseViewHolder
import jp.co.cymefen.view.viewholder.MountainInfoViewHolder
import jp.co.cymefen.view.viewholder.MountainViewHolder
import jp.co.cymefen.view.viewholder.ProgressViewHolder
import jp.co.cymefen.view.viewholder.WatershedMapBannerViewHolder
import app.ui.listitem.ListItem
import app.ui.listitem.ListItem.ViewType

class MountainInfoAdapter : ListAdapter<ListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ListItem>() {
    /**
     * Rows match only on full equality, so any change to an item's data replaces the row rather
     * than updating it in place.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) =
        oldItem == newItem
}) {

    companion object {
        /**
         * Span returned by getSpanSize when the position has no item.
         */
        const val DEFAULT_SPAN_SIZE = 2
    }

    // Ordinal of the item's ListItem.ViewType; onCreateViewHolder reverses it with
    // ViewType.entries, so the two stay consistent as long as both read the same enum.
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    // getOrNull turns an out-of-range position into null, which the elvis operator replaces with
    // DEFAULT_SPAN_SIZE. An in-range position uses the item's own span.
    fun getSpanSize(position: Int): Int = currentList.getOrNull(position)?.span ?: DEFAULT_SPAN_SIZE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class onCreateViewHolder made for that item's
        // ViewType; an item reporting a type mapped to another holder class would make the cast
        // throw ClassCastException. ClimberStatistics and AnnualTemperature pass only an inner
        // field; the other branches pass the whole item. Loading binds nothing.
        when (val data = currentList[position]) {
            is ListItem.TopImage -> (holder as ImageViewPagerViewHolder).render(data)
            is ListItem.MountainInfo -> (holder as MountainInfoViewHolder).render(data)
            is ListItem.Loading -> Unit
            is ListItem.Forecast -> (holder as MapDetailWeatherViewHolder).render(data)
            is ListItem.ModelCourseTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.ModelCourseItem -> (holder as ModelCourseViewHolder).render(data)
            is ListItem.ActivityTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.ActivityItem -> (holder as GridActivityViewHolder).render(data)
            is ListItem.LandscapeTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.Landscape -> (holder as LandscapeViewHolder).render(data)
            is ListItem.ClimberStatisticsTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.ClimberStatistics -> (holder as ClimberStatisticsViewHolder).render(data.statistics)
            is ListItem.AnnualTemperatureTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.AnnualTemperature -> (holder as AnnualTemperatureViewHolder).render(data.monthlyTemperatures)
            is ListItem.WatershedMapTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.WatershedMapBanner -> (holder as WatershedMapBannerViewHolder).render(data)
            is ListItem.SurroundingMountainTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.SurroundingMountain -> (holder as MountainViewHolder).render(data)
            is ListItem.CampaignBannerTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.CampaignBanner -> (holder as BrazeBannerViewHolder).render(data)
            is ListItem.MapSponsorTitle -> (holder as HeadlineViewHolder).render(data)
            is ListItem.MapSponsorItem -> (holder as GridJournalViewHolder).render(data)
        }
    }

    // Every ViewType entry has a branch here, so a new entry needs one here plus a bind branch for
    // the ListItem that reports it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ViewType.entries[viewType]) {
            ViewType.TopImage -> ImageViewPagerViewHolder(parent)
            ViewType.MountainInfo -> MountainInfoViewHolder(parent)
            // The progress holder gets no data, matching the empty Loading branch in
            // onBindViewHolder.
            ViewType.Loading -> ProgressViewHolder(parent)
            ViewType.Forecast -> MapDetailWeatherViewHolder(parent)
            // Every title type maps to HeadlineViewHolder, but each is its own view type, so
            // RecyclerView pools and reuses title holders per section rather than across sections.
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
            ViewType.CampaignBanner -> BrazeBannerViewHolder(parent)
            ViewType.MapSponsorTitle -> HeadlineViewHolder(parent)
            ViewType.MapSponsorItem -> GridJournalViewHolder(parent)
        }

    // Click events for the rows of this list, one method per kind of tap.
    interface Callback {
        /**
         * Image taps pass the whole image list plus the index of the tapped image.
         */
        fun onLandscapeImageClick(images: List<Image>, position: Int)

        fun onMountainImageClick(images: List<Image>, position: Int)

        fun onMountainDescriptionReadMoreClick()

        fun onMountainSourceClick(url: String)

        /**
         * Takes only a tag id, unlike onMapSponsorItemClick, which takes the tapped Journal.
         */
        fun onMapSponsorSeeMoreClick(tagId: Long)

        fun onMapSponsorItemClick(journal: Journal)

        fun onCampaignBannerClick(url: String)

        fun onMountainItemClick(mountain: Mountain)

        fun onWatershedMapBannerClick(mountain: Mountain)

        fun onModelCourseClick(modelCourse: ModelCourse)

        fun onActivityClick(activity: Activity)

        /**
         * The see-more events carry no argument.
         */
        fun onModelCourseSeeMoreClick()

        fun onActivitySeeMoreClick()

        /**
         * Tag, area and prefecture taps each pass the tapped entity itself.
         */
        fun onMountainTagClick(tag: Tag)

        fun onMountainAreaClick(mountainArea: MountainArea)

        fun onMountainPrefectureClick(prefecture: Prefecture)
    }
}
