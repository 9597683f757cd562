/*
 * Reads the store tab's content from the server as suspend calls, each a single GET through the
 * Retrofit-created ApiService. Most public methods unwrap the response to its list.
 * getFeatureProducts and getStoreTabSections hand back the whole response instead. The five
 * product listings share one endpoint and differ only in the list name put into the path, each
 * capped by the caller's limit, which is sent as a query parameter.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.response.ArticlesResponse
import jp.co.cymefen.domain.entity.response.StoreBrandResponse
import jp.co.cymefen.domain.entity.response.StoreCategoryResponse
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeywordsResponse
import jp.co.cymefen.domain.entity.response.StoreProductsResponse
import jp.co.cymefen.domain.entity.response.StoreTabSectionsResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The store's server: products by list, articles, brands, categories, search keywords and the
 * sections of the store tab.
 */
class StoreRepository(retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        // The list segment picks which product listing comes back; the wrappers below pass
        // "recommend", "limited", "outlet", "new_arrival" or "feature".
        @GET("products/{list}")
        suspend fun getProducts(@Path("list") list: String, @Query("limit") limit: Int): StoreProductsResponse

        @GET("articles")
        suspend fun getArticles(@Query("limit") limit: Int): ArticlesResponse

        // Article and product categories come from separate paths but decode into the same
        // StoreCategoryResponse, so both wrappers unwrap `.categories`.
        @GET("articles/categories")
        suspend fun getArticleCategories(): StoreCategoryResponse

        @GET("brands")
        suspend fun getBrands(@Query("limit") limit: Int): StoreBrandResponse

        @GET("products/categories")
        suspend fun getProductCategories(): StoreCategoryResponse

        @GET("featured_search_keywords")
        suspend fun getFeaturedSearchKeywords(): StoreFeaturedSearchKeywordsResponse

        @GET("tab_sections")
        suspend fun getTabSections(): StoreTabSectionsResponse
    }

    suspend fun getStoreRecommendProducts(limit: Int): List<StoreProduct> = api.getProducts("recommend", limit).products

    suspend fun getStoreCymefenLimitedProducts(limit: Int): List<StoreProduct> = api.getProducts("limited", limit).products

    suspend fun getStoreOutletProducts(limit: Int): List<StoreProduct> = api.getProducts("outlet", limit).products

    suspend fun getStoreNewArrivalProducts(limit: Int): List<StoreProduct> = api.getProducts("new_arrival", limit).products

    /**
     * Unlike the other product wrappers, this keeps the whole StoreProductsResponse rather than
     * only its products list.
     */
    suspend fun getFeatureProducts(limit: Int): StoreProductsResponse = api.getProducts("feature", limit)

    suspend fun getStoreArticles(limit: Int): List<StoreArticle> = api.getArticles(limit).articles

    suspend fun getStoreArticleCategories(): List<StoreCategory> = api.getArticleCategories().categories

    suspend fun getStoreBrands(limit: Int): List<StoreBrand> = api.getBrands(limit).brands

    suspend fun getStoreProductCategories(): List<StoreCategory> = api.getProductCategories().categories

    suspend fun getStoreFeaturedSearchKeywords(): List<StoreFeaturedSearchKeyword> = api.getFeaturedSearchKeywords().keywords

    /**
     * Returned whole, as with getFeatureProducts, rather than unwrapped to a list.
     */
    suspend fun getStoreTabSections(): StoreTabSectionsResponse = api.getTabSections()
}
