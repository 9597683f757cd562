/*
 * Defines the closed set of rows that the store page can show, each row carrying the data it
 * displays and the callbacks that lead out of it. Because the class is sealed, a `when` over
 * StoreItem can cover every case without an else branch. Each row is a data class, so its equality
 * includes the callback values as well as the lists.
 */
package jp.co.cymefen.view.model

import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.response.StoreProductsResponse

/**
 * The rows of the store page that StoreItemBuilder makes; the url callbacks open a link, the others
 * the coupon list, the search or a reload of the recommendations.
 */
sealed class StoreItem {
    /**
     * Rows of the same class are told apart by Section: Products is built with Limited, Outlet or
     * NewArrival, and Categories with ProductCategory or ArticleCategory.
     */
    enum class Section { Limited, Outlet, NewArrival, ProductCategory, ArticleCategory }

    data class CouponBanner(val onClick: () -> Unit) : StoreItem()
    data class SearchView(val onClick: () -> Unit) : StoreItem()
    data class CarouselBanner(val banners: List<BrazeBanner>, val onClick: (url: String) -> Unit) : StoreItem()
    data class MiddleBanner(val banner: BrazeStoreMiddleBanner, val onClick: (url: String) -> Unit) : StoreItem()
    /**
     * This is the only row with two callbacks: onReload is wired to the listener's refresh, and
     * onClick opens a product url.
     */
    data class RecommendProducts(val products: List<StoreProduct>, val onReload: () -> Unit, val onClick: (url: String) -> Unit) : StoreItem()
    data class Products(val section: Section, val products: List<StoreProduct>, val onClick: (url: String) -> Unit) : StoreItem()
    data class FeatureProducts(val feature: StoreProductsResponse, val onClick: (url: String) -> Unit) : StoreItem()
    data class Articles(val articles: List<StoreArticle>, val onClick: (url: String) -> Unit) : StoreItem()
    data class Brands(val brands: List<StoreBrand>, val onClick: (url: String) -> Unit) : StoreItem()
    data class Categories(val section: Section, val categories: List<StoreCategory>, val onClick: (url: String) -> Unit) : StoreItem()
}
