/*
 * Renders a home feed of section items in a RecyclerView, choosing one view holder per section
 * kind and wiring each item's callbacks to analytics events. The list is diffed with the DiffUtil
 * callback passed to ListAdapter. getItemViewType maps each item to its SectionType ordinal,
 * onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder casts the holder
 * to the class expected for the item's subtype. Binding therefore relies on each SectionItem
 * subtype reporting the SectionType whose holder it is cast to; a mismatch throws
 * ClassCastException at bind time. The host calls onPause and onResume with the attached
 * RecyclerView to stop and restart the banner carousel animation.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.res.ResourceIds

import app.view.setTestContentDescription

import app.analytics.AppAnalytics

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ui.listitem.SectionItem

import jp.co.cymefen.view.viewholder.CarouselBannerViewHolder
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.view.viewholder.FurusatoSectionItemCarouselViewHolder
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.HomeAdCarouselViewHolder
import jp.co.cymefen.view.viewholder.HomeAdViewHolder
import jp.co.cymefen.view.viewholder.HomeCampaignCarouselViewHolder
import jp.co.cymefen.view.viewholder.HomeNotificationBannerViewHolder
import jp.co.cymefen.view.viewholder.HomePlaceholderViewHolder
import jp.co.cymefen.view.viewholder.MagazineCarouselViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.StoreProductCarouselViewHolder

class RecommendAdapter(context: Context) : ListAdapter<SectionItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SectionItem>() {

    /**
     * Any two carousel banner items count as the same item whatever their data. A banner update
     * then stays at its position and is only rebound when areContentsTheSame finds a difference.
     * Every other item is matched by equality alone, so any changed field turns it into a removal
     * plus an insertion.
     */
    override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem) = when {
        oldItem is SectionItem.HomeCarouselBannerItem && newItem is SectionItem.HomeCarouselBannerItem -> true
        else -> oldItem == newItem
    }

    /**
     * A false result here makes ListAdapter rebind the existing holder. For banners this is the
     * path that delivers new banner data.
     */
    override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem) = oldItem == newItem
}) {

    // Obtained once from the constructor's context and captured by every bind-time log call and
    // click lambda below.
    private val firebaseTracker: AppAnalytics = AppAnalytics.getInstance(context)

    override fun getItemViewType(position: Int): Int {
        // The view type is the item's SectionType ordinal, and onCreateViewHolder reads
        // SectionType.entries at that same index, so the two stay consistent if the enum is
        // reordered. For example, an item whose type is the fifth entry yields 4, and entries[4]
        // gives that type back.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when covers every SectionType, so a new entry fails to compile until it is mapped
        // here. The title types all build HeadlineViewHolder, but each keeps its own view type
        // number, so RecyclerView pools and recycles them separately.
        return when (SectionItem.SectionType.entries[viewType]) {
            SectionItem.SectionType.Space -> SpaceViewHolder(parent)
            SectionItem.SectionType.DividerSpace -> DividerSpaceViewHolder(parent)
            SectionItem.SectionType.HomePlaceholder -> HomePlaceholderViewHolder(parent)
            SectionItem.SectionType.HomeCarouselBanner -> CarouselBannerViewHolder(parent)
            SectionItem.SectionType.StoreHeadline -> HeadlineViewHolder(parent)
            SectionItem.SectionType.HeadlineDescription -> HeadlineDescriptionViewHolder(parent)
            SectionItem.SectionType.StoreProductCarousel -> StoreProductCarouselViewHolder(parent)
            SectionItem.SectionType.FurusatoTitle -> HeadlineViewHolder(parent)
            SectionItem.SectionType.FurusatoCarousel -> FurusatoSectionItemCarouselViewHolder(parent)
            SectionItem.SectionType.MagazineTitle -> HeadlineViewHolder(parent)
            SectionItem.SectionType.MagazineCarousel -> MagazineCarouselViewHolder(parent)
            SectionItem.SectionType.NewFeatureTitle -> HeadlineViewHolder(parent)
            SectionItem.SectionType.NewFeature -> HomeNotificationBannerViewHolder(parent)
            SectionItem.SectionType.AdTitle -> HeadlineViewHolder(parent)
            SectionItem.SectionType.Ad -> HomeAdViewHolder(parent)
            SectionItem.SectionType.AdCarousel -> HomeAdCarouselViewHolder(parent)
            SectionItem.SectionType.CampaignTitle -> HeadlineViewHolder(parent)
            SectionItem.SectionType.CampaignCarousel -> HomeCampaignCarouselViewHolder(parent)
        }
    }

    // Each branch casts the holder to the class onCreateViewHolder built for that item's
    // SectionType. Divider and placeholder rows need no data and are left as created.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is fetched again for the current position. Lambdas created here capture this
        // item and this holder, so a later click acts on whatever was bound most recently.
        when (val item = getItem(position)) {
            is SectionItem.SpaceItem -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
            is SectionItem.DividerSpaceItem -> Unit
            is SectionItem.HomePlaceholderItem -> Unit
            is SectionItem.HomeCarouselBannerItem -> {
                (holder as CarouselBannerViewHolder).render(item.banners) {
                    // The clicked banner logs its own click before the item's callback handles
                    // navigation or other work.
                    it.logClick()
                    item.onClick(it)
                }
            }
            is SectionItem.StoreHeadlineItem -> {
                // Title view events are logged inside onBindViewHolder. They fire again whenever
                // the row is rebound, for example after scrolling back into view or after a diff
                // update, not once per screen visit.
                firebaseTracker.logEvent("x_view_home_tl_store_title")
                (holder as HeadlineViewHolder).render(
                        onItemClick = {
                            firebaseTracker.logEvent("x_view_home_tl_store_all_click")
                            item.onClick()
                        },
                        contentDescription = "recommend_top_recommended_store_title_cell_see_all",
                        titleResId = ResourceIds.storeSectionTitle,
                        paddingTopDp = 24,
                )
            }
            is SectionItem.HeadlineDescriptionItem -> {
                (holder as HeadlineDescriptionViewHolder).render(
                        text = item.description,
                        textSizeSp = item.textSizeSp,
                )
            }
            is SectionItem.StoreProductCarouselItem -> {
                (holder as StoreProductCarouselViewHolder).render(
                        id = item.id,
                        storeProducts = item.storeProducts,
                        onMoreClick = {
                            firebaseTracker.logSuisenImpression("home_content", "store_product", it.id, it.xRequestId)
                            holder.itemView.setTestContentDescription("recommend_top_recommended_store_cell_" + (item.storeProducts.indexOf(it)))
                        },
                        onProductClick = {
                            firebaseTracker.logEvent("x_view_home_tl_store_click")
                            firebaseTracker.logSuisenClick("home_content", "store_product", it.id, it.xRequestId)
                        },
                        onClick = { item.onClick(it) }
                )
            }
            is SectionItem.FurusatoTitleItem -> {
                // Same pattern as the store title: log the view event on bind, then log the
                // all-click event before forwarding the click.
                firebaseTracker.logEvent("x_view_home_tl_support_project_title")
                (holder as HeadlineViewHolder).render(
                        titleResId = ResourceIds.furusatoSectionTitle,
                        contentDescription = "recommend_top_furusato_section_header_see_all",
                        paddingTopDp = 24,
                        onItemClick = {
                            firebaseTracker.logEvent("x_view_home_tl_support_project_all_click")
                            item.onClick()
                        }
                )
            }
            is SectionItem.FurusatoCarouselItem -> {
                (holder as FurusatoSectionItemCarouselViewHolder).render(
                        id = item.id,
                        items = item.furusatoSectionItems,
                        onClick = {
                            firebaseTracker.logEvent("x_view_home_tl_support_project_click")
                            item.onClick(it)
                        }
                )
            }
            is SectionItem.MagazineTitleItem -> {
                // No contentDescription is passed for this title, unlike the store, furusato, ad
                // and campaign titles.
                firebaseTracker.logEvent("x_view_home_tl_mag_title")
                (holder as HeadlineViewHolder).render(
                        titleResId = ResourceIds.magazineSectionTitle,
                        paddingTopDp = 24,
                        onItemClick = {
                            firebaseTracker.logEvent("x_view_home_tl_mag_title_click")
                            item.onClick()
                        }
                )
            }
            is SectionItem.MagazineCarouselItem -> {
                (holder as MagazineCarouselViewHolder).render(
                        id = item.id,
                        magazines = item.magazines,
                        onClick = {
                            firebaseTracker.logEvent("x_view_home_tl_mag_click")
                            item.onClick(it)
                        }
                )
            }
            is SectionItem.NewFeatureTitleItem -> {
                // No onItemClick is passed, so this title row has no click handling of its own.
                firebaseTracker.logEvent("x_view_home_tl_new_feature_title")
                (holder as HeadlineViewHolder).render(
                        titleResId = ResourceIds.newFeatureSectionTitle,
                        paddingTopDp = 24,
                )
            }
            is SectionItem.NewFeatureItem -> {
                (holder as HomeNotificationBannerViewHolder).render(item)
            }
            is SectionItem.AdTitleItem -> {
                // A click on the ad title is forwarded to the item without its own analytics
                // event. Ad clicks inside the carousel below are logged.
                firebaseTracker.logEvent("x_view_home_tl_ad_title")
                (holder as HeadlineViewHolder).render(
                        titleResId = ResourceIds.adSectionTitle,
                        contentDescription = "recommend_top_ad_section_header_see_all",
                        paddingTopDp = 24,
                        onItemClick = { item.onClick() },
                )
            }
            is SectionItem.AdCarouselItem -> {
                (holder as HomeAdCarouselViewHolder).render(
                        id = item.id,
                        ads = item.ads,
                        onClick = {
                            firebaseTracker.logEvent("x_view_home_tl_ad_click")
                            item.onClick(it)
                        }
                )
            }
            is SectionItem.CampaignTitleItem -> {
                // Each bind of the campaign title logs two view events, the ad-active event first
                // and then the campaign title event.
                firebaseTracker.logEvent("x_view_home_tl_ad_active")
                firebaseTracker.logEvent("x_view_home_tl_campaign_title")
                (holder as HeadlineViewHolder).render(
                        titleResId = ResourceIds.campaignSectionTitle,
                        contentDescription = "recommend_top_campaign_section_header_see_all",
                        paddingTopDp = 24,
                        onItemClick = { item.onClick() },
                )
            }
            is SectionItem.CampaignCarouselItem -> {
                (holder as HomeCampaignCarouselViewHolder).render(
                        id = item.id,
                        campaigns = item.campaigns,
                        onClick = {
                            firebaseTracker.logEvent("x_view_home_tl_campaign_click")
                            item.onClick(it)
                        }
                )
            }
        }
    }

    // Only the first banner item in the list is looked up. indexOfFirst returns -1 when there is
    // none. If that row is off-screen or has no holder, the safe cast yields null and no animation
    // is stopped.
    fun onPause(recyclerView: RecyclerView) {
        val index = currentList.indexOfFirst { it.type == SectionItem.SectionType.HomeCarouselBanner }
        (recyclerView.findViewHolderForAdapterPosition(index) as? CarouselBannerViewHolder)?.stopAnimationIfStarted()
    }

    // Mirrors onPause. The animation restarts only when the banner row currently has a bound
    // CarouselBannerViewHolder.
    fun onResume(recyclerView: RecyclerView) {
        val index = currentList.indexOfFirst { it.type == SectionItem.SectionType.HomeCarouselBanner }
        (recyclerView.findViewHolderForAdapterPosition(index) as? CarouselBannerViewHolder)?.startAnimationIfStopped()
    }
}
