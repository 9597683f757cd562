/*
 * Describes every row of the home screen's list as one value. Each case of the sealed HomeItem
 * passes its own ViewType constant to the base constructor, so code reading an item can branch on
 * viewType without a type check. Cases carry the data to show plus click handlers as lambdas:
 * carousel cases hold an id and a list of entities, and title cases mostly hold only a handler.
 * Three carousels also implement shared entry interfaces, and they fix those interfaces' display
 * flags and UI-test prefixes here.
 */
package homeitem

import app.ui.listitem.ActivityCarouselEntry
import app.ui.listitem.JournalCarouselEntry
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.entity.response.ModelCourseRecommended
import jp.co.cymefen.view.viewholder.HomeNotificationBannerViewHolder

/**
 * The viewType is fixed by each case and cannot be set by callers. A new case needs its own
 * constant in ViewType passed here.
 */
sealed class HomeItem(val viewType: ViewType) {

    /**
     * The gap's height in dp.
     */
    data class Space(val heightDp: Int): HomeItem(ViewType.Space)
    /**
     * A data object has one instance and no fields, so every use of DividerSpace is the same
     * value.
     */
    data object DividerSpace: HomeItem(ViewType.DividerSpace)
    data object HomePlaceholder: HomeItem(ViewType.HomePlaceholder)
    /**
     * Data-class equality compares every property, lambdas included, and lambdas compare by
     * identity. Two PersonalSection items with the same section but separately created handlers
     * are therefore unequal.
     */
    data class PersonalSection(
        val brazePersonalSection: BrazePersonalSection,
        val onClick: (Any) -> Unit,
        val onCloseClick: () -> Unit
    ): HomeItem(ViewType.PersonalSection)
    data class HomeCarouselBanner(
        val banners: List<BrazeBanner>,
        val onClick: (Any) -> Unit
    ): HomeItem(ViewType.HomeCarouselBanner)
    data class RecommendedCourseTitle(
        val strategy: ModelCourseRecommended.Strategy,
        val onClick: () -> Unit,
    ): HomeItem(ViewType.RecommendedCourseTitle)
    /**
     * The id tells carousels apart. traceId defaults to null, so callers without one may leave it
     * out.
     */
    data class RecommendedCourseCarousel(
        val id: String,
        val modelCourses: List<ModelCourse>,
        val traceId: String? = null,
        val onClick: (Any) -> Unit
    ): HomeItem(ViewType.RecommendedCourseCarousel)
    data class StoreHeadline(
        val onClick: () -> Unit,
    ): HomeItem(ViewType.StoreHeadline)
    /**
     * When no size is given, the text size is 14 sp.
     */
    data class HeadlineDescription(
        val description: String,
        val textSizeSp: Int = 14
    ): HomeItem(ViewType.HeadlineDescription)
    data class StoreProductCarousel(
        val id: String,
        val storeProducts: List<StoreProduct>,
        val onClick: (Any) -> Unit
    ): HomeItem(ViewType.StoreProductCarousel)
    data class ActivityTitle(
        val onClick: () -> Unit
    ): HomeItem(ViewType.ActivityTitle)
    /**
     * Unlike RecommendedCourseCarousel, traceId has no default here, so every caller must pass it,
     * even when it is null.
     */
    data class ActivityCarousel(
        override val id: String,
        override val activities: List<Activity>,
        val traceId: String?,
        override val onClick: (Any) -> Unit
    ): HomeItem(ViewType.ActivityCarousel), ActivityCarouselEntry {
        // These fixed getters set how the home carousel shows activities: user info is shown and
        // the bottom date text is hidden.
        override val showUserInfo get() = true
        override val showBottomDateText get() = false
        // The content-description prefix marks these cells for UI tests, and it differs from the
        // journal carousels' prefixes.
        override val itemContentDescriptionForUiTesting get() = "home_recommended_activity_cell_"
        // Both loggers are null, so these entries pass no impression or click logger to the shared
        // carousel.
        override val logImp: ((Activity) -> Unit)? get() = null
        override val logClick: ((Activity) -> Unit)? get() = null
    }
    data class SupportProjectTitle(
        val onClick: () -> Unit
    ): HomeItem(ViewType.SupportProjectTitle)
    data class SupportProjectCarousel(
        val id: String,
        val supportProjects: List<SupportProject>,
        val onClick: (Any) -> Unit
    ): HomeItem(ViewType.SupportProjectCarousel)
    data class JournalTitle(
        val onClick: () -> Unit
    ): HomeItem(ViewType.JournalTitle)
    /**
     * Except for its ViewType and test prefix, this case matches CymefenTravelCarousel field for
     * field and flag for flag: the header is visible and the bottom date is hidden.
     */
    data class JournalCarousel(
        override val id: String,
        override val journals: List<Journal>,
        override val onClick: (Any) -> Unit
    ): HomeItem(ViewType.JournalCarousel), JournalCarouselEntry {
        override val isHeaderVisible get() = true
        override val isBottomDateVisible get() = false
        override val itemContentDescriptionForUiTesting get() = "home_latest_moment_cell_"
    }
    data class CymefenTravelHeadline(
        val onClick: () -> Unit,
    ): HomeItem(ViewType.CymefenTravelHeadline)
    /**
     * Unlike HeadlineDescription, this case holds no text, only a size that defaults to 14 sp and
     * a click handler.
     */
    data class CymefenTravelDescription(
        val textSizeSp: Int = 14,
        val onClick: () -> Unit
    ): HomeItem(ViewType.CymefenTravelDescription)
    data class CymefenTravelCarousel(
        override val id: String,
        override val journals: List<Journal>,
        override val onClick: (Any) -> Unit
    ): HomeItem(ViewType.CymefenTravelCarousel), JournalCarouselEntry {
        override val isHeaderVisible get() = true
        override val isBottomDateVisible get() = false
        override val itemContentDescriptionForUiTesting get() = "home_cymefen_travel_moment_cell_"
    }
    data class MagazineTitle(
        val onClick: () -> Unit
    ): HomeItem(ViewType.MagazineTitle)
    data class MagazineCarousel(
        val id: String,
        val magazines: List<Magazine>,
        val onClick: (Any) -> Unit
    ): HomeItem(ViewType.MagazineCarousel)
    data class AdTitle(
        val onClick: () -> Unit
    ): HomeItem(ViewType.AdTitle)
    data class AdCarousel(
        val id: String,
        val ads: List<Ad>,
        val onClick: (Any) -> Unit
    ): HomeItem(ViewType.AdCarousel)
    data class CampaignTitle(
        val onClick: () -> Unit,
    ): HomeItem(ViewType.CampaignTitle)
    data class CampaignCarousel(
        val id: String,
        val campaigns: List<Campaign>,
        val onClick: (Any) -> Unit
    ): HomeItem(ViewType.CampaignCarousel)
    /**
     * This title carries no handler or data, so one shared instance serves every use.
     */
    data object NewFeatureTitle: HomeItem(ViewType.NewFeatureTitle)
    /**
     * The properties override HomeNotificationBannerViewHolder.Item, so the same item can be bound
     * by that view holder. The imageRes value must always be supplied, while imageUrl and url may
     * be null; index is the banner's place among the new features.
     */
    data class NewFeature(
        override val imageUrl: String? = null,
        override val imageRes: Int,
        override val index: Int,
        override val url: String?,
        override val onClick: (Any) -> Unit,
    ): HomeItem(ViewType.NewFeature), HomeNotificationBannerViewHolder.Item
    /**
     * This row takes two separate handlers, one for the search bar and one for the map button.
     */
    data class SearchTab(
        val onSearchBarClick: () -> Unit,
        val onMapClick: () -> Unit
    ): HomeItem(ViewType.SearchTab)

    /**
     * There is one constant per kind of row. Ordinals follow the declaration order, so inserting a
     * constant shifts the ordinal of every constant after it.
     */
    enum class ViewType {
        Space,
        DividerSpace,
        HomePlaceholder,
        PersonalSection,
        HomeCarouselBanner,
        RecommendedCourseTitle,
        RecommendedCourseCarousel,
        StoreHeadline,
        HeadlineDescription,
        StoreProductCarousel,
        ActivityTitle,
        ActivityCarousel,
        SupportProjectTitle,
        SupportProjectCarousel,
        JournalTitle,
        Journal,
        JournalCarousel,
        CymefenTravelHeadline,
        CymefenTravelDescription,
        CymefenTravelCarousel,
        MagazineTitle,
        MagazineCarousel,
        AdTitle,
        Ad,
        AdCarousel,
        CampaignTitle,
        CampaignCarousel,
        NewFeatureTitle,
        NewFeature,
        SearchTab,
    }
}
