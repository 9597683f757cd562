/*
 * Defines every row of a mountain detail list as one sealed hierarchy. Each subclass carries the
 * data and click callbacks for one row, and the base class adds a ViewType tag and a span size.
 * Most rows also implement an Item interface from a view holder, so that holder can bind them
 * without knowing this hierarchy. Headline rows hand that interface to the private
 * HeadlineItemDelegate. The delegate fixes the title resource and click handler and leaves every
 * other headline field null.
 */
package jp.co.cymefen.presentation.model.item

import N5.StringIds

import android.location.Location

import com.braze.models.cards.Card

import d6.imageUrl

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainWeather
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.ImageCopyrightViewHolder
import jp.co.cymefen.presentation.viewholder.LandscapeViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailWeatherViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseViewHolder
import jp.co.cymefen.presentation.viewholder.MountainInfoViewHolder
import jp.co.cymefen.presentation.viewholder.MountainViewHolder

/**
 * spanSize defaults to 2. Only ActivityItem and MapSponsorItem pass 1, so those rows take half the
 * width of the others.
 */
sealed class MountainInfoItem(val viewType: ViewType, val spanSize: Int = 2) {

    /**
     * The constants map one-to-one, by name, onto the 22 subclasses below. A new row type needs
     * both a constant here and a subclass.
     */
    enum class ViewType {
        TopImage,
        MountainInfo,
        Loading,
        Forecast,
        ModelCourseTitle,
        ModelCourseItem,
        ActivityTitle,
        ActivityItem,
        LandscapeTitle,
        Landscape,
        ClimberStatisticsTitle,
        ClimberStatistics,
        AnnualTemperatureTitle,
        AnnualTemperature,
        WatershedMapTitle,
        WatershedMapBanner,
        SurroundingMountainTitle,
        SurroundingMountain,
        CampaignBannerTitle,
        CampaignBanner,
        MapSponsorTitle,
        MapSponsorItem,
    }

    data class TopImage(
        override val image: Image,
        override val onItemClick: () -> Unit,
        override val onCopyRightItemClick: ((String) -> Unit)?
    ) : MountainInfoItem(ViewType.TopImage), ImageCopyrightViewHolder.Item

    /**
     * isReadMoreExpanded is a constructor property, so it is part of data-class equality. Toggling
     * it yields an item that compares unequal to the old one.
     */
    data class MountainInfo(
        override val mountain: Mountain,
        override val isReadMoreExpanded: Boolean,
        override val onMountainPrefectureClick: (String) -> Unit,
        override val onMountainTagClick: (String) -> Unit,
        override val onMountainAreaClick: (String) -> Unit,
        override val onMountainSourceClick: (String) -> Unit,
        override val onMountainDescriptionReadMoreClick: () -> Unit
    ) : MountainInfoItem(ViewType.MountainInfo), MountainInfoViewHolder.Item

    /**
     * Holds no data, so a single shared instance is enough.
     */
    data object Loading : MountainInfoItem(ViewType.Loading)

    data class Forecast(
        override val isPremium: Boolean,
        override val dailyForecasts: DailyForecastsResponse.DailyForecasts?,
        override val hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?
    ) : MountainInfoItem(ViewType.Forecast), MapDetailWeatherViewHolder.Item {
        /**
         * Declared in the body, so it is fixed to true and left out of equals and copy.
         */
        override val isMountain = true
    }

    /**
     * onItemClick is both overridden here and passed to the delegate. The explicit override serves
     * that member, and the delegate supplies the rest.
     */
    data class ModelCourseTitle(
        override val onItemClick: () -> Unit
    ) : MountainInfoItem(ViewType.ModelCourseTitle), HeadlineViewHolder.Item by HeadlineItemDelegate(
        StringIds.modelCourseTitle,
        onItemClick
    )

    data class ModelCourseItem(
        override val modelCourse: ModelCourse,
        val isLast: Boolean,
        override val onItemClick: () -> Unit
    ) : MountainInfoItem(ViewType.ModelCourseItem), ModelCourseViewHolder.Item {
        /**
         * Body properties are left out of equality, but isLast is a constructor property, so a
         * change to it still shows up in equals.
         */
        override val hideDivider = isLast
        override val hasDividerMarginHorizontal = true
        /**
         * The setter is private and nothing in this class calls it, so the value stays false.
         */
        override var showMapName = false
            private set
    }

    data class ActivityTitle(
        override val onItemClick: () -> Unit
    ) : MountainInfoItem(ViewType.ActivityTitle), HeadlineViewHolder.Item by HeadlineItemDelegate(
        StringIds.activityTitle,
        onItemClick
    )

    data class ActivityItem(
        override val activity: Activity,
        val position: Int,
        override val onItemClick: () -> Unit,
        override val gridParams: GridParams
    ) : MountainInfoItem(ViewType.ActivityItem, 1), GridActivityViewHolder.Item {
        /**
         * Only this class can set it, and it never does, so it stays null.
         */
        override var contentDescriptionForUiTesting: String? = null
            private set
    }

    data object LandscapeTitle : MountainInfoItem(ViewType.LandscapeTitle),
        HeadlineViewHolder.Item by HeadlineItemDelegate(StringIds.landscapeTitle, null)

    data class Landscape(
        override val images: List<Image>,
        private val onLandscapeImageClick: (List<Image>, Int) -> Unit
    ) : MountainInfoItem(ViewType.Landscape), LandscapeViewHolder.Item {
        /**
         * The getter builds a new lambda on each read, binding the current images list. A holder
         * that calls it with 2 triggers onLandscapeImageClick(images, 2).
         */
        override val onItemClick: (Int) -> Unit
            get() = { onLandscapeImageClick(images, it) }
    }

    data object ClimberStatisticsTitle : MountainInfoItem(ViewType.ClimberStatisticsTitle),
        HeadlineViewHolder.Item by HeadlineItemDelegate(StringIds.climberStatisticsTitle, null)

    /**
     * It implements no holder Item interface, so whatever binds this row must read statistics
     * directly.
     */
    data class ClimberStatistics(
        val statistics: List<Double>
    ) : MountainInfoItem(ViewType.ClimberStatistics)

    data object AnnualTemperatureTitle : MountainInfoItem(
        ViewType.AnnualTemperatureTitle
    ), HeadlineViewHolder.Item by HeadlineItemDelegate(StringIds.annualTemperatureTitle, null)

    data class AnnualTemperature(
        val monthlyTemperatures: List<MountainWeather.MonthlyTemperature>
    ) : MountainInfoItem(ViewType.AnnualTemperature)

    data object WatershedMapTitle : MountainInfoItem(
        ViewType.WatershedMapTitle
    ), HeadlineViewHolder.Item by HeadlineItemDelegate(StringIds.watershedMapTitle, null)

    data class WatershedMapBanner(
        val onClick: () -> Unit
    ) : MountainInfoItem(ViewType.WatershedMapBanner)

    data object SurroundingMountainTitle : MountainInfoItem(
        ViewType.SurroundingMountainTitle
    ), HeadlineViewHolder.Item by HeadlineItemDelegate(StringIds.surroundingMountainTitle, null)

    data class SurroundingMountain(
        override val mountain: Mountain,
        val isLast: Boolean,
        override val onClick: () -> Unit
    ) : MountainInfoItem(ViewType.SurroundingMountain), MountainViewHolder.Item {
        /**
         * The last surrounding mountain gets no divider, and every earlier one does.
         */
        override val showDivider = !isLast
        override val hasDividerSpace = true
        /**
         * The setter is private and never called here, so location stays null.
         */
        override var location: Location? = null
            private set
    }

    data object CampaignBannerTitle : MountainInfoItem(
        ViewType.CampaignBannerTitle
    ), HeadlineViewHolder.Item by HeadlineItemDelegate(StringIds.campaignBannerTitle, null)

    /**
     * The card is private, so outside code reaches it only through the three members below.
     * Equality compares the card and the callback.
     */
    data class CampaignBanner(
        private val card: Card, private val onItemClickCallBack: (String) -> Unit
    ) : MountainInfoItem(ViewType.CampaignBanner) {

        val imageUrl get() = card.imageUrl
        /**
         * Forwards to the Braze card. The caller decides when an impression counts.
         */
        fun logImpression() {
            card.logImpression()
        }
        /**
         * The click is logged before the callback runs. A card whose url is null still records the
         * click but never calls onItemClickCallBack.
         */
        fun onItemClick() {
            card.logClick()
            card.url?.let { onItemClickCallBack(it) }
        }
    }

    data class MapSponsorTitle(
        override val onItemClick: () -> Unit
    ) : MountainInfoItem(ViewType.MapSponsorTitle), HeadlineViewHolder.Item by HeadlineItemDelegate(
        StringIds.mapSponsorTitle,
        onItemClick
    )

    /**
     * It implements no holder Item interface, so its fields are read directly by whatever binds
     * it.
     */
    data class MapSponsorItem(
        val journal: Journal,
        val position: Int,
        val onItemClick: () -> Unit,
        val gridParams: GridParams
    ) : MountainInfoItem(ViewType.MapSponsorItem, 1)

    /**
     * Every field except titleResId and onItemClick is null, so a headline row shows only its
     * title resource. Titles built with a null click handler get no click action.
     */
    private class HeadlineItemDelegate(
        override val titleResId: Int?, override val onItemClick: (() -> Unit)?
    ) : HeadlineViewHolder.Item {
        override val actionButtonResId: Int? = null
        override val count: Int? = null
        override val countUnitResId: Int? = null
        override val itemContentDescriptionForUiTesting: String? = null
        override val seeMore: String? = null
        override val seeMoreIconResId: Int? = null
        override val seeMoreResId: Int? = null
        override val title: String? = null
    }
}
