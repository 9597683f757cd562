package app.badge.ui

import app.ui.listitem.StoreListItem
import app.ui.listitem.StoreListItem.RankingGenderButtonItem
import app.ui.listitem.StoreListItem.SpaceItem
import app.ui.listitem.StoreListItem.StoreCarouselBannerItem
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreTabSection

object StoreItems {

    fun makeItems(
        hasStoreCoupon: Boolean,
        banners: List<BrazeBanner>,
        brazeBanner: BrazeStoreMiddleBanner?,
        sections: List<StoreTabSection>,
        selectedGender: RankingGenderButtonItem.Gender,
        callback: StoreCallback
    ): List<StoreListItem> {
        // With no sections, banners, Braze banner or coupon, the screen gets an empty list, not
        // just the trailing spacer.
        if (sections.isEmpty() && brazeBanner == null && banners.isEmpty() && !hasStoreCoupon) return emptyList()

        // Empty-state rows are built separately and always go ahead of the content rows.
        val emptyItems = StoreSectionItemBuilder.emptyStateItems(callback)

        val contentItems = mutableListOf<StoreListItem>()
        contentItems.addAll(StoreSectionItemBuilder.progressItems(hasStoreCoupon, callback))
        contentItems.addAll(StoreSectionItemBuilder.bannerListItems(banners, callback))
        // Each section sees the rows built so far: showDivider is true only when nothing precedes it,
        // and isListLoading when the previous row is a carousel banner.
        sections.forEach { section ->
            contentItems.addAll(
                StoreSectionItemBuilder.buildSectionItems(
                    showDivider = contentItems.isEmpty(),
                    isListLoading = contentItems.lastOrNull() is StoreCarouselBannerItem,
                    storeTabSection = section,
                    callback = callback,
                    bannerData = brazeBanner,
                    selectedGender = selectedGender
                )
            )
        }

        // Fixed 32 bottom spacer after the last section.
        contentItems.add(SpaceItem(32))

        return emptyItems + contentItems
    }

    interface StoreCallback {
        fun onRetryClick()
        fun onSeeAllClick()
        fun onUrlClick(url: String)
        fun onCloseClick()
        fun onFilterClick()
    }
}
