/*
 * Models each row of a store tab's list as a sealed hierarchy, where every subclass fixes its view
 * type and span count in the superclass constructor. Rows that belong to a tab section also
 * implement TypedItem and so get a string id built from their section and position. Rows with
 * several entries per section also implement DescribableItem, whose item index joins that id.
 * Click handling travels inside each row as Action or VoidAction values.
 */
package app.ui.listitem

import app.action.Action
import app.action.VoidAction
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.StoreTabSection

/**
 * spanCount defaults to 6 for every row that passes none. BrandItem and RankingItem pass 2, and
 * CategoryItem passes 3.
 */
sealed class StoreListItem(
    val viewType: ViewType,
    val spanCount: Int = 6
) {
    /**
     * ButtonHeadlineItem reuses Headline, so a view type can map to more than one subclass.
     */
    enum class ViewType {
        Space,
        DividerSpace,
        StoreCouponBanner,
        StoreSearchView,
        StoreCarouselBanner,
        Headline,
        HeadlineDescription,
        StoreMiddleBanner,
        ArticleCarousel,
        ProductCarousel,
        Brand,
        Category,
        RankingGenderButton,
        Ranking
    }

    /**
     * Only the stableId default reads the casts, so any implementer gets the id without writing
     * it.
     */
    interface TypedItem {
        val sectionIndex: Int
        val type: StoreTabSection.Type

        /** The row's id among the tab's rows: its section's type and index, its view type, and its place in the section. */
        val stableId: String
            get() = "${type.rawValue}_${sectionIndex}_${(this as? StoreListItem)?.viewType?.name}_${(this as? DescribableItem)?.itemIndex ?: 0}"
    }

    /**
     * Each height value is a distinct item, and two spaces with the same height are equal.
     */
    data class SpaceItem(val heightDp: Int): StoreListItem(ViewType.Space)
    /**
     * A data object has exactly one instance, so every divider row is the same value.
     */
    data object DividerSpaceItem : StoreListItem(ViewType.DividerSpace)
    data class StoreCouponBannerItem(
        val onClick: VoidAction
    ): StoreListItem(ViewType.StoreCouponBanner)
    data class StoreSearchViewItem(
        val onClick: VoidAction
    ): StoreListItem(ViewType.StoreSearchView)
    data class StoreCarouselBannerItem(
        val banners: List<BrazeBanner>,
        val onClick: Action<String>
    ): StoreListItem(ViewType.StoreCarouselBanner)
    data class HeadlineItem(
        override val sectionIndex: Int,
        override val type: StoreTabSection.Type,
        val title: String
    ): StoreListItem(ViewType.Headline), TypedItem
    data class HeadlineDescriptionItem(
        val description: String
    ): StoreListItem(ViewType.HeadlineDescription)
    data class ButtonHeadlineItem(
        override val sectionIndex: Int,
        override val type: StoreTabSection.Type,
        val title: String,
        val buttonTitle: String,
        val url: String,
        val onClick: Action<String>
    ): StoreListItem(ViewType.Headline), TypedItem {
        /**
         * It is declared in the body, so it is fixed for every instance and left out of equals,
         * hashCode and copy.
         */
        val seeAllText = "store_section_header_see_all"
    }
    data class StoreMiddleBannerItem(
        override val sectionIndex: Int,
        override val type: StoreTabSection.Type,
        val brazeStoreMiddleBanner: BrazeStoreMiddleBanner?,
        val onClick: Action<String>
    ): StoreListItem(ViewType.StoreMiddleBanner), TypedItem, DescribableItem {
        /**
         * It is always 0, so the stableId ends in "_0", just as for rows without an item index.
         */
        override val itemIndex: Int = 0
    }
    /**
     * The id property does not feed stableId. Clicks pass the whole article, while the other rows
     * pass a String.
     */
    data class ArticleCarouselItem(
        override val sectionIndex: Int,
        override val type: StoreTabSection.Type,
        val id: String,
        val storeArticles: List<StoreArticle>,
        val onClick: Action<StoreArticle>
    ): StoreListItem(ViewType.ArticleCarousel), TypedItem
    data class ProductCarouselItem(
        override val sectionIndex: Int,
        override val type: StoreTabSection.Type,
        val id: String,
        val storeProducts: List<StoreProduct>,
        val onClick: Action<String>
    ): StoreListItem(ViewType.ProductCarousel), TypedItem
    /**
     * The item index places each brand within its section's id, so sibling brands get distinct
     * stableIds.
     */
    data class BrandItem(
        override val sectionIndex: Int,
        override val type: StoreTabSection.Type,
        override val itemIndex: Int,
        val brand: StoreBrand,
        val onClick: Action<String>
    ): StoreListItem(ViewType.Brand, spanCount = 2), TypedItem, DescribableItem
    data class CategoryItem(
        override val sectionIndex: Int,
        override val type: StoreTabSection.Type,
        override val itemIndex: Int,
        val category: StoreCategory,
        val onClick: Action<String>
    ): StoreListItem(ViewType.Category, spanCount = 3), TypedItem, DescribableItem
    data class RankingGenderButtonItem(
        val mensButtonTitle: String,
        val womensButtonTitle: String,
        val selectedGender: Gender,
        val onMensButtonClick: VoidAction,
        val onWomensButtonClick: VoidAction
    ): StoreListItem(ViewType.RankingGenderButton) {
        /**
         * label gives the lowercase string for each gender.
         */
        enum class Gender(val label: String) {
            Mens("mens"),
            Womens("womens")
        }
    }
    /**
     * With itemIndex 0 the rank is 1 and the stableId ends in "_Ranking_0". The rank is also left
     * out of equality but always follows itemIndex.
     */
    data class RankingItem(
        override val sectionIndex: Int,
        override val type: StoreTabSection.Type,
        override val itemIndex: Int,
        val rankIconColorResId: Int,
        val storeProduct: StoreProduct,
        val onClick: Action<String>
    ): StoreListItem(ViewType.Ranking, spanCount = 2), TypedItem, DescribableItem {
        // One-based rank derived from the zero-based item index
        val rank = itemIndex + 1
    }

    /**
     * It has no members here. It still gives a receiver on which companion extension functions can
     * be declared.
     */
    companion object
}
