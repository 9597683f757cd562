/*
 * Builds the ordered list of home-screen rows from already-fetched content. Each section becomes a
 * title row, an optional description, spacers, a carousel and a divider, and appears only when its
 * content is present. generateAboveTheFoldItems builds the top part from scratch.
 * generateBelowTheFoldItems takes an existing list and appends the lower sections. Click handlers
 * only capture the Callback, so generating the list never runs navigation; the host does that
 * later through the Callback.
 */
package jp.co.cymefen.presentation.model.item.generator

import N5.F_2
import N5.N_2

import e6.b_2
import e6.d_2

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
import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.entity.response.ActivityRecommendation
import jp.co.cymefen.domain.entity.response.ModelCourseRecommended
import jp.co.cymefen.presentation.model.item.HomeItem

/**
 * The preference and remote-config checks are read on every above-the-fold call, so a changed flag
 * shows up at the next generation. resourceRepository supplies only the magazine description, and
 * firebaseTracker is touched only from a new-feature click.
 */
class HomeItemsGenerator(
    private val preferenceRepository: PreferenceRepository,
    private val remoteConfig: d_2,
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: b_2,
) {
    /**
     * Navigation sink that the host supplies. Item lambdas hold a reference to it and call it only
     * when the user interacts with a row, never while the list is being built.
     */
    interface Callback {
        fun openUrl(url: String)
        fun removePersonalSection(section: BrazePersonalSection)
        fun openSearchTab(withSearch: Boolean)
        fun openModelCourse(modelCourse: ModelCourse)
        fun openModelCourseList()
        fun openWebView(url: String)
        fun openActivity(activity: Activity)
        fun openActivityList()
        fun openCymefenTravelJournalList()
        fun openJournal(journal: Journal)
        fun openJournalSearch()
        fun openSupportProject(supportProject: SupportProject)
        fun openSupportProjectList()
        fun openCampaignList()
    }

    /**
     * Sections are appended in a fixed top-to-bottom order and skipped when their input is null or
     * empty. If every input is empty and both search-tab checks fail, the result is an empty list.
     */
    fun generateAboveTheFoldItems(
        section: BrazePersonalSection?,
        brazeBanners: List<BrazeBanner>,
        recommended: ModelCourseRecommended?,
        storeProducts: List<StoreProduct>,
        storeHeadlineDescription: String,
        recommendation: ActivityRecommendation?,
        journals: List<Journal>,
        cymefenTravelJournals: List<Journal>,
        callback: Callback
    ): List<HomeItem> = buildList {
        if (section != null) {
            // On dismiss, dismissCard runs on the section before the host is asked to remove it,
            // so the section records the dismissal before its row disappears.
            add(
                HomeItem.PersonalSection(
                    section = section,
                    onClick = { callback.openUrl(it.url) },
                    onDismiss = {
                        section.dismissCard()
                        callback.removePersonalSection(section)
                    }
                )
            )
            add(HomeItem.Space(16))
        }

        // The banner carousel gets an 8 spacer before it and no divider after it, unlike the
        // sections below.
        if (brazeBanners.isNotEmpty()) {
            add(HomeItem.Space(8))
            add(
                HomeItem.HomeCarouselBanner(
                    banners = brazeBanners,
                    onClick = { callback.openUrl(it.url) },
                )
            )
        }

        // The search tab has two possible slots: above the recommended courses when k() holds, or
        // below them when l() holds. Both slots require the tester preference. If both checks
        // pass, the tab appears twice. openSearchTab receives true for the left control and false
        // for the middle one.
        if (preferenceRepository.isHomeToSearchTabTester() && remoteConfig.k()) {
            add(
                HomeItem.SearchTab(
                    onLeftClick = { callback.openSearchTab(true) },
                    onMiddleClick = { callback.openSearchTab(false) },
                )
            )
            add(HomeItem.DividerSpace)
        }

        // The section needs a non-null recommendation and a non-null, non-empty course list. Its
        // title is the recommendation's strategy text and its description is its reason.
        if (recommended != null && !recommended.modelCourses.isNullOrEmpty()) {
            add(HomeItem.Space(24))
            add(
                HomeItem.RecommendedCourseTitle(
                    title = recommended.strategy,
                    onClick = { callback.openModelCourseList() },
                )
            )
            add(HomeItem.HeadlineDescription(description = recommended.reason))
            add(HomeItem.Space(16))
            // A fresh random id is created on every call, so two generations never produce the
            // same carouselId even for identical courses.
            add(
                HomeItem.RecommendedCourseCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    modelCourses = recommended.modelCourses,
                    traceId = recommended.traceId,
                    onClick = { callback.openModelCourse(it) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        if (preferenceRepository.isHomeToSearchTabTester() && remoteConfig.l()) {
            add(
                HomeItem.SearchTab(
                    onLeftClick = { callback.openSearchTab(true) },
                    onMiddleClick = { callback.openSearchTab(false) },
                )
            )
            add(HomeItem.DividerSpace)
        }

        // Only the presence of products decides whether this section shows.
        // storeHeadlineDescription is used as given, even when blank.
        if (storeProducts.isNotEmpty()) {
            add(
                HomeItem.StoreHeadline(
                    onClick = { callback.openWebView("https://r.trail-app.example/50866") },
                )
            )
            add(HomeItem.HeadlineDescription(description = storeHeadlineDescription))
            add(HomeItem.Space(16))
            // Each product builds its own link from the "app_home_store" tag, and that link opens
            // in the web view.
            add(
                HomeItem.StoreProductCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    storeProducts = storeProducts,
                    onClick = { callback.openWebView(it.utmTrackableUrlForRecommend("app_home_store")) },
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // Mirrors the course section: reason as description, traceId passed to the carousel, and a
        // null or empty activities list skips it.
        if (recommendation != null && !recommendation.activities.isNullOrEmpty()) {
            add(HomeItem.ActivityTitle(onClick = { callback.openActivityList() }))
            add(HomeItem.HeadlineDescription(description = recommendation.reason))
            add(HomeItem.Space(16))
            add(
                HomeItem.ActivityCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    activities = recommendation.activities,
                    traceId = recommendation.traceId,
                    onClick = { callback.openActivity(it) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // Travel-journal section. The headline opens the full list, while the description row
        // opens a fixed page in the web view.
        if (cymefenTravelJournals.isNotEmpty()) {
            add(HomeItem.CymefenTravelHeadline(onClick = { callback.openCymefenTravelJournalList() }))
            add(HomeItem.CymefenTravelDescription(onClick = { callback.openWebView("https://r.trail-app.example/32482") }))
            add(HomeItem.Space(16))
            add(
                HomeItem.CymefenTravelCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    journals = cymefenTravelJournals,
                    onClick = { callback.openJournal(it) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // Plain journal section. It has no description row, only an 8 spacer between title and
        // carousel.
        if (journals.isNotEmpty()) {
            add(HomeItem.JournalTitle(onClick = { callback.openJournalSearch() }))
            add(HomeItem.Space(8))
            add(
                HomeItem.JournalCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    journals = journals,
                    onClick = { callback.openJournal(it) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }
    }

    // Appends each section only if its title is not already among the given items.
    fun generateBelowTheFoldItems(
        items: List<HomeItem>,
        magazines: List<Magazine>,
        supportProjects: List<SupportProject>,
        newFeatures: List<NotificationBanner>,
        ads: List<Ad>,
        campaigns: List<Campaign>,
        callback: Callback
    ): List<HomeItem> = items + buildList {
        // The duplicate check looks only at the incoming items, not at rows added earlier in this
        // call. The result is a new list with the original items kept in front.
        if (magazines.isNotEmpty() && items.none { it is HomeItem.MagazineTitle }) {
            add(HomeItem.MagazineTitle(onClick = { callback.openWebView("https://trail-app.example/magazine") }))
            // The description text comes from resourceRepository by resource key rather than from
            // the magazines themselves.
            add(HomeItem.HeadlineDescription(description = resourceRepository.getString(N_2.Ka)))
            add(HomeItem.Space(16))
            add(
                HomeItem.MagazineCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    magazines = magazines,
                    onClick = { callback.openWebView(it.pageUrl) }
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        if (supportProjects.isNotEmpty() && items.none { it is HomeItem.SupportProjectTitle }) {
            add(HomeItem.SupportProjectTitle(onClick = { callback.openSupportProjectList() }))
            add(HomeItem.Space(8))
            add(
                HomeItem.SupportProjectCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    supportProjects = supportProjects,
                    onClick = { callback.openSupportProject(it) },
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // NewFeatureTitle has no click handler. Every banner is preceded by a spacer: 12 for the
        // first and 24 for the rest. For example, three banners give Title, 12, A, 24, B, 24, C,
        // then a 24 spacer and a divider.
        if (newFeatures.isNotEmpty() && items.none { it is HomeItem.NewFeatureTitle }) {
            add(HomeItem.NewFeatureTitle)

            newFeatures.forEachIndexed { index, it ->
                add(HomeItem.Space(if (index == 0) 12 else 24))

                // A null image or medium size becomes a null imageUrl. The trailing lambda
                // receives a string from the item and opens it through openUrl.
                add(
                    HomeItem.NewFeature(
                        imageUrl = it.image?.mediumUrl,
                        sizeRatio = F_2.c0,
                        url = it.url,
                    ) {
                        // The event is logged before navigation, so it is recorded even when
                        // openUrl leaves the screen.
                        firebaseTracker.f("x_view_home_tl_new_feature")
                        callback.openUrl(it)
                    }
                )
            }
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        if (ads.isNotEmpty() && items.none { it is HomeItem.AdTitle }) {
            add(HomeItem.AdTitle(onClick = { callback.openWebView("https://trail-app.example/specials") }))
            add(HomeItem.Space(8))
            add(
                HomeItem.AdCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    ads = ads,
                    onClick = { callback.openWebView(it.link) },
                )
            )
            add(HomeItem.Space(24))
            add(HomeItem.DividerSpace)
        }

        // The campaign section is the last block and adds no spacer or divider after its carousel.
        if (campaigns.isNotEmpty() && items.none { it is HomeItem.CampaignTitle }) {
            add(HomeItem.CampaignTitle(onClick = { callback.openCampaignList() }))
            add(HomeItem.Space(8))
            add(
                HomeItem.CampaignCarousel(
                    carouselId = UUID.randomUUID().toString(),
                    campaigns = campaigns,
                    onClick = { callback.openWebView(it.url) },
                )
            )
        }
    }
}
