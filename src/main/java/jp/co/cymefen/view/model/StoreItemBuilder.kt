/*
 * Turns the store data that has already been loaded into the ordered list of StoreItem rows, and
 * sends every row's clicks to a single Listener. The order of the add calls below fixes the page
 * order: coupon, search, carousel, recommendations, middle banner, feature, new arrivals, limited,
 * outlet, articles, brands, product categories, then article categories. Moving a row means moving
 * its add call.
 */
package jp.co.cymefen.view.model

import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.response.StoreProductsResponse
import jp.co.cymefen.view.model.StoreItem.Section

/**
 * Lays the store page out from its loaded sections: the coupon banner when there is a coupon, the
 * search, then each section that has content. The recommendations always have their row, so a
 * reload can fill it in place.
 */
object StoreItemBuilder {
    /**
     * Implemented by the screen. Build holds the listener only through the bound references it
     * puts into the rows, so those rows keep the listener reachable.
     */
    interface Listener {
        fun onRefresh()
        fun onUrlClick(url: String)
        fun onCouponListClick()
        fun onSearchClick()
    }

    /**
     * Example: with hasCoupon false, no banners, a null middleBanner, an empty feature list and
     * two new arrival products, the result is SearchView, RecommendProducts, then
     * Products(NewArrival), which is three rows.
     */
    fun build(
        hasCoupon: Boolean,
        banners: List<BrazeBanner>,
        middleBanner: BrazeStoreMiddleBanner?,
        recommendProducts: List<StoreProduct>,
        limitedProducts: List<StoreProduct>,
        outletProducts: List<StoreProduct>,
        articles: List<StoreArticle>,
        brands: List<StoreBrand>,
        productCategories: List<StoreCategory>,
        articleCategories: List<StoreCategory>,
        newArrivalProducts: List<StoreProduct>,
        featureProducts: StoreProductsResponse,
        listener: Listener,
    ): List<StoreItem> = buildList {
        // This one function value is created once and shared by every url row of this build, so
        // all of those links reach onUrlClick.
        val openUrl: (String) -> Unit = listener::onUrlClick
        if (hasCoupon) add(StoreItem.CouponBanner(listener::onCouponListClick))
        add(StoreItem.SearchView(listener::onSearchClick))
        if (banners.isNotEmpty()) add(StoreItem.CarouselBanner(banners, openUrl))
        add(StoreItem.RecommendProducts(recommendProducts, listener::onRefresh, openUrl))
        middleBanner?.let { add(StoreItem.MiddleBanner(it, openUrl)) }
        // The test is on the response's inner products list, while the row is given the whole
        // response object.
        if (featureProducts.products.isNotEmpty()) add(StoreItem.FeatureProducts(featureProducts, openUrl))
        if (newArrivalProducts.isNotEmpty()) add(StoreItem.Products(Section.NewArrival, newArrivalProducts, openUrl))
        if (limitedProducts.isNotEmpty()) add(StoreItem.Products(Section.Limited, limitedProducts, openUrl))
        if (outletProducts.isNotEmpty()) add(StoreItem.Products(Section.Outlet, outletProducts, openUrl))
        if (articles.isNotEmpty()) add(StoreItem.Articles(articles, openUrl))
        if (brands.isNotEmpty()) add(StoreItem.Brands(brands, openUrl))
        if (productCategories.isNotEmpty()) add(StoreItem.Categories(Section.ProductCategory, productCategories, openUrl))
        if (articleCategories.isNotEmpty()) add(StoreItem.Categories(Section.ArticleCategory, articleCategories, openUrl))
    }
}
