/*
 * Feeds the home screen's RecyclerView from a list of HomeItem values, one row per item. The
 * item's viewType enum ordinal is the view type: onCreateViewHolder turns it back into a holder
 * class, and onBindViewHolder casts the holder to match the item's subtype and renders it. While
 * binding, it sends analytics events through one Tracker and wraps the item's onClick callbacks so
 * that a click is tracked before the callback runs. The hosting screen should call onPause and
 * onResume so that the carousel banner's animation stops and restarts with the screen.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.R

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import d6.setViewId

import e6.Tracker

import jp.co.cymefen.presentation.model.item.HomeItem
import jp.co.cymefen.presentation.viewholder.CarouselBannerViewHolder
import jp.co.cymefen.presentation.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.presentation.viewholder.GridJournalViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.HomeActivityCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.HomeAdCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.HomeAdViewHolder
import jp.co.cymefen.presentation.viewholder.HomeCampaignCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.HomeNotificationBannerViewHolder
import jp.co.cymefen.presentation.viewholder.HomePlaceholderViewHolder
import jp.co.cymefen.presentation.viewholder.JournalCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.MagazineCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.PersonalSectionViewHolder
import jp.co.cymefen.presentation.viewholder.RecommendedCourseCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.SearchMountainViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.StoreProductCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.SupportProjectCarouselViewHolder

/**
 * The adapter keeps no list of its own. Items arrive through ListAdapter.submitList, and every
 * lookup reads currentList at the given position.
 */
class HomeAdapter(context: Context) : ListAdapter<HomeItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<HomeItem>() {
        /**
         * Apart from the banner, two items count as the same row only if they are equal by
         * HomeItem's equals. So for those items, DiffUtil treats any change as a remove plus an
         * insert rather than an in-place update.
         */
        override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
            // Because any two banners match, a changed banner list keeps its row and holder.
            // areContentsTheSame then reports the change, and the same CarouselBannerViewHolder is
            // bound again with the new banners.
            return if (oldItem is HomeItem.HomeCarouselBanner && newItem is HomeItem.HomeCarouselBanner) {
                // カルーセルバナーは内容に関わらず同一アイテムとして扱う
                true
            } else oldItem == newItem
        }

        /**
         * DiffUtil only asks this after areItemsTheSame returned true, so for items other than the
         * banner it is always true. It can return false only for two banner items that differ.
         */
        override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
            return oldItem == newItem
        }
    }
) {
    // Created once for each adapter from the constructor's context, and shared by every bind and
    // click handler below.
    private val tracker = Tracker.create(context)

    // The enum ordinal must round-trip through HomeItem.ViewType.entries in onCreateViewHolder. A
    // view type of k creates the holder for entries[k], so both sides depend on the same enum
    // order.
    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    // Each branch casts the holder to the class that onCreateViewHolder builds for that item's
    // viewType. If an item's viewType and its subtype ever disagree, the cast throws
    // ClassCastException. Tracking calls here run on every bind, not once per item: they run again
    // when a row scrolls back into view or is rebound after a diff.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when covers each HomeItem subtype that reaches binding. DividerSpace and
        // HomePlaceholder bind nothing and keep whatever layout their holders inflated.
        when (val item = currentList[position]) {
            is HomeItem.Space -> (holder as SpaceViewHolder).render(item.heightDp)
            is HomeItem.DividerSpace -> {}
            is HomeItem.HomePlaceholder -> {}
            is HomeItem.PersonalSection -> {
                // The impression is logged before binding, on every bind. On a body click,
                // logClick runs first and then the item's callback; the close button only forwards
                // to onCloseClick without logging.
                item.brazePersonalSection.logImpression()
                (holder as PersonalSectionViewHolder).bind(
                    item = item.brazePersonalSection,
                    onBodyClick = {
                        item.brazePersonalSection.logClick()
                        item.onClick.invoke(item.brazePersonalSection)
                    },
                    onCloseClick = {
                        item.onCloseClick.invoke()
                    }
                )
            }
            is HomeItem.HomeCarouselBanner -> (holder as CarouselBannerViewHolder).render(item.banners) { banner ->
                banner.logClick()
                // The banner reports its own click through logClick before the item's callback
                // receives the tapped banner.
                item.onClick.invoke(banner)
            }
            is HomeItem.RecommendedCourseTitle -> {
                // Sends the item's strategy parameter, not a fixed event name, each time the
                // recommended-course title is bound.
                tracker.trackStrategy(item.strategy.firebaseParam)
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.gi,
                    seeAllAnalyticsName = "home_recommended_model_course_title_cell_see_all",
                    marginTopDp = 0,
                    onLinkClick = {
                        tracker.trackEvent("x_view_home_tl_model_course_all_click")
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.RecommendedCourseCarousel -> (holder as RecommendedCourseCarouselViewHolder).render(item.id, item.modelCourses, item.traceId) {
                // Forwards the tapped course without any tracking event of its own.
                item.onClick.invoke(it)
            }
            is HomeItem.StoreHeadline -> {
                // Headline rows share HeadlineViewHolder. Each branch supplies its own title
                // resource, see-all analytics name, top margin (0 dp only for the course title, 24
                // dp for the others) and tracking events.
                tracker.trackEvent("x_view_home_tl_store_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.wo,
                    seeAllAnalyticsName = "home_recommended_store_title_cell_see_all",
                    marginTopDp = 24,
                    onLinkClick = {
                        tracker.trackEvent("x_view_home_tl_store_all_click")
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.HeadlineDescription -> {
                (holder as HeadlineDescriptionViewHolder).render(
                    description = item.description,
                    textSizeSp = item.textSizeSp
                )
            }
            is HomeItem.StoreProductCarousel -> {
                (holder as StoreProductCarouselViewHolder).render(
                    itemId = item.id,
                    items = item.storeProducts,
                    onImpression = { storeProduct ->
                        tracker.trackStoreProductImpression("home_content", "store_product", storeProduct.id, storeProduct.xRequestId)
                        holder.itemView.setViewId("home_recommended_store_cell_${item.storeProducts.indexOf(storeProduct)}")
                    },
                    onCarouselMove = { storeProduct ->
                        tracker.trackEvent("x_view_home_tl_store_click")
                        tracker.trackStoreProductClick("home_content", "store_product", storeProduct.id, storeProduct.xRequestId)
                    },
                    onClick = item.onClick,
                )
            }
            is HomeItem.ActivityTitle -> {
                // Each title branch fires a view event on bind and a separate event when its
                // see-all link is clicked, before calling the item's onClick.
                tracker.trackEvent("x_view_home_tl_activity_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.fi,
                    seeAllAnalyticsName = "home_latest_activity_title_cell_see_all",
                    marginTopDp = 24,
                    onLinkClick = {
                        tracker.trackEvent("x_view_home_tl_activity_all_click")
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.ActivityCarousel -> (holder as HomeActivityCarouselViewHolder).render(item.id, item.activities, item.traceId, item.onClick)
            is HomeItem.SupportProjectTitle -> {
                // Same pattern as the other titles. The carousel's click event below is tracked
                // separately from the title's.
                tracker.trackEvent("x_view_home_tl_support_project_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.km,
                    seeAllAnalyticsName = "home_support_project_title_cell_see_all",
                    marginTopDp = 24,
                    onLinkClick = {
                        tracker.trackEvent("x_view_home_tl_support_project_all_click")
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.SupportProjectCarousel -> (holder as SupportProjectCarouselViewHolder).render(item.id, item.supportProjects) {
                // The event is tracked before the callback, so it is recorded even if the callback
                // navigates away.
                tracker.trackEvent("x_view_home_tl_support_project_click")
                item.onClick.invoke(it)
            }
            is HomeItem.CymefenTravelHeadline -> {
                // Both the travel section and the latest-journal section use
                // JournalCarouselViewHolder. The cell ID prefix passed to render is what tells
                // them apart.
                tracker.trackEvent("x_view_home_tl_cymefen_travel_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.xo,
                    seeAllAnalyticsName = "home_cymefen_travel_moment_title_cell_see_all",
                    marginTopDp = 24,
                    onLinkClick = {
                        tracker.trackEvent("x_view_home_tl_cymefen_travel_all_click")
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.CymefenTravelDescription -> {
                (holder as HeadlineDescriptionViewHolder).render(
                    descriptionRes = R.string.yo,
                    textSizeSp = item.textSizeSp,
                    linkTextRes = R.string.zo,
                    onLinkClick = item.onClick
                )
            }
            is HomeItem.CymefenTravelCarousel -> {
                (holder as JournalCarouselViewHolder).render(item.id, item.journals, "home_cymefen_travel_moment_cell_") {
                    // Tracked before forwarding the tapped journal to the item's callback.
                    tracker.trackEvent("x_view_home_tl_cymefen_travel_click")
                    item.onClick.invoke(it)
                }
            }
            is HomeItem.JournalTitle -> {
                // The title for the latest-journal section. Its carousel below passes the
                // "home_latest_moment_cell_" prefix.
                tracker.trackEvent("x_view_home_tl_journal_latest_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.qd,
                    seeAllAnalyticsName = "home_latest_moment_title_cell_see_all",
                    marginTopDp = 24,
                    onLinkClick = {
                        tracker.trackEvent("x_view_home_tl_journal_latest_all_click")
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.JournalCarousel -> {
                (holder as JournalCarouselViewHolder).render(item.id, item.journals, "home_latest_moment_cell_") {
                    // Uses a different event name from the travel carousel, even though the holder
                    // class is the same.
                    tracker.trackEvent("x_view_home_tl_journal_latest_click")
                    item.onClick.invoke(it)
                }
            }
            is HomeItem.MagazineTitle -> {
                // Two events fire on each bind of the magazine title. No seeAllAnalyticsName is
                // passed, so render's default for that parameter applies.
                tracker.trackEvent("x_view_home_tl_active")
                tracker.trackEvent("x_view_home_tl_mag_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.m8,
                    marginTopDp = 24,
                    onLinkClick = {
                        tracker.trackEvent("x_view_home_tl_mag_title_click")
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.MagazineCarousel -> {
                (holder as MagazineCarouselViewHolder).render(item.id, item.magazines) {
                    // Tracked before the tapped magazine is forwarded to the item's callback.
                    tracker.trackEvent("x_view_home_tl_mag_click")
                    item.onClick.invoke(it)
                }
            }
            is HomeItem.NewFeatureTitle -> {
                // The only title rendered without an onLinkClick, so render's default applies and
                // no click handling is set here.
                tracker.trackEvent("x_view_home_tl_new_feature_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.pd,
                    marginTopDp = 24,
                )
            }
            is HomeItem.NewFeature -> (holder as HomeNotificationBannerViewHolder).render(item)
            is HomeItem.AdTitle -> {
                // Unlike most titles, clicking the see-all link here invokes the callback without
                // tracking an event.
                tracker.trackEvent("x_view_home_tl_ad_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.ei,
                    seeAllAnalyticsName = "home_ad_title_cell_see_all",
                    marginTopDp = 24,
                    onLinkClick = {
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.AdCarousel -> {
                (holder as HomeAdCarouselViewHolder).render(item.id, item.ads) {
                    // Clicks on ads inside the carousel are tracked, but the title's link is not.
                    tracker.trackEvent("x_view_home_tl_ad_click")
                    item.onClick.invoke(it)
                }
            }
            is HomeItem.CampaignTitle -> {
                // Two events on each bind; the link click, like the ad title's, is not tracked.
                tracker.trackEvent("x_view_home_tl_ad_active")
                tracker.trackEvent("x_view_home_tl_campaign_title")
                (holder as HeadlineViewHolder).render(
                    titleText = R.string.z1,
                    seeAllAnalyticsName = "home_campaign_title_cell_see_all",
                    marginTopDp = 24,
                    onLinkClick = {
                        item.onClick.invoke()
                    }
                )
            }
            is HomeItem.CampaignCarousel -> {
                (holder as HomeCampaignCarouselViewHolder).render(item.id, item.campaigns) {
                    // Tracked before forwarding the tapped campaign.
                    tracker.trackEvent("x_view_home_tl_campaign_click")
                    item.onClick.invoke(it)
                }
            }
            is HomeItem.SearchTab -> {
                (holder as SearchMountainViewHolder).bind(
                    onSearchBarClick = item.onSearchBarClick,
                    onMapClick = item.onMapClick
                )
            }
        }
    }

    // Only the holder is built here; content comes later from onBindViewHolder. Several view types
    // map to the same class, such as every title to HeadlineViewHolder and both description types
    // to HeadlineDescriptionViewHolder, yet they stay separate view types in the recycled pools
    // because their ordinals differ.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexing entries with an ordinal outside the enum would throw, so viewType must come
        // from getItemViewType. The when lists every enum entry, so adding a ViewType without a
        // branch here does not compile.
        return when (HomeItem.ViewType.entries[viewType]) {
            HomeItem.ViewType.Space -> SpaceViewHolder(parent)
            HomeItem.ViewType.DividerSpace -> DividerSpaceViewHolder(parent)
            HomeItem.ViewType.HomePlaceholder -> HomePlaceholderViewHolder(parent)
            HomeItem.ViewType.PersonalSection -> PersonalSectionViewHolder(parent)
            HomeItem.ViewType.HomeCarouselBanner -> CarouselBannerViewHolder(parent)
            HomeItem.ViewType.RecommendedCourseTitle -> HeadlineViewHolder(parent)
            HomeItem.ViewType.RecommendedCourseCarousel -> RecommendedCourseCarouselViewHolder(parent)
            HomeItem.ViewType.StoreHeadline -> HeadlineViewHolder(parent)
            HomeItem.ViewType.HeadlineDescription -> HeadlineDescriptionViewHolder(parent)
            HomeItem.ViewType.StoreProductCarousel -> StoreProductCarouselViewHolder(parent)
            HomeItem.ViewType.ActivityTitle -> HeadlineViewHolder(parent)
            HomeItem.ViewType.ActivityCarousel -> HomeActivityCarouselViewHolder(parent)
            HomeItem.ViewType.SupportProjectTitle -> HeadlineViewHolder(parent)
            HomeItem.ViewType.SupportProjectCarousel -> SupportProjectCarouselViewHolder(parent)
            HomeItem.ViewType.JournalTitle -> HeadlineViewHolder(parent)
            HomeItem.ViewType.Journal -> GridJournalViewHolder(parent)
            HomeItem.ViewType.JournalCarousel -> JournalCarouselViewHolder(parent)
            HomeItem.ViewType.CymefenTravelHeadline -> HeadlineViewHolder(parent)
            HomeItem.ViewType.CymefenTravelDescription -> HeadlineDescriptionViewHolder(parent)
            HomeItem.ViewType.CymefenTravelCarousel -> JournalCarouselViewHolder(parent)
            HomeItem.ViewType.MagazineTitle -> HeadlineViewHolder(parent)
            HomeItem.ViewType.MagazineCarousel -> MagazineCarouselViewHolder(parent)
            HomeItem.ViewType.NewFeatureTitle -> HeadlineViewHolder(parent)
            HomeItem.ViewType.NewFeature -> HomeNotificationBannerViewHolder(parent)
            HomeItem.ViewType.AdTitle -> HeadlineViewHolder(parent)
            HomeItem.ViewType.Ad -> HomeAdViewHolder(parent)
            HomeItem.ViewType.AdCarousel -> HomeAdCarouselViewHolder(parent)
            HomeItem.ViewType.CampaignTitle -> HeadlineViewHolder(parent)
            HomeItem.ViewType.CampaignCarousel -> HomeCampaignCarouselViewHolder(parent)
            HomeItem.ViewType.SearchTab -> SearchMountainViewHolder(parent)
        }
    }

    // Finds only the first banner item in currentList. When no banner exists, indexOfFirst returns
    // -1 and no holder is found. Likewise, when the banner row is not attached, the lookup yields
    // no CarouselBannerViewHolder, the is check fails, and nothing happens.
    fun onPause(recyclerView: RecyclerView) {
        val carouselBannerPosition = currentList.indexOfFirst { it.viewType == HomeItem.ViewType.HomeCarouselBanner }
        val holder = recyclerView.findViewHolderForAdapterPosition(carouselBannerPosition)
        if (holder is CarouselBannerViewHolder) holder.stopAnimationIfStarted()
    }

    // Mirrors onPause for the same first banner position. If the banner is off screen at resume,
    // its animation is not restarted by this call.
    fun onResume(recyclerView: RecyclerView) {
        val carouselBannerPosition = currentList.indexOfFirst { it.viewType == HomeItem.ViewType.HomeCarouselBanner }
        val holder = recyclerView.findViewHolderForAdapterPosition(carouselBannerPosition)
        if (holder is CarouselBannerViewHolder) holder.startAnimationIfStopped()
    }
}
