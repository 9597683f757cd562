/*
 * Models each row of a store screen list as a sealed hierarchy, where every variant fixes a
 * ViewType and a span size when it is constructed. Several variants share one ViewType: the
 * recommend, limited, outlet, article, brand and category headlines all use Headline, and the
 * article and product category rows share CategorySubHeadline and Category. So ViewType alone
 * cannot tell those variants apart. Span sizes are measured against DEFAULT_SPAN_SIZE of 6.
 */
package jp.co.cymefen.presentation.model.item

import androidx.annotation.StringRes
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct

/**
 * viewType is set once per subclass and cannot vary per instance; spanSize falls back to 6 unless
 * the subclass passes a value.
 */
sealed class StoreItem(
    val viewType: ViewType,
    val spanSize: Int = DEFAULT_SPAN_SIZE,
) {

    /**
     * Has fewer entries than there are subclasses, because several subclasses share an entry.
     */
    enum class ViewType {
        Space,
        DividerSpace,
        StoreCouponBanner,
        StoreSearchView,
        StoreCarouselBanner,
        Headline,
        HeadlineDescription,
        RecommendProductCarousel,
        StoreMiddleBanner,
        ArticleCarousel,
        LimitedProductCarousel,
        OutletProductCarousel,
        Brand,
        CategorySubHeadline,
        Category,
    }

    data class Space(val heightDp: Int) : StoreItem(ViewType.Space)

    data object DividerSpace : StoreItem(ViewType.DividerSpace)

    /**
     * Data class equality compares the lambda by reference, so two instances wrapping different
     * lambda objects are unequal.
     */
    data class StoreCouponBanner(
        val openStoreCouponList: () -> Unit,
    ) : StoreItem(ViewType.StoreCouponBanner)

    data object StoreSearchView : StoreItem(ViewType.StoreSearchView)

    data class StoreCarouselBanner(
        val banners: List<BrazeBanner>,
    ) : StoreItem(ViewType.StoreCarouselBanner)

    data class RecommendHeadline(
        @StringRes val titleResId: Int,
        val onReloadClicked: (() -> Unit)? = null,
    ) : StoreItem(ViewType.Headline)

    data class RecommendProductCarousel(
        val id: String,
        val storeProducts: List<StoreProduct>,
    ) : StoreItem(ViewType.RecommendProductCarousel)

    data class StoreMiddleBanner(
        val brazeStoreMiddleBanner: BrazeStoreMiddleBanner?,
    ) : StoreItem(ViewType.StoreMiddleBanner)

    data class LimitedHeadline(
        @StringRes val titleResId: Int,
    ) : StoreItem(ViewType.Headline)

    data class LimitedProductCarousel(
        val id: String,
        val storeProducts: List<StoreProduct>,
    ) : StoreItem(ViewType.LimitedProductCarousel)

    data class OutletHeadline(
        @StringRes val titleResId: Int,
    ) : StoreItem(ViewType.Headline)

    data class OutletProductCarousel(
        val id: String,
        val storeProducts: List<StoreProduct>,
    ) : StoreItem(ViewType.OutletProductCarousel)

    data class ArticleHeadline(
        @StringRes val titleResId: Int,
    ) : StoreItem(ViewType.Headline)

    data class ArticleCarousel(
        val id: String,
        val storeArticles: List<StoreArticle>,
    ) : StoreItem(ViewType.ArticleCarousel)

    data class ArticleCategoryHeadline(
        @StringRes val titleResId: Int,
    ) : StoreItem(ViewType.CategorySubHeadline)

    data class ArticleCategory(
        val category: StoreCategory,
    ) : StoreItem(ViewType.Category, 2)

    data class BrandHeadline(
        @StringRes val titleResId: Int,
    ) : StoreItem(ViewType.Headline)

    data class Brand(
        val brand: StoreBrand,
    ) : StoreItem(ViewType.Brand, 3)

    data class HeadlineDescription(
        val description: String,
    ) : StoreItem(ViewType.HeadlineDescription)

    data class ProductCategoryHeadline(
        @StringRes val titleResId: Int,
    ) : StoreItem(ViewType.CategorySubHeadline)

    data class ProductCategory(
        val category: StoreCategory,
    ) : StoreItem(ViewType.Category, 2)

    data class CategoryHeadline(
        @StringRes val titleResId: Int,
    ) : StoreItem(ViewType.Headline)

    companion object {
        // Every subclass except ArticleCategory, ProductCategory (2) and Brand (3) uses this
        // value.
        const val DEFAULT_SPAN_SIZE = 6
    }
}
