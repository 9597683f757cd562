/*
 * Models the rows of a home screen list as one sealed hierarchy, where each subclass passes a
 * fixed ViewType constant to the superclass so a list adapter can choose a layout per row. Data
 * classes carry domain entities plus click lambdas the row invokes, and objects stand for rows
 * with no data. Most carousel rows pair a string id with the list of entities they show.
 */
package jp.co.cymefen.presentation.model

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.entity.response.ModelCourseRecommended

/**
 * Being sealed, every subclass is declared here, so a when over HomeItem can be exhaustive without
 * an else branch.
 */
sealed class HomeItem(val viewType: ViewType) {
    /**
     * Reordering entries changes each constant's ordinal, which matters to any code that stores or
     * compares ordinals.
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
        SupportProjectBanner,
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
    }

    /**
     * As a data class, two Space rows with the same heightDp compare equal.
     */
    data class Space(val heightDp: Int) : HomeItem(ViewType.Space)

    object DividerSpace : HomeItem(ViewType.DividerSpace)

    object HomePlaceholder : HomeItem(ViewType.HomePlaceholder)

    /**
     * Data class equality compares lambda properties by reference, so rebuilding this row with a
     * fresh lambda makes it unequal to the old one even when brazePersonalSection is unchanged.
     */
    data class PersonalSection(val brazePersonalSection: BrazePersonalSection, val onClick: (BrazePersonalSection) -> Unit, val onCloseClick: () -> Unit) : HomeItem(ViewType.PersonalSection)

    data class HomeCarouselBanner(val banners: List<BrazeBanner>, val onClick: (BrazeBanner) -> Unit) : HomeItem(ViewType.HomeCarouselBanner)

    data class RecommendedCourseTitle(val strategy: ModelCourseRecommended.Strategy, val onClick: () -> Unit) : HomeItem(ViewType.RecommendedCourseTitle)

    /**
     * traceId defaults to null here, while ActivityCarousel requires it to be passed explicitly.
     */
    data class RecommendedCourseCarousel(
        val id: String,
        val modelCourses: List<ModelCourse>,
        val traceId: String? = null,
        val onClick: (ModelCourse) -> Unit,
    ) : HomeItem(ViewType.RecommendedCourseCarousel)

    data class StoreHeadline(val onClick: () -> Unit) : HomeItem(ViewType.StoreHeadline)

    /**
     * textSizeSp defaults to 14, the same default CymefenTravelDescription uses.
     */
    data class HeadlineDescription(
        val description: String,
        val textSizeSp: Int = 14,
    ) : HomeItem(ViewType.HeadlineDescription)

    data class StoreProductCarousel(
        val id: String,
        val storeProducts: List<StoreProduct>,
        val onClick: (StoreProduct) -> Unit,
    ) : HomeItem(ViewType.StoreProductCarousel)

    data class ActivityTitle(val onClick: () -> Unit) : HomeItem(ViewType.ActivityTitle)

    data class ActivityCarousel(
        val id: String,
        val activities: List<Activity>,
        val traceId: String?,
        val onClick: (Activity) -> Unit,
    ) : HomeItem(ViewType.ActivityCarousel)

    data class SupportProjectTitle(val onClick: () -> Unit) : HomeItem(ViewType.SupportProjectTitle)

    data class SupportProjectBanner(val onClick: () -> Unit) : HomeItem(ViewType.SupportProjectBanner)

    data class SupportProjectCarousel(
        val id: String,
        val supportProjects: List<SupportProject>,
        val onClick: (SupportProject) -> Unit,
    ) : HomeItem(ViewType.SupportProjectCarousel)

    data class JournalTitle(val onClick: () -> Unit) : HomeItem(ViewType.JournalTitle)

    data class JournalCarousel(
        val id: String,
        val journals: List<Journal>,
        val onClick: (Journal) -> Unit,
    ) : HomeItem(ViewType.JournalCarousel)

    data class CymefenTravelHeadline(val onClick: () -> Unit) : HomeItem(ViewType.CymefenTravelHeadline)

    /**
     * Because textSizeSp has a default and onClick comes last, this row can be built with only a
     * trailing lambda, for example CymefenTravelDescription { ... }, which gives size 14.
     */
    data class CymefenTravelDescription(
        val textSizeSp: Int = 14,
        val onClick: () -> Unit,
    ) : HomeItem(ViewType.CymefenTravelDescription)

    /**
     * Holds the same Journal list and callback shape as JournalCarousel but carries its own
     * ViewType, so the two can be bound to different layouts.
     */
    data class CymefenTravelCarousel(
        val id: String,
        val journals: List<Journal>,
        val onClick: (Journal) -> Unit,
    ) : HomeItem(ViewType.CymefenTravelCarousel)

    data class MagazineTitle(val onClick: () -> Unit) : HomeItem(ViewType.MagazineTitle)

    data class MagazineCarousel(
        val id: String,
        val magazines: List<Magazine>,
        val onClick: (Magazine) -> Unit,
    ) : HomeItem(ViewType.MagazineCarousel)

    data class AdTitle(val onClick: () -> Unit) : HomeItem(ViewType.AdTitle)

    data class AdCarousel(
        val id: String,
        val ads: List<Ad>,
        val onClick: (Ad) -> Unit,
    ) : HomeItem(ViewType.AdCarousel)

    data class CampaignTitle(val onClick: () -> Unit) : HomeItem(ViewType.CampaignTitle)

    data class CampaignCarousel(
        val id: String,
        val campaigns: List<Campaign>,
        val onClick: (Campaign) -> Unit,
    ) : HomeItem(ViewType.CampaignCarousel)

    /**
     * Unlike the other title rows, this one takes no click handler, so a single shared instance is
     * enough.
     */
    object NewFeatureTitle : HomeItem(ViewType.NewFeatureTitle)

    /**
     * onClick receives a String rather than the NotificationBanner, and position is stored
     * alongside the banner in the row.
     */
    data class NewFeature(
        val notificationBanner: NotificationBanner,
        val position: Int,
        val onClick: (String) -> Unit,
    ) : HomeItem(ViewType.NewFeature)
}
