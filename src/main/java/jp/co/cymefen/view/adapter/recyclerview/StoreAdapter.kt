/*
 * Renders the store screen's rows as a RecyclerView list of StoreListItem values and sends
 * analytics events for them. Each row's view type is its item's ViewType ordinal, and
 * onCreateViewHolder turns that ordinal back into an enum entry to build the matching holder.
 * onBindViewHolder switches on the item's subtype to render it. It passes click callbacks that log
 * through the shared analytics instance before calling the item's own onClick. getSpanSize gives
 * each row's span width, and onPause and onResume stop or restart the animation of the first
 * carousel-banner row.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppAnalytics
import app.ui.listitem.StoreListItem
import jp.co.cymefen.view.viewholder.CarouselBannerViewHolder
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.StoreArticleCarouselViewHolder
import jp.co.cymefen.view.viewholder.StoreBrandViewHolder
import jp.co.cymefen.view.viewholder.StoreCategoryViewHolder
import jp.co.cymefen.view.viewholder.StoreCouponBannerViewHolder
import jp.co.cymefen.view.viewholder.StoreMiddleBannerViewHolder
import jp.co.cymefen.view.viewholder.StoreProductCarouselViewHolder
import jp.co.cymefen.view.viewholder.StoreRankingGenderButtonViewHolder
import jp.co.cymefen.view.viewholder.StoreRankingViewHolder
import jp.co.cymefen.view.viewholder.StoreSearchViewHolder

/**
 * Both diff checks use plain equality, so an item whose data changes is never matched to its old
 * self, and DiffUtil reports it as a removal plus an insertion rather than an in-place change.
 */
class StoreAdapter(context: Context) : ListAdapter<StoreListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<StoreListItem>() {
        /**
         * Full equality here means identity and content are judged the same way.
         */
        override fun areItemsTheSame(
            oldItem: StoreListItem,
            newItem: StoreListItem,
        ): Boolean = oldItem == newItem

        /**
         * DiffUtil only asks this after areItemsTheSame returned true for the same pair, so with
         * identical checks this can only return true.
         */
        override fun areContentsTheSame(
            oldItem: StoreListItem,
            newItem: StoreListItem,
        ): Boolean = oldItem == newItem
    },
) {

    // Created once per adapter from the constructor's context and shared by every bind and click
    // callback below.
    private val firebaseTracker = AppAnalytics.getInstance(context)

    // The ordinal is decoded again by ViewType.entries in onCreateViewHolder, so an item's
    // viewType must match the subtype branch in onBindViewHolder that expects that holder.
    override fun getItemViewType(position: Int) = currentList[position].viewType.ordinal

    // Falls back to 6 when the position is outside currentList, for example a position equal to
    // currentList.size; otherwise it returns the item's own spanCount.
    fun getSpanSize(position: Int) = currentList.getOrNull(position)?.spanCount ?: 6

    // Most branches check the holder type and skip binding on a mismatch. The article carousel,
    // product carousel and ranking branches cast the holder directly and throw ClassCastException
    // if the holder differs. In the carousel callbacks, indexOf returns -1 for an entry not in the
    // item's list.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when works on the item's subtype, not on its viewType, so the two must stay paired
        // for the right holder to arrive.
        when (val item = currentList[position]) {
            is StoreListItem.SpaceItem -> {
                if (holder is SpaceViewHolder) {
                    // Only the height is bound; the value stays in dp as given.
                    holder.render(item.heightDp)
                }
            }
            is StoreListItem.DividerSpaceItem -> {
                // no binding
            }
            is StoreListItem.StoreCouponBannerItem -> {
                // Logged on every bind, before the holder check, so rebinding or scrolling the row
                // back into view logs the view event again.
                firebaseTracker.logEvent("x_view_home_store_coupon")
                if (holder is StoreCouponBannerViewHolder) {
                    // The click logs its own event first, then forwards to the item's handler.
                    holder.render(onClick = {
                        firebaseTracker.logEvent("x_view_home_store_coupon_click")
                        item.onClick()
                    })
                }
            }
            is StoreListItem.StoreSearchViewItem -> {
                firebaseTracker.logEvent("x_view_home_store_search")
                if (holder is StoreSearchViewHolder) {
                    holder.render(onClick = {
                        firebaseTracker.logEvent("x_view_home_store_search_click")
                        item.onClick()
                    })
                }
            }
            is StoreListItem.StoreCarouselBannerItem -> {
                if (holder is CarouselBannerViewHolder) {
                    // Each banner logs its own click, then the item is given that banner's url.
                    holder.render(banners = item.banners, onClickBanner = {
                        it.logClick()
                        item.onClick(it.url)
                    })
                }
            }
            is StoreListItem.HeadlineDescriptionItem -> {
                if (holder is HeadlineDescriptionViewHolder) {
                    holder.render(item.description)
                }
            }
            is StoreListItem.StoreMiddleBannerItem -> {
                // The section event and the banner impression are both recorded on every bind,
                // even when the holder type does not match.
                firebaseTracker.logStoreTabSection(item = item)
                item.brazeStoreMiddleBanner?.logImpression()
                if (holder is StoreMiddleBannerViewHolder) {
                    // Clicks are logged at position 0 because this row holds a single banner. When
                    // brazeStoreMiddleBanner is null, the url falls back to a fixed link.
                    holder.render(item, onClick = {
                        firebaseTracker.logStoreTabItemClick(item = item, pos = 0)
                        item.brazeStoreMiddleBanner?.logClick()
                        val url = item.brazeStoreMiddleBanner?.url ?: "https://links.example/35749"
                        item.onClick(url)
                    })
                }
            }
            is StoreListItem.ArticleCarouselItem -> {
                (holder as StoreArticleCarouselViewHolder).render(
                    id = item.id,
                    storeArticles = item.storeArticles,
                    onCarouselClick = null,
                    onCarouselAction = {
                        val pos = item.storeArticles.indexOf(it)
                        firebaseTracker.logStoreTabItemClick(item = item, pos = pos)
                    },
                    onClick = {
                        item.onClick(it)
                    },
                )
            }
            is StoreListItem.ButtonHeadlineItem -> {
                // Logged on every bind of this headline, alongside the see-all click event below.
                firebaseTracker.logStoreTabSection(item = item)
                if (holder is HeadlineViewHolder) {
                    // The see-all click logs its event and opens the item's url, not a value
                    // chosen in the holder.
                    holder.render(title = item.title, seeMore = item.buttonTitle, contentDescription = item.seeAllText, onItemClick = {
                        firebaseTracker.logStoreTabAllClick(item = item)
                        item.onClick(item.url)
                    })
                }
            }
            is StoreListItem.HeadlineItem -> {
                // This headline variant has no click handling; only the section view is logged.
                firebaseTracker.logStoreTabSection(item = item)
                if (holder is HeadlineViewHolder) {
                    holder.render(title = item.title)
                }
            }
            is StoreListItem.ProductCarouselItem -> {
                (holder as StoreProductCarouselViewHolder).render(
                    id = item.id,
                    storeProducts = item.storeProducts,
                    onMoreClick = null,
                    onProductClick = {
                        val pos = item.storeProducts.indexOf(it)
                        firebaseTracker.logStoreTabItemClick(item = item, pos = pos)
                    },
                    onClick = {
                        item.onClick(it.url)
                    },
                )
            }
            is StoreListItem.CategoryItem -> {
                // The logged position comes from the item's itemIndex, not from the adapter
                // position.
                if (holder is StoreCategoryViewHolder) {
                    holder.render(item = item, onClick = {
                        firebaseTracker.logStoreTabItemClick(item = item, pos = item.itemIndex)
                        item.onClick(item.category.url)
                    })
                }
            }
            is StoreListItem.RankingGenderButtonItem -> {
                if (holder is StoreRankingGenderButtonViewHolder) {
                    // This adapter supplies only logging callbacks for the two gender buttons; the
                    // item itself is handed to the holder.
                    holder.render(
                        item = item,
                        logMensButtonClick = {
                            firebaseTracker.logStoreTabGenderTabClick(gender = StoreListItem.RankingGenderButtonItem.Gender.Mens)
                        },
                        logWomensButtonClick = {
                            firebaseTracker.logStoreTabGenderTabClick(gender = StoreListItem.RankingGenderButtonItem.Gender.Womens)
                        },
                    )
                }
            }
            is StoreListItem.RankingItem -> {
                (holder as StoreRankingViewHolder).render(item = item, logClick = {
                    firebaseTracker.logStoreTabItemClick(item = item, pos = item.itemIndex)
                })
            }
            is StoreListItem.BrandItem -> {
                if (holder is StoreBrandViewHolder) {
                    holder.render(item = item, onClick = {
                        firebaseTracker.logStoreTabItemClick(item = item, pos = item.itemIndex)
                        item.onClick(item.brand.url)
                    })
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // entries[viewType] throws for an out-of-range type, and the when is exhaustive. A new
        // ViewType entry therefore needs a branch here as well as a subtype branch in
        // onBindViewHolder.
        return when (StoreListItem.ViewType.entries[viewType]) {
            StoreListItem.ViewType.Space -> SpaceViewHolder(parent)
            // Built without any bind step, matching the empty DividerSpaceItem branch above.
            StoreListItem.ViewType.DividerSpace -> DividerSpaceViewHolder(parent)
            StoreListItem.ViewType.StoreCouponBanner -> StoreCouponBannerViewHolder(parent)
            StoreListItem.ViewType.StoreSearchView -> StoreSearchViewHolder(parent)
            StoreListItem.ViewType.StoreCarouselBanner -> CarouselBannerViewHolder(parent)
            StoreListItem.ViewType.Headline -> HeadlineViewHolder(parent)
            StoreListItem.ViewType.HeadlineDescription -> HeadlineDescriptionViewHolder(parent)
            StoreListItem.ViewType.StoreMiddleBanner -> StoreMiddleBannerViewHolder(parent)
            StoreListItem.ViewType.ArticleCarousel -> StoreArticleCarouselViewHolder(parent)
            StoreListItem.ViewType.ProductCarousel -> StoreProductCarouselViewHolder(parent)
            StoreListItem.ViewType.Brand -> StoreBrandViewHolder(parent)
            StoreListItem.ViewType.Category -> StoreCategoryViewHolder(parent)
            StoreListItem.ViewType.RankingGenderButton -> StoreRankingGenderButtonViewHolder(parent)
            StoreListItem.ViewType.Ranking -> StoreRankingViewHolder(parent)
        }
    }

    // With no carousel-banner row, the index is -1 and no holder is found. The as? cast and ?.
    // then make this a no-op, as they also do when the row is off-screen. Only the first
    // carousel-banner row is handled.
    fun onPause(recyclerView: RecyclerView) {
        val index = currentList.indexOfFirst { it.viewType == StoreListItem.ViewType.StoreCarouselBanner }
        val holder = recyclerView.findViewHolderForAdapterPosition(index) as? CarouselBannerViewHolder
        holder?.stopAnimationIfStarted()
    }

    // Mirrors onPause with the same lookup, restarting the animation only if the holder reports it
    // stopped.
    fun onResume(recyclerView: RecyclerView) {
        val index = currentList.indexOfFirst { it.viewType == StoreListItem.ViewType.StoreCarouselBanner }
        val holder = recyclerView.findViewHolderForAdapterPosition(index) as? CarouselBannerViewHolder
        holder?.startAnimationIfStopped()
    }
}
