/*
 * ItemsGenerator builds the home screen's list in two passes. generateHomeItems lays out the first
 * sections from fetched recommendations, banners and timelines in a fixed order.
 * generateContentItems then appends magazine, support project, new feature, ad and campaign
 * sections to a list it is given. A section is added only when its data is present. Most sections
 * are a title, an optional description, spacers, a carousel and a closing divider. Every tap is a
 * closure that captures the HomeListener, so the items call back into whatever screen passed it
 * in. Carousels hand the tapped element back as Any, and the closure casts it to the type that
 * carousel was built with.
 */
package generator

import app.analytics.RemoteConfigManager
import app.extension.toStoreUrl
import app.res.ColorRes
import app.res.ResourceIds
import homeitem.HomeItem
import java.util.UUID
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Notification
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.entity.response.ActivityRecommendation
import jp.co.cymefen.domain.entity.response.ModelCourseRecommended
import tracker.FirebaseTracker

/**
 * Turns fetched home data into the ordered list of home items, wiring every tap to the given
 * listener.
 */
class ItemsGenerator(
    private val preferenceRepository: PreferenceRepository,
    private val remoteConfig: RemoteConfigManager,
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: FirebaseTracker,
) {
    /**
     * Each item's tap ends in one of these callbacks. onUrlClick and onBannerClick receive URLs
     * that are either fixed here or read from the tapped element.
     */
    interface HomeListener {
        fun onUrlClick(url: String)
        fun onPersonalSectionClose(personalSection: BrazePersonalSection)
        fun onSearchClick()
        fun onModelCourseClick(modelCourse: ModelCourse)
        fun onModelCourseListClick()
        fun onBannerClick(url: String)
        fun onActivityClick(activity: Activity)
        fun onActivityListClick()
        fun onCymefenTravelJournalListClick()
        fun onJournalClick(journal: Journal)
        fun onJournalSearchClick()
        fun onSupportProjectClick(supportProject: SupportProject)
        fun onSupportProjectListClick()
        fun onCampaignListClick()
    }

    /**
     * The order of the if blocks is the order on screen. Each block holds its own spacers and
     * divider, so a skipped section leaves no gap behind.
     */
    fun generateHomeItems(
        brazePersonalSection: BrazePersonalSection?,
        brazeBanners: List<BrazeBanner>,
        modelCourse: ModelCourseRecommended?,
        storeRecommendProducts: List<StoreProduct>,
        welcomeTitle: String,
        activityRecommendation: ActivityRecommendation?,
        recommendedJournals: List<Journal>,
        followTimeline: List<Journal>,
        homeListener: HomeListener,
    ): List<HomeItem> = buildList {
        val section = brazePersonalSection
        val recommended = modelCourse
        val storeProducts = storeRecommendProducts
        val recommendation = activityRecommendation
        val callback = homeListener
        // Closing the card first calls dismissCard on the section and then tells the listener. An
        // open tap passes the section's url to onUrlClick.
        if (section != null) {
            add(
                HomeItem.PersonalSection(
                    brazePersonalSection = section,
                    onClick = { callback.onUrlClick(section.url) },
                    onCloseClick = {
                        section.dismissCard()
                        callback.onPersonalSectionClose(section)
                    }
                )
            )
            add(HomeItem.Space(16))
        }

        // The carousel passes the tapped banner as Any. The cast to BrazeBanner throws
        // ClassCastException if anything else is passed.
        if (brazeBanners.isNotEmpty()) {
            add(HomeItem.Space(8))
            add(
                HomeItem.HomeCarouselBanner(
                    banners = brazeBanners,
                    onClick = { callback.onUrlClick((it as BrazeBanner).url) },
                )
            )
        }

        // Both placements need isHomeToSearchFlowTarget. Each placement reads its own remote flag,
        // so the tab appears above the courses, below them, in both places or in neither. The
        // search bar and the map button both call onSearchClick.
        if (preferenceRepository.isHomeToSearchFlowTarget() && remoteConfig.isHomeSearchTabAboveCourses()) {
            add(
                HomeItem.SearchTab(
                    onSearchBarClick = { callback.onSearchClick() },
                    onMapClick = { callback.onSearchClick() },
                )
            )
            add(HomeItem.DividerSpace)
        }

        // A null recommendation, or one whose modelCourses is null or empty, skips the whole
        // block, title included. The title shows the recommendation's strategy and the headline
        // shows its reason.
        if (recommended != null && !recommended.modelCourses.isNullOrEmpty()) {
            add(HomeItem.Space(24))
            add(
                HomeItem.RecommendedCourseTitle(
                    strategy = recommended.strategy,
                    onClick = { callback.onModelCourseListClick() },
                )
            )
            add(HomeItem.HeadlineDescription(description = recommended.reason))
            add(HomeItem.Space(16))
            // A new random id is made on every call. A rebuilt list therefore never reuses an
            // earlier carousel id, even for the same courses.
            add(
                HomeItem.RecommendedCourseCarousel(
                    id = UUID.randomUUID().toString(),
                    modelCourses = recommended.modelCourses,
                    traceId = recommended.traceId,
                    onClick = { callback.onModelCourseClick(it as ModelCourse) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // This is the same tab as above, controlled by the below-courses flag. The preference is
        // checked again here, on its own.
        if (preferenceRepository.isHomeToSearchFlowTarget() && remoteConfig.isHomeSearchTabBelowCourses()) {
            add(
                HomeItem.SearchTab(
                    onSearchBarClick = { callback.onSearchClick() },
                    onMapClick = { callback.onSearchClick() },
                )
            )
            add(HomeItem.DividerSpace)
        }

        // The headline opens a fixed link. A tapped product is turned into its store URL with the
        // label "app_home_store", then passed to onBannerClick.
        if (storeProducts.isNotEmpty()) {
            add(
                HomeItem.StoreHeadline(
                    onClick = { callback.onBannerClick("https://r.trail-app.example/50866") },
                )
            )
            // welcomeTitle is shown only here, under the store headline. It is not shown when
            // there are no store products.
            add(HomeItem.HeadlineDescription(description = welcomeTitle))
            add(HomeItem.Space(16))
            add(
                HomeItem.StoreProductCarousel(
                    id = UUID.randomUUID().toString(),
                    storeProducts = storeProducts,
                    onClick = { callback.onBannerClick((it as StoreProduct).toStoreUrl("app_home_store")) },
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // This follows the course block: skipped when the recommendation or its activities are
        // null or empty. The traceId goes into the carousel with the activities.
        if (recommendation != null && !recommendation.activities.isNullOrEmpty()) {
            add(HomeItem.ActivityTitle(onClick = { callback.onActivityListClick() }))
            add(HomeItem.HeadlineDescription(description = recommendation.reason))
            add(HomeItem.Space(16))
            add(
                HomeItem.ActivityCarousel(
                    id = UUID.randomUUID().toString(),
                    activities = recommendation.activities,
                    traceId = recommendation.traceId,
                    onClick = { callback.onActivityClick(it as Activity) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // The headline opens the journal list. The description row opens a fixed link through
        // onBannerClick.
        if (followTimeline.isNotEmpty()) {
            add(HomeItem.CymefenTravelHeadline(onClick = { callback.onCymefenTravelJournalListClick() }))
            add(HomeItem.CymefenTravelDescription(onClick = { callback.onBannerClick("https://r.trail-app.example/32482") }))
            add(HomeItem.Space(16))
            add(
                HomeItem.CymefenTravelCarousel(
                    id = UUID.randomUUID().toString(),
                    journals = followTimeline,
                    onClick = { callback.onJournalClick(it as Journal) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // This block has only an 8-unit space between title and carousel and no description. The
        // title tap opens journal search.
        if (recommendedJournals.isNotEmpty()) {
            add(HomeItem.JournalTitle(onClick = { callback.onJournalSearchClick() }))
            add(HomeItem.Space(8))
            add(
                HomeItem.JournalCarousel(
                    id = UUID.randomUUID().toString(),
                    journals = recommendedJournals,
                    onClick = { callback.onJournalClick(it as Journal) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }
    }

    // Appends each section only if its title is not already among the given items.
    fun generateContentItems(
        items: List<HomeItem>,
        magazinePosts: List<Magazine>,
        supportProjects: List<SupportProject>,
        notifications: List<Notification>,
        ads: List<Ad>,
        campaigns: List<Campaign>,
        homeListener: HomeListener,
    ): List<HomeItem> = items + buildList {
        val magazines = magazinePosts
        val newFeatures = notifications
        val callback = homeListener
        // The new items are added after the given items, which are kept as they are. Each section
        // is skipped when its title type is already in items, so calling again with the result
        // adds no duplicates. That also means later data for that section is ignored.
        if (magazines.isNotEmpty() && items.none { it is HomeItem.MagazineTitle }) {
            add(HomeItem.MagazineTitle(onClick = { callback.onBannerClick("https://trail-app.example/magazine") }))
            // This description is read from resources, not from the fetched data.
            add(HomeItem.HeadlineDescription(description = resourceRepository.getString(ResourceIds.magazineSectionDescription)))
            add(HomeItem.Space(16))
            add(
                HomeItem.MagazineCarousel(
                    id = UUID.randomUUID().toString(),
                    magazines = magazines,
                    onClick = { callback.onBannerClick((it as Magazine).pageUrl) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        if (supportProjects.isNotEmpty() && items.none { it is HomeItem.SupportProjectTitle }) {
            add(HomeItem.SupportProjectTitle(onClick = { callback.onSupportProjectListClick() }))
            add(HomeItem.Space(8))
            add(
                HomeItem.SupportProjectCarousel(
                    id = UUID.randomUUID().toString(),
                    supportProjects = supportProjects,
                    onClick = { callback.onSupportProjectClick(it as SupportProject) },
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // NewFeatureTitle is a single object, not built per call. The none check therefore matches
        // it by type like the other titles.
        if (newFeatures.isNotEmpty() && items.none { it is HomeItem.NewFeatureTitle }) {
            add(HomeItem.NewFeatureTitle)

            // The space before each feature is 12 for the first and 24 for the rest. For three
            // notifications that gives 12, 24, 24, then the closing 24 after the loop. Each
            // feature gets its index, medium image URL, placeholder colour and appLaunchUrl.
            newFeatures.forEachIndexed { index, it ->
                add(HomeItem.Space(if (index == 0) 12 else 24))

                add(
                    HomeItem.NewFeature(
                        imageUrl = it.image?.mediumUrl,
                        imageRes = ColorRes.newFeaturePlaceholder,
                        index = index,
                        url = it.appLaunchUrl,
                    ) {
                        // Inside this click closure, it is the value that the item passes back,
                        // not the notification from forEachIndexed. It is cast to String and
                        // opened after the tracking event is logged.
                        firebaseTracker.logEvent("x_view_home_tl_new_feature")
                        callback.onUrlClick(it as String)
                    }
                )
            }
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // Ads and campaigns open the link or url of the tapped element through onBannerClick, like
        // magazines do with pageUrl.
        if (ads.isNotEmpty() && items.none { it is HomeItem.AdTitle }) {
            add(HomeItem.AdTitle(onClick = { callback.onBannerClick("https://trail-app.example/specials") }))
            add(HomeItem.Space(8))
            add(
                HomeItem.AdCarousel(
                    id = UUID.randomUUID().toString(),
                    ads = ads,
                    onClick = { callback.onBannerClick((it as Ad).link) },
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // The campaign block is the last one and, unlike the others, ends without a trailing space
        // or divider.
        if (campaigns.isNotEmpty() && items.none { it is HomeItem.CampaignTitle }) {
            add(HomeItem.CampaignTitle(onClick = { callback.onCampaignListClick() }))
            add(HomeItem.Space(8))
            add(
                HomeItem.CampaignCarousel(
                    id = UUID.randomUUID().toString(),
                    campaigns = campaigns,
                    onClick = { callback.onBannerClick((it as Campaign).url) },
                )
            )
        }
    }
}
