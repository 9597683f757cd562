/*
 * Models each row of a mountain detail list as one closed set of items, each carrying a ViewType
 * for the adapter to switch on and a span giving how many grid columns it fills. Sections mostly
 * pair a title row with content rows. Title rows implement HeadlineViewHolder.Item by forwarding
 * every property to a private HeadlineData that fixes only a string resource and an optional click
 * handler. Content rows either implement a view holder's Item interface or carry raw data and
 * callbacks. Lambdas take part in data-class equals by reference, so two items built with fresh
 * lambdas compare unequal even when their data matches.
 */
package app.ui.listitem

import android.location.Location
import app.res.R
import braze.CardHelper
import com.braze.models.cards.Card
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainArea
import jp.co.cymefen.domain.entity.MountainWeather
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.view.model.GridParams
import jp.co.cymefen.view.viewholder.GridActivityViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.ImageViewPagerViewHolder
import jp.co.cymefen.view.viewholder.LandscapeViewHolder
import jp.co.cymefen.view.viewholder.MapDetailWeatherViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseViewHolder
import jp.co.cymefen.view.viewholder.MountainInfoViewHolder
import jp.co.cymefen.view.viewholder.MountainViewHolder

// span: number of grid columns the item occupies
sealed class ListItem(val type: ViewType, val span: Int = 2) {
    /**
     * Single shared instance spanning the full width; it holds no data, so every Loading row is
     * equal to every other.
     */
    data object Loading : ListItem(ViewType.Loading, 2)

    data class TopImage(
        override val images: List<Image>,
        override val onItemClick: (Image) -> Unit,
        override val onCopyrightItemClick: ((String) -> Unit)? = null,
        override val isCopyrightVisible: Boolean = false,
    ) : ListItem(ViewType.TopImage, 2), ImageViewPagerViewHolder.Item

    /**
     * The read-more state is an immutable field, so expanding the description means replacing this
     * item with a copy whose isReadMoreExpanded differs; the click callback only reports the tap.
     */
    data class MountainInfo(
        override val mountain: Mountain,
        override val isReadMoreExpanded: Boolean,
        override val onMountainPrefectureClick: (Prefecture) -> Unit,
        override val onMountainTagClick: (Tag) -> Unit,
        override val onMountainAreaClick: (MountainArea) -> Unit,
        override val onMountainSourceClick: (String?) -> Unit,
        override val onMountainDescriptionReadMoreClick: () -> Unit,
    ) : ListItem(ViewType.MountainInfo, 2), MountainInfoViewHolder.Item

    /**
     * Either forecast may be null, so the bound view has to cope with daily data, hourly data,
     * both or neither.
     */
    data class Forecast(
        override val isPremium: Boolean,
        override val dailyForecasts: DailyForecastsResponse.DailyForecasts?,
        override val hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?,
    ) : ListItem(ViewType.Forecast, 2), MapDetailWeatherViewHolder.Item {
        /**
         * Declared in the body, so it is fixed to true for every Forecast and is left out of
         * equals, hashCode and copy.
         */
        override val isMountain: Boolean = true
    }

    /**
     * Unlike the data-object titles, the click handler comes from the constructor and overrides
     * onItemClick directly, while the same lambda is also handed to HeadlineData.
     */
    data class MapSponsorTitle(override val onItemClick: () -> Unit) : ListItem(ViewType.MapSponsorTitle, 2), HeadlineViewHolder.Item {
        /**
         * Built once per instance in the class body, so it is excluded from the generated equals
         * and toString; only onItemClick decides equality.
         */
        private val item = HeadlineData(R.string.map_sponsor, onItemClick)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * Span 1 makes this half as wide as the span-2 rows, so two of these fit in the width of one
     * full row. The private position still takes part in equals and hashCode, so the same journal
     * at two positions gives two unequal items.
     */
    data class MapSponsorItem(
        val journal: Journal,
        private val position: Int,
        val onItemClick: () -> Unit,
        val gridParams: GridParams,
    ) : ListItem(ViewType.MapSponsorItem, 1)

    /**
     * Passing null as the click handler makes onItemClick null, so the headline exposes only its
     * title.
     */
    data object ClimberStatisticsTitle : ListItem(ViewType.ClimberStatisticsTitle, 2), HeadlineViewHolder.Item {
        private val item = HeadlineData(R.string.climber_statistics, null)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val onItemClick: (() -> Unit)? get() = item.onItemClick
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * Carries raw values with no Item interface, so the binding code reads statistics directly.
     */
    data class ClimberStatistics(val statistics: List<Double>) :
        ListItem(ViewType.ClimberStatistics, 2)

    /**
     * Same forwarding pattern as the other data-object titles: a fixed title resource and no click
     * handler.
     */
    data object CampaignBannerTitle : ListItem(ViewType.CampaignBannerTitle, 2), HeadlineViewHolder.Item {
        private val item = HeadlineData(R.string.home_1_2_banner_title, null)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val onItemClick: (() -> Unit)? get() = item.onItemClick
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * The card and callback are private, so binding code can reach the card only through the three
     * methods below and cannot log events on it by other paths.
     */
    data class CampaignBanner(
        private val card: Card,
        private val onItemClick: (String) -> Unit,
    ) : ListItem(ViewType.CampaignBanner, 2) {
        /**
         * The URL is nullable, so the view must handle a card with no image.
         */
        fun getImageUrl(): String? = CardHelper.imageUrl(card)
        /**
         * The item keeps no record of earlier calls, so how often an impression is logged depends
         * entirely on how often the caller invokes this.
         */
        fun logImpression() {
            card.logImpression()
        }
        /**
         * The click is logged on the card before the callback runs, so it is recorded even if the
         * callback navigates away. A card without a link passes "" on.
         */
        fun handleClick() {
            card.logClick()
            onItemClick(CardHelper.url(card))
        }
    }

    /**
     * Fixed title resource with no click handler, following the shared data-object title pattern.
     */
    data object WatershedMapTitle : ListItem(ViewType.WatershedMapTitle, 2), HeadlineViewHolder.Item {
        private val item = HeadlineData(R.string.watershed_map_search, null)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val onItemClick: (() -> Unit)? get() = item.onItemClick
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * Holds only the tap callback; the banner has no data of its own to bind.
     */
    data class WatershedMapBanner(val onClick: () -> Unit) : ListItem(ViewType.WatershedMapBanner, 2)

    /**
     * Fixed title with a null click handler, so this headline is not tappable through onItemClick.
     */
    data object SurroundingMountainTitle : ListItem(ViewType.SurroundingMountainTitle, 2), HeadlineViewHolder.Item {
        private val item = HeadlineData(R.string.surrounding_mountain, null)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val onItemClick: (() -> Unit)? get() = item.onItemClick
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * isLast is private and serves only to derive showDivider below.
     */
    data class SurroundingMountain(
        override val mountain: Mountain,
        private val isLast: Boolean,
        override val onClick: () -> Unit,
    ) : ListItem(ViewType.SurroundingMountain, 2), MountainViewHolder.Item {
        /**
         * A mutable body property: it starts null, may be set after construction, and never
         * affects equals or hashCode, so changing it does not make the item differ from an equal
         * copy.
         */
        override var location: Location? = null
        /**
         * Computed once at construction; for example isLast = true gives showDivider = false, so
         * the final mountain in the section draws no divider.
         */
        override val showDivider: Boolean = !isLast
        override val hasDividerSpace: Boolean = true
    }

    /**
     * Fixed title with no click handler, matching the other data-object headlines.
     */
    data object LandscapeTitle : ListItem(ViewType.LandscapeTitle, 2), HeadlineViewHolder.Item {
        private val item = HeadlineData(R.string.landscape, null)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val onItemClick: (() -> Unit)? get() = item.onItemClick
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * onLandscapeImageClick is a (List<Image>, Int) -> Unit. The onItemClick getter below builds a
     * new lambda on every read, so two reads never return the same instance.
     */
    data class Landscape(
        override val images: List<Image>,
        private val onLandscapeImageClick: Function2<List<Image>, Int, Unit>,
    ) : ListItem(ViewType.Landscape, 2), LandscapeViewHolder.Item {
        // Passes the whole image list along with the clicked position
        override val onItemClick: (Int) -> Unit
            get() = { position: Int ->
                onLandscapeImageClick(images, position)
            }
    }

    /**
     * Fixed title with no click handler, following the shared headline pattern.
     */
    data object AnnualTemperatureTitle : ListItem(ViewType.AnnualTemperatureTitle, 2), HeadlineViewHolder.Item {
        private val item = HeadlineData(R.string.mountain_annual_temperature, null)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val onItemClick: (() -> Unit)? get() = item.onItemClick
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * Holds the monthly temperature list as is; no ordering or size is enforced here.
     */
    data class AnnualTemperature(
        val monthlyTemperatures: List<MountainWeather.MonthlyTemperature>,
    ) : ListItem(ViewType.AnnualTemperature, 2)

    /**
     * As with MapSponsorTitle, the constructor's handler both overrides onItemClick and is handed
     * to HeadlineData, making the title tappable.
     */
    data class ActivityTitle(override val onItemClick: () -> Unit) : ListItem(ViewType.ActivityTitle, 2), HeadlineViewHolder.Item {
        private val item = HeadlineData(R.string.activity, onItemClick)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * Span 1 like MapSponsorItem, so activities sit two per full-width row. The private position
     * still separates otherwise equal items in equals.
     */
    data class ActivityItem(
        override val activity: Activity,
        private val position: Int,
        override val onItemClick: () -> Unit,
        override val gridParams: GridParams,
    ) : ListItem(ViewType.ActivityItem, 1), GridActivityViewHolder.Item {
        /**
         * Always null for this item, so no test content description is supplied through it.
         */
        override val contentDescriptionForUiTesting: String? = null
    }

    /**
     * Tappable title: the constructor's click handler is passed both to the override and to
     * HeadlineData.
     */
    data class ModelCourseTitle(override val onItemClick: () -> Unit) : ListItem(ViewType.ModelCourseTitle, 2), HeadlineViewHolder.Item {
        private val item = HeadlineData(R.string.model_course, onItemClick)
        override val titleResId: Int? get() = item.titleResId
        override val title: String? get() = item.title
        override val seeMore: String? get() = item.seeMore
        override val seeMoreResId: Int? get() = item.seeMoreResId
        override val seeMoreIconResId: Int? get() = item.seeMoreIconResId
        override val actionButtonResId: Int? get() = item.actionButtonResId
        override val count: Int? get() = item.count
        override val countUnitResId: Int? get() = item.countUnitResId
        override val itemContentDescriptionForUiTesting: String? get() = item.itemContentDescriptionForUiTesting
    }

    /**
     * The flag's polarity is the reverse of SurroundingMountain. Here isLast = true sets
     * hideDivider = true, which likewise removes the divider after the last course.
     */
    data class ModelCourseItem(
        override val modelCourse: ModelCourse,
        private val isLast: Boolean,
        override val onItemClick: Function0<Unit>,
    ) : ListItem(ViewType.ModelCourseItem, 2), ModelCourseViewHolder.Item {
        /**
         * Fixed to false in the body, so no map name is shown for any course in this list, and the
         * value is left out of equals.
         */
        override val showMapName: Boolean = false
        override val hideDivider: Boolean = isLast
        override val hasDividerMarginHorizontal: Boolean = true
    }

    /**
     * Private to ListItem and shared by every title row. Only the title resource and click handler
     * vary; all other headline fields are fixed to null. Its identity-based equality never
     * matters, because each holder keeps it in a body property that data-class equals ignores.
     */
    private class HeadlineData(
        override val titleResId: Int?,
        override val onItemClick: (() -> Unit)?,
    ) : HeadlineViewHolder.Item {
        override val title: String? = null
        override val seeMore: String? = null
        override val seeMoreResId: Int? = null
        override val seeMoreIconResId: Int? = null
        override val actionButtonResId: Int? = null
        override val count: Int? = null
        override val countUnitResId: Int? = null
        override val itemContentDescriptionForUiTesting: String? = null
    }

    /**
     * Maps one-to-one onto the ListItem subtypes, each subtype passing exactly one value. The
     * order lists each section's title directly before its content type.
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
}
