/*
 * Assembles the home screen as one flat list of section rows in a fixed order: banners, store,
 * magazine, furusato projects, new features, ads and campaigns. A section is added only when its
 * input is non-empty, and most sections end with a spacer and a divider. Rows handle no clicks
 * themselves: each row's lambda forwards to the HomeCallback passed in, which opens the link
 * in-app or externally depending on the section. New-feature clicks are also logged through the
 * tracker.
 */
package app.badge.ui

import tracker.FirebaseTracker
import app.extension.toStoreUrl
import app.format.expireDeadlineMillis
import app.res.ColorRes
import app.res.ResourceIds
import app.ui.listitem.SectionItem
import java.util.UUID
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.response.FurusatoProductsResponse
import jp.co.cymefen.domain.entity.response.FurusatoProject

class HomeItemBuilder(
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: FirebaseTracker,
) {
    /**
     * The screen implements this. The row lambdas capture it, so it stays reachable for as long as
     * the returned rows are.
     */
    interface HomeCallback {
        fun openInAppUrl(url: String)
        fun openExternalUrl(url: String)
        fun onFurusatoMoreClick()
        fun onFurusatoProjectClick(project: FurusatoProject)
        fun onCampaignMoreClick()
    }

    fun buildHomeItems(
        brazeBanners: List<BrazeBanner>,
        storeProducts: List<StoreProduct>,
        storeHeadlineDescription: String,
        magazines: List<Magazine>,
        furusatoProductsResponse: FurusatoProductsResponse?,
        newFeatures: List<NotificationBanner>,
        ads: List<Ad>,
        campaigns: List<Campaign>,
        callback: HomeCallback,
    ): List<SectionItem> {
        val items = mutableListOf<SectionItem>()

        // banners
        if (brazeBanners.isNotEmpty()) {
            // The banner carousel has a leading spacer but, unlike the sections after it, no
            // closing divider.
            items.add(SectionItem.SpaceItem(16))
            items.add(
                SectionItem.HomeCarouselBannerItem(
                    banners = brazeBanners,
                    onClick = { item -> callback.openInAppUrl((item as BrazeBanner).url) },
                ),
            )
        }

        // store
        if (storeProducts.isNotEmpty()) {
            items.add(SectionItem.StoreHeadlineItem { callback.openExternalUrl("https://r.trailapp.example/50866") })
            items.add(SectionItem.HeadlineDescriptionItem(description = storeHeadlineDescription))
            items.add(SectionItem.SpaceItem(16))
            // Each carousel gets a fresh random id, so two builds from the same data produce rows
            // with different ids.
            items.add(
                SectionItem.StoreProductCarouselItem(
                    id = UUID.randomUUID().toString(),
                    storeProducts = storeProducts,
                    onClick = { product ->
                        callback.openExternalUrl((product as StoreProduct).toStoreUrl("app_home_store"))
                    },
                ),
            )
            items.add(SectionItem.SpaceItem(24))
            items.add(SectionItem.DividerSpaceItem)
        }

        // magazine
        if (magazines.isNotEmpty()) {
            items.add(SectionItem.MagazineTitleItem { callback.openExternalUrl("https://trailapp.example/magazine") })
            // Unlike the store description, which the caller passes in, the magazine text is read
            // from resources on every build.
            val text = resourceRepository.getString(ResourceIds.magazineSectionDescription)
            items.add(SectionItem.HeadlineDescriptionItem(description = text))
            items.add(SectionItem.SpaceItem(16))
            items.add(
                SectionItem.MagazineCarouselItem(
                    id = UUID.randomUUID().toString(),
                    magazines = magazines,
                    onClick = { magazine -> callback.openExternalUrl((magazine as Magazine).pageUrl) },
                ),
            )
            items.add(SectionItem.SpaceItem(24))
            items.add(SectionItem.DividerSpaceItem)
        }

        // furusato
        val projects = furusatoProductsResponse?.items
            ?.filterNot { it.isClosed }
            ?.filter { it.expireDeadlineMillis() > System.currentTimeMillis() }
            ?.take(8)
        // A project is kept only if it is open and its deadline is later than the current clock;
        // the result is then cut to the first eight. A null response, or no projects left, skips
        // the whole section.
        if (!projects.isNullOrEmpty()) {
            items.add(SectionItem.FurusatoTitleItem { callback.onFurusatoMoreClick() })
            // The response is non-null here, because projects can only be non-empty when it is.
            items.add(SectionItem.HeadlineDescriptionItem(furusatoProductsResponse!!.appSectionDescription))
            items.add(SectionItem.SpaceItem(16))
            items.add(
                SectionItem.FurusatoCarouselItem(
                    id = UUID.randomUUID().toString(),
                    furusatoSectionItems = projects,
                    onClick = { project -> callback.onFurusatoProjectClick(project as FurusatoProject) },
                ),
            )
            items.add(SectionItem.SpaceItem(24))
            items.add(SectionItem.DividerSpaceItem)
        }

        // new features
        if (newFeatures.isNotEmpty()) {
            items.add(SectionItem.NewFeatureTitleItem)
            // The first feature row gets a spacer of 12 above it and each later row 24. Three
            // features give 12, 24, 24, followed by the closing 24 and the divider.
            newFeatures.forEachIndexed { index, banner ->
                items.add(SectionItem.SpaceItem(if (index == 0) 12 else 24))
                items.add(
                    SectionItem.NewFeatureItem(
                        imageUrl = banner.image?.mediumUrl,
                        imageRes = ColorRes.newFeaturePlaceholder,
                        index = index,
                        url = banner.url,
                    ) { url ->
                        firebaseTracker.logEvent("x_view_home_tl_new_feature")
                        callback.openInAppUrl(url as String)
                    },
                )
            }
            items.add(SectionItem.SpaceItem(24))
            items.add(SectionItem.DividerSpaceItem)
        }

        // ad
        if (ads.isNotEmpty()) {
            items.add(SectionItem.AdTitleItem { callback.openExternalUrl("https://trailapp.example/specials") })
            // Ads have no description row; only an 8 spacer separates the title from the carousel.
            items.add(SectionItem.SpaceItem(8))
            items.add(
                SectionItem.AdCarouselItem(
                    id = UUID.randomUUID().toString(),
                    ads = ads,
                    onClick = { ad -> callback.openExternalUrl((ad as Ad).link) },
                ),
            )
            items.add(SectionItem.SpaceItem(24))
            items.add(SectionItem.DividerSpaceItem)
        }

        // campaign
        if (campaigns.isNotEmpty()) {
            if (items.none { it is SectionItem.CampaignTitleItem }) {
                items.add(SectionItem.CampaignTitleItem { callback.onCampaignMoreClick() })
                items.add(SectionItem.SpaceItem(8))
                items.add(
                    SectionItem.CampaignCarouselItem(
                        id = UUID.randomUUID().toString(),
                        campaigns = campaigns,
                        onClick = { campaign -> callback.openExternalUrl((campaign as Campaign).url) },
                    ),
                )
                // As the last section, campaigns end with a spacer but no divider.
                items.add(SectionItem.SpaceItem(24))
            }
        }

        return items
    }
}
