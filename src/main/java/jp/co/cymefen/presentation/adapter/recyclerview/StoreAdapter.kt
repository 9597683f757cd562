/*
 * Builds the rows of a store screen as a flat list of StoreItem values and renders them in a
 * RecyclerView. update assembles the rows in a fixed section order, pads them with Space and
 * DividerSpace rows, and passes the list to submitList, after which ListAdapter diffs it and calls
 * onCreateViewHolder and onBindViewHolder. Items map to holder classes through the ordinal of
 * StoreItem.ViewType, while binding branches on each item's concrete subtype and wires taps to the
 * constructor callbacks and the analytics tracker. The host must call onPause and onResume so the
 * banner carousel animation stops and restarts.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.StoreIconIds
import N5.StoreStringIds

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import e6.AnalyticsTracker

import java.util.UUID

import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.presentation.model.item.StoreItem
import jp.co.cymefen.presentation.viewholder.CarouselBannerViewHolder
import jp.co.cymefen.presentation.viewholder.CategorySubHeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.StoreArticleCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.StoreBrandViewHolder
import jp.co.cymefen.presentation.viewholder.StoreCategoryViewHolder
import jp.co.cymefen.presentation.viewholder.StoreMiddleBannerViewHolder
import jp.co.cymefen.presentation.viewholder.StoreProductCarouselViewHolder
import jp.co.cymefen.presentation.viewholder.StoreSearchViewHolder
import jp.co.cymefen.presentation.viewholder.internal.StoreCouponBannerViewHolder

/**
 * The four callbacks are only invoked from bound rows: openWebView receives every outbound link,
 * openStoreCouponList is stored inside the coupon banner item built by update, and the other two
 * fire on the recommend headline action and on the search row tap.
 */
class StoreAdapter(
    context: Context,
    private val openWebView: (url: String) -> Unit,
    private val openStoreCouponList: () -> Unit,
    private val onRecommendReloadClicked: () -> Unit,
    private val openStoreCategory: () -> Unit,
) : ListAdapter<StoreItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<StoreItem>() {

    /**
     * Identity is plain equality, so a row counts as the same only when every property matches;
     * carousel items get a fresh random id on each update, so DiffUtil treats them as removed and
     * re-inserted on every update.
     */
    override fun areItemsTheSame(oldItem: StoreItem, newItem: StoreItem): Boolean =
        oldItem == newItem

    /**
     * Reached only after areItemsTheSame returned true, which already required full equality, so
     * this always returns true in practice.
     */
    override fun areContentsTheSame(oldItem: StoreItem, newItem: StoreItem): Boolean =
        oldItem == newItem
}) {

    // One tracker per adapter, created from the constructor context and shared by every bind and
    // click handler below.
    private val tracker = AnalyticsTracker.create(context)

    // The ordinal is the view type number; onCreateViewHolder turns it back with
    // ViewType.entries[viewType], so both depend on the same declaration order of the enum.
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    // Returns the row's own spanSize, or 6 when the position is outside the current list, so a
    // layout lookup racing a list swap gets a value instead of an exception.
    fun getSpanSize(position: Int): Int {
        return currentList.getOrNull(position)?.spanSize ?: 6
    }

    // Branches on the item's subtype, not on the view type, because several subtypes share one
    // holder class (for example every headline variant renders through HeadlineViewHolder).
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // View events logged in the branches below fire on every bind, so a row that scrolls off
        // and back on logs again.
        if (item is StoreItem.Space) {
            (holder as? SpaceViewHolder)?.render(item.heightDp)
        } else if (item is StoreItem.DividerSpace) {
            // do nothing
        } else if (item is StoreItem.StoreCouponBanner) {
            tracker.logEvent("x_view_home_store_coupon")
            (holder as? StoreCouponBannerViewHolder)?.render(item)
        } else if (item is StoreItem.StoreSearchView) {
            tracker.logEvent("x_view_home_store_search")
            (holder as? StoreSearchViewHolder)?.render {
                tracker.logEvent("x_view_home_store_search_click")
                openStoreCategory()
            }
        } else if (item is StoreItem.StoreCarouselBanner) {
            (holder as? CarouselBannerViewHolder)?.render(item.banners) { banner ->
                banner.logClick()
                openWebView(banner.url)
            }
        } else if (item is StoreItem.RecommendHeadline) {
            // Returns early when the holder is not a HeadlineViewHolder, so in that case nothing
            // is rendered and no view event is logged.
            val viewHolder = holder as? HeadlineViewHolder ?: return
            tracker.logEvent("x_view_home_store_pickup")
            viewHolder.setActionButtonPadding(0)
            viewHolder.render(
                titleResId = item.titleResId,
                leftImageResId = StoreIconIds.recommendIcon,
                actionTextResId = 0,
                onClickAction = { onRecommendReloadClicked() },
            )
        } else if (item is StoreItem.HeadlineDescription) {
            (holder as? HeadlineDescriptionViewHolder)?.render(description = item.description)
        } else if (item is StoreItem.RecommendProductCarousel) {
            (holder as StoreProductCarouselViewHolder).apply {
                // Recommend products are the only product carousel that sends per-product
                // impressions and clicks with the product id and xRequestId; the limited and
                // outlet carousels pass no impression handler and log only an event.
                render(
                    carouselRecyclerViewId = item.id,
                    products = item.storeProducts,
                    onImpression = { product ->
                        tracker.sendImpression("home_store_tab", "store_product", product.id, product.xRequestId)
                    },
                    onClick = {
                        tracker.logEvent("x_view_home_store_pickup_click")
                        tracker.sendClick("home_store_tab", "store_product", it.id, it.xRequestId)
                    },
                    openWebView = { product ->
                        openWebView(product.utmTrackableUrlForRecommend())
                    },
                )
            }
        } else if (item is StoreItem.StoreMiddleBanner) {
            tracker.logEvent("x_view_home_store_new_product")
            // The banner may be null, because update always adds this row even without banner
            // data; the ?. calls then skip impression and click logging.
            item.brazeStoreMiddleBanner?.logImpression()
            (holder as? StoreMiddleBannerViewHolder)?.render(item.brazeStoreMiddleBanner) {
                tracker.logEvent("x_view_home_store_new_product_click")
                (item as StoreItem.StoreMiddleBanner).brazeStoreMiddleBanner?.logClick()
                // With no banner or no banner url, a fixed address is opened instead, so the tap
                // always leads somewhere.
                openWebView((item as StoreItem.StoreMiddleBanner).brazeStoreMiddleBanner?.url ?: "https://r.trailapp.example/35749")
            }
        } else if (item is StoreItem.ArticleHeadline) {
            // Unlike the recommend headline, the view event here is logged before the holder
            // check, so it fires even if the cast fails.
            tracker.logEvent("x_view_home_store_article")
            val viewHolder = holder as? HeadlineViewHolder ?: return
            viewHolder.render(
                titleResId = item.titleResId,
                actionTextResId = 0,
                onClickAction = {
                    tracker.logEvent("x_view_home_store_article_all_click")
                    openWebView("https://store.trailapp.example/articles?utm_source=trailapp&utm_medium=app_home_store_tab&utm_campaign=article_all")
                }
            )
        } else if (item is StoreItem.ArticleCarousel) {
            (holder as StoreArticleCarouselViewHolder).apply {
                // Article taps only log an event; opening the article is done separately through
                // the openWebView lambda, which builds the tracking url from the article.
                render(
                    carouselRecyclerViewId = item.id,
                    articles = item.storeArticles,
                    onImpression = null,
                    onClick = { article ->
                        tracker.logEvent("x_view_home_store_article_click")
                    },
                    openWebView = { article ->
                        openWebView(article.utmTrackableUrlOfStoreTab())
                    },
                )
            }
        } else if (item is StoreItem.LimitedHeadline) {
            tracker.logEvent("x_view_home_store_limited")
            val viewHolder = holder as? HeadlineViewHolder ?: return
            viewHolder.render(
                titleResId = item.titleResId,
                actionTextResId = 0,
                onClickAction = {
                    tracker.logEvent("x_view_home_store_limited_all_click")
                    openWebView("https://store.trailapp.example/products?tag=TRAILAPP限定&sortBy=BEST_SELLING&utm_medium=app_home_store_tab&utm_campaign=trailapplimited")
                }
            )
        } else if (item is StoreItem.LimitedProductCarousel) {
            (holder as StoreProductCarouselViewHolder).apply {
                // Same holder class as the recommend carousel, but with no impressions and a url
                // built for limited items.
                render(
                    carouselRecyclerViewId = item.id,
                    products = item.storeProducts,
                    onImpression = null,
                    onClick = {
                        tracker.logEvent("x_view_home_store_limited_click")
                    },
                    openWebView = { product ->
                        openWebView(product.utmTrackableUrlForLimitedItem())
                    },
                )
            }
        } else if (item is StoreItem.OutletHeadline) {
            tracker.logEvent("x_view_home_store_outlet")
            val viewHolder = holder as? HeadlineViewHolder ?: return
            viewHolder.render(
                titleResId = item.titleResId,
                actionTextResId = 0,
                onClickAction = {
                    tracker.logEvent("x_view_home_store_outlet_all_click")
                    openWebView("https://store.trailapp.example/products?others=%E3%82%A2%E3%82%A6%E3%83%88%E3%83%AC%E3%83%83%E3%83%88&utm_source=trailapp&utm_medium=app_home_store_tab&utm_campaign=outlet")
                }
            )
        } else if (item is StoreItem.OutletProductCarousel) {
            (holder as StoreProductCarouselViewHolder).apply {
                render(
                    carouselRecyclerViewId = item.id,
                    products = item.storeProducts,
                    onImpression = null,
                    onClick = {
                        tracker.logEvent("x_view_home_store_outlet_click")
                    },
                    openWebView = { product ->
                        openWebView(product.utmTrackableUrlForOutletItem())
                    },
                )
            }
        } else if (item is StoreItem.Brand) {
            (holder as? StoreBrandViewHolder)?.render(item.brand) {
                // Logs the tap and opens the url built from the brand of this row.
                tracker.logEvent("x_view_home_store_brand_click")
                openWebView(item.brand.utmTrackableUrl())
            }
        } else if (item is StoreItem.CategoryHeadline) {
            // The category headline has no action handler and logs no view event, unlike the other
            // headlines.
            val viewHolder = holder as? HeadlineViewHolder ?: return
            viewHolder.render(
                titleResId = item.titleResId,
                actionTextResId = 0,
            )
        } else if (item is StoreItem.ProductCategoryHeadline) {
            tracker.logEvent("x_view_home_store_category")
            // Product and article category headlines share CategorySubHeadlineViewHolder and take
            // only a title resource.
            val viewHolder = holder as? CategorySubHeadlineViewHolder ?: return
            viewHolder.render(item.titleResId)
        } else if (item is StoreItem.ProductCategory) {
            (holder as? StoreCategoryViewHolder)?.render(item.category) {
                tracker.logEvent("x_view_home_store_category_click")
                openWebView(item.category.utmTrackableUrlForHome())
            }
        } else if (item is StoreItem.ArticleCategoryHeadline) {
            tracker.logEvent("x_view_home_store_arti_category")
            val viewHolder = holder as? CategorySubHeadlineViewHolder ?: return
            viewHolder.render(item.titleResId)
        } else if (item is StoreItem.ArticleCategory) {
            (holder as? StoreCategoryViewHolder)?.render(item.category) {
                tracker.logEvent("x_view_home_store_arti_category_click")
                openWebView(item.category.utmTrackableUrlForHomeArticleCategory())
            }
        } else if (item is StoreItem.BrandHeadline) {
            tracker.logEvent("x_view_home_store_brand")
            val viewHolder = holder as? HeadlineViewHolder ?: return
            viewHolder.render(
                titleResId = item.titleResId,
                actionTextResId = 0,
                onClickAction = {
                    tracker.logEvent("x_view_home_store_brand_all_click")
                    openWebView("https://store.trailapp.example/pages/brand?utm_source=trailapp&utm_medium=app_home_store_tab&utm_campaign=brand")
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when is used as an expression, so it must cover every ViewType entry; adding an
        // entry needs a branch here. Three product carousel types share
        // StoreProductCarouselViewHolder.
        val viewHolder = when (StoreItem.ViewType.entries[viewType]) {
            StoreItem.ViewType.Space -> SpaceViewHolder(parent = parent)
            StoreItem.ViewType.DividerSpace -> DividerSpaceViewHolder(parent = parent)
            StoreItem.ViewType.StoreCouponBanner -> StoreCouponBannerViewHolder(parent = parent)
            StoreItem.ViewType.StoreSearchView -> StoreSearchViewHolder(parent = parent)
            StoreItem.ViewType.StoreCarouselBanner -> CarouselBannerViewHolder(parent = parent)
            StoreItem.ViewType.Headline -> HeadlineViewHolder(parent = parent)
            StoreItem.ViewType.HeadlineDescription -> HeadlineDescriptionViewHolder(parent = parent)
            StoreItem.ViewType.RecommendProductCarousel -> StoreProductCarouselViewHolder(parent = parent)
            StoreItem.ViewType.StoreMiddleBanner -> StoreMiddleBannerViewHolder(parent = parent)
            StoreItem.ViewType.ArticleCarousel -> StoreArticleCarouselViewHolder(parent = parent)
            StoreItem.ViewType.LimitedProductCarousel -> StoreProductCarouselViewHolder(parent = parent)
            StoreItem.ViewType.OutletProductCarousel -> StoreProductCarouselViewHolder(parent = parent)
            StoreItem.ViewType.Brand -> StoreBrandViewHolder(parent = parent)
            StoreItem.ViewType.CategorySubHeadline -> CategorySubHeadlineViewHolder(parent = parent)
            StoreItem.ViewType.Category -> StoreCategoryViewHolder(parent = parent)
        }
        return viewHolder
    }

    // Looks up the first carousel banner row and pauses its animation; if that row has no holder
    // at the moment (not laid out, or no such row), the as? cast turns the call into a no-op.
    fun onPause(recyclerView: RecyclerView) {
        val findCarouselIndex = currentList.indexOfFirst { it.viewType == StoreItem.ViewType.StoreCarouselBanner }
        // indexOfFirst yields -1 when the list has no carousel banner, and then no holder is
        // found.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(findCarouselIndex)
        (viewHolder as? CarouselBannerViewHolder)?.stopAnimationIfStarted()
    }

    // Mirror of onPause: the same lookup, then restarts the animation only if it was stopped.
    fun onResume(recyclerView: RecyclerView) {
        val findCarouselIndex = currentList.indexOfFirst { it.viewType == StoreItem.ViewType.StoreCarouselBanner }
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(findCarouselIndex)
        (viewHolder as? CarouselBannerViewHolder)?.startAnimationIfStopped()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(
        showCouponBanner: Boolean,
        banners: List<BrazeBanner>,
        banner: BrazeStoreMiddleBanner?,
        recommendProducts: List<StoreProduct>,
        storeArticles: List<StoreArticle>,
        limitedProducts: List<StoreProduct>,
        outletProducts: List<StoreProduct>,
        productCategories: List<StoreCategory>,
        articleCategories: List<StoreCategory>,
        brands: List<StoreBrand>,
    ) {
        // A new list is built on each call; nothing from the previous list is reused, so
        // submitList compares two independent lists.
        val items = mutableListOf<StoreItem>()
        // Worked example with no coupon, no banners, no products, articles, brands or categories
        // and a null middle banner: the result is Space(8), StoreSearchView, Space(24),
        // StoreMiddleBanner, Space(32), five rows in all.
        if (showCouponBanner) {
            items.apply {
                add(StoreItem.StoreCouponBanner(openStoreCouponList))
                add(StoreItem.Space(8))
            }
        }
        // The search row is always present, surrounded by 8 and 24 of space, whatever the inputs.
        items.apply {
            add(StoreItem.Space(8))
            add(StoreItem.StoreSearchView)
            add(StoreItem.Space(24))
        }
        // Optional sections are added only when their input list is non-empty, so an empty list
        // removes the whole section, spacing included.
        if (banners.isNotEmpty()) {
            items.apply {
                add(StoreItem.StoreCarouselBanner(banners))
                add(StoreItem.Space(24))
            }
        }
        // Each product section opens with a DividerSpace and a 24 space before its headline.
        if (recommendProducts.isNotEmpty()) {
            items.apply {
                add(StoreItem.DividerSpace)
                add(StoreItem.Space(24))
                add(StoreItem.RecommendHeadline(titleResId = StoreStringIds.recommendTitle))
                add(StoreItem.Space(20))
                // The random id is passed to the holder as carouselRecyclerViewId, and it also
                // makes this item unequal to the one from the previous update.
                add(StoreItem.RecommendProductCarousel(id = UUID.randomUUID().toString(), storeProducts = recommendProducts))
                add(StoreItem.Space(40))
            }
        }
        items.apply {
            // The middle banner row is added unconditionally, even when banner is null; binding
            // then relies on the fallback url.
            add(StoreItem.StoreMiddleBanner(brazeStoreMiddleBanner = banner))
        }
        if (storeArticles.isNotEmpty()) {
            // A 24 space separates this section from the rows before it; the same pattern repeats
            // for each later section.
            if (items.isNotEmpty()) {
                items.add(StoreItem.Space(24))
            }
            items.apply {
                add(StoreItem.DividerSpace)
                add(StoreItem.Space(24))
                add(StoreItem.ArticleHeadline(titleResId = StoreStringIds.articleTitle))
                add(StoreItem.Space(12))
                add(StoreItem.ArticleCarousel(id = UUID.randomUUID().toString(), storeArticles = storeArticles))
            }
        }
        if (limitedProducts.isNotEmpty()) {
            if (items.isNotEmpty()) {
                items.add(StoreItem.Space(24))
            }
            items.apply {
                add(StoreItem.DividerSpace)
                add(StoreItem.Space(24))
                add(StoreItem.LimitedHeadline(titleResId = StoreStringIds.limitedTitle))
                add(StoreItem.Space(20))
                add(StoreItem.LimitedProductCarousel(id = UUID.randomUUID().toString(), storeProducts = limitedProducts))
            }
        }
        if (outletProducts.isNotEmpty()) {
            if (items.isNotEmpty()) {
                items.add(StoreItem.Space(24))
            }
            items.apply {
                add(StoreItem.DividerSpace)
                add(StoreItem.Space(24))
                add(StoreItem.OutletHeadline(titleResId = StoreStringIds.outletTitle))
                add(StoreItem.Space(20))
                add(StoreItem.OutletProductCarousel(id = UUID.randomUUID().toString(), storeProducts = outletProducts))
            }
        }
        if (brands.isNotEmpty()) {
            if (items.isNotEmpty()) {
                items.add(StoreItem.Space(24))
            }
            items.apply {
                add(StoreItem.DividerSpace)
                add(StoreItem.Space(24))
                add(StoreItem.BrandHeadline(titleResId = StoreStringIds.brandTitle))
                add(StoreItem.Space(20))
                // Every brand becomes its own row, so a list of three brands adds three Brand rows
                // after the headline.
                addAll(brands.map { StoreItem.Brand(brand = it) })
            }
        }
        // The category block appears if either list has entries. For 3 product and 2 article
        // categories it adds CategoryHeadline, Space(8), ProductCategoryHeadline, Space(16), three
        // ProductCategory rows, Space(8), ArticleCategoryHeadline, Space(16) and two
        // ArticleCategory rows.
        if (productCategories.isNotEmpty() || articleCategories.isNotEmpty()) {
            if (items.isNotEmpty()) {
                items.add(StoreItem.Space(24))
            }
            items.apply {
                add(StoreItem.DividerSpace)
                add(StoreItem.Space(24))
                add(StoreItem.CategoryHeadline(titleResId = StoreStringIds.categoryTitle))
                add(StoreItem.Space(8))
            }
            if (productCategories.isNotEmpty()) {
                items.apply {
                    add(StoreItem.ProductCategoryHeadline(titleResId = StoreStringIds.productCategoryTitle))
                    add(StoreItem.Space(16))
                    addAll(productCategories.map { StoreItem.ProductCategory(category = it) })
                }
            }
            if (articleCategories.isNotEmpty()) {
                // The 8 space between the two category groups is added only when a product group
                // precedes it.
                if (productCategories.isNotEmpty()) {
                    items.add(StoreItem.Space(8))
                }
                items.apply {
                    add(StoreItem.ArticleCategoryHeadline(titleResId = StoreStringIds.articleCategoryTitle))
                    add(StoreItem.Space(16))
                    addAll(articleCategories.map { StoreItem.ArticleCategory(category = it) })
                }
            }
        }
        // A final 32 space always ends the list, so even the minimal list has trailing padding.
        items.apply {
            add(StoreItem.Space(32))
        }
        // ListAdapter diffs the new list against currentList using the callback above, and
        // currentList is replaced once the diff completes.
        submitList(items)
    }
}
