/*
 * Builds the rows for store tab sections and for a few standalone store blocks. buildSectionItems
 * takes one section and drops it when its content is empty. Otherwise it works out a leading
 * spacer group and dispatches on the content type to a private builder that emits header rows
 * followed by the section body. The header builders share buildRelatedLinkItem and
 * buildDescriptionItem, and the collection, category, brand, article and ranking links pass
 * through appendUtmParams. Every URL tap ends at StoreCallback.onUrlClick. The public
 * bannerListItems, emptyStateItems and progressItems return small fixed row groups that do not
 * depend on any section.
 */
package app.badge.ui

import android.net.Uri
import app.badge.ui.StoreItems.StoreCallback
import app.res.ColorRes
import app.ui.listitem.StoreListItem
import app.ui.listitem.StoreListItem.ArticleCarouselItem
import app.ui.listitem.StoreListItem.BrandItem
import app.ui.listitem.StoreListItem.ButtonHeadlineItem
import app.ui.listitem.StoreListItem.CategoryItem
import app.ui.listitem.StoreListItem.DividerSpaceItem
import app.ui.listitem.StoreListItem.HeadlineDescriptionItem
import app.ui.listitem.StoreListItem.HeadlineItem
import app.ui.listitem.StoreListItem.ProductCarouselItem
import app.ui.listitem.StoreListItem.RankingGenderButtonItem
import app.ui.listitem.StoreListItem.RankingItem
import app.ui.listitem.StoreListItem.SpaceItem
import app.ui.listitem.StoreListItem.StoreCarouselBannerItem
import app.ui.listitem.StoreListItem.StoreCouponBannerItem
import app.ui.listitem.StoreListItem.StoreMiddleBannerItem
import app.ui.listitem.StoreListItem.StoreSearchViewItem
import java.util.UUID
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreTabSection

internal object StoreSectionItemBuilder {

    /**
     * セクションのリスト表示ロジックをまとめた部分。
     */
    fun buildSectionItems(
        showDivider: Boolean,
        isListLoading: Boolean,
        storeTabSection: StoreTabSection,
        callback: StoreCallback,
        bannerData: BrazeStoreMiddleBanner?,
        selectedGender: RankingGenderButtonItem.Gender,
    ): List<StoreListItem> {
        val content = storeTabSection.content
        // This check runs before the spacer is computed, so an empty section adds no rows at all,
        // not even spacing.
        if (content.isEmptyContent) {
            // コンテンツが空の場合は、セクション表示を無し
            return emptyList()
        }

        // Loading takes precedence and gives a single SpaceItem(24), whatever showDivider is.
        // Otherwise, when showDivider is false and the content is not Undefined, a space, divider,
        // space group is prepended; in every other case nothing is.
        val loadingItem = when {
            isListLoading -> listOf(SpaceItem(24))
            !showDivider && content !is StoreTabSection.Content.Undefined ->
                listOf(SpaceItem(24), DividerSpaceItem, SpaceItem(24))
            else -> emptyList()
        }

        // This when is an expression over the content type, so every content subtype needs a
        // branch here for the code to compile. Undefined has no body, and the spacer above also
        // skips it, so an Undefined section returns at most the loading spacer.
        val sectionItems: List<StoreListItem> = when (content) {
            is StoreTabSection.Content.Collection -> {
                collectionItems(
                    storeTabSection = storeTabSection,
                    content = content,
                    callback = callback,
                )
            }

            is StoreTabSection.Content.Articles -> {
                articlesItems(
                    storeTabSection = storeTabSection,
                    content = content,
                    callback = callback,
                )
            }

            is StoreTabSection.Content.Category -> {
                categoryItems(
                    storeTabSection = storeTabSection,
                    content = content,
                    callback = callback,
                )
            }

            is StoreTabSection.Content.StoreMiddleBanner -> {
                // This branch does not read content; it renders bannerData, which may be null and
                // is passed on as it is.
                bannerItems(
                    storeTabSection = storeTabSection,
                    bannerData = bannerData,
                    callback = callback,
                )
            }

            is StoreTabSection.Content.Ranking -> {
                rankingItems(
                    storeTabSection = storeTabSection,
                    content = content,
                    callback = callback,
                    selectedGender = selectedGender,
                )
            }

            is StoreTabSection.Content.Brand -> {
                brandItems(
                    storeTabSection = storeTabSection,
                    content = content,
                    callback = callback,
                )
            }

            is StoreTabSection.Content.Undefined -> {
                emptyList()
            }
        }

        return loadingItem + sectionItems
    }

// region Private
// ===============================================================================================

    /**
     * コレクションタイプの作成ロジック。
     */
    private fun collectionItems(
        storeTabSection: StoreTabSection,
        content: StoreTabSection.Content.Collection,
        callback: StoreCallback,
    ): List<StoreListItem> {
        // 商品系セクション：ヘッダー
        val headerItems = buildList {
            // The header is a button headline when the related url and button title are both set,
            // otherwise a plain headline, followed by the description or a spacer.
            add(buildRelatedLinkItem(
                storeTabSection = storeTabSection,
                callback = callback,
                url = content.relatedUrl,
                buttonTitle = content.relatedButtonTitle,
                params = content.relatedUrlUtmParams,
                title = content.title,
            ))
            addAll(buildDescriptionItem(description = content.description))
        }

        // 商品系セクション：商品リスト
        val carouselItems = buildList {
            // One carousel row holds all the products and gets a random id on each build. UTM
            // params are appended when a product is clicked, not when the row is built.
            add(ProductCarouselItem(
                sectionIndex = storeTabSection.index,
                type = storeTabSection.type,
                id = UUID.randomUUID().toString(),
                storeProducts = content.products,
                onClick = { url ->
                    val newUrl = appendUtmParams(url, content.itemUtmParams)
                    onCollectionClick(callback, content, newUrl)
                },
            ))
        }

        return headerItems + carouselItems
    }

    private fun onCollectionClick(callback: StoreCallback, content: StoreTabSection.Content.Collection, url: String) {
        callback.onUrlClick(url)
    }

    /**
     * カテゴリーのタイプの作成ロジック。
     */
    private fun categoryItems(
        storeTabSection: StoreTabSection,
        content: StoreTabSection.Content.Category,
        callback: StoreCallback,
    ): List<StoreListItem> {
        // アイコン系セクション
        val headerItems = buildList {
            // Category headers never carry a related-link button, unlike collection, brand and
            // article headers.
            add(HeadlineItem(
                sectionIndex = storeTabSection.index,
                type = storeTabSection.type,
                title = content.title,
            ))
            addAll(buildDescriptionItem(description = content.description))
        }
        // Adds one row per category; itemIndex is its zero-based position in content.categories.
        val categoryItems = content.categories.mapIndexed { index, category ->
            CategoryItem(
                sectionIndex = storeTabSection.index,
                type = storeTabSection.type,
                itemIndex = index,
                category = category,
                onClick = { url ->
                    val newUrl = appendUtmParams(url, content.itemUtmParams)
                    onCategoryClick(callback, content, newUrl)
                },
            )
        }
        return headerItems + categoryItems
    }

    private fun onCategoryClick(callback: StoreCallback, content: StoreTabSection.Content.Category, url: String) {
        callback.onUrlClick(url)
    }

    /**
     * ブランドタイプの作成ロジック。
     */
    private fun brandItems(
        storeTabSection: StoreTabSection,
        content: StoreTabSection.Content.Brand,
        callback: StoreCallback,
    ): List<StoreListItem> {
        // ブランドセクション
        val headerItems = buildList {
            add(buildRelatedLinkItem(
                storeTabSection = storeTabSection,
                callback = callback,
                url = content.relatedUrl,
                buttonTitle = content.relatedButtonTitle,
                params = content.relatedUrlUtmParams,
                title = content.title,
            ))
            addAll(buildDescriptionItem(description = content.description))
        }
        // Adds one BrandItem per brand with a zero-based itemIndex; a click appends
        // content.itemUtmParams to the URL the row supplies.
        val brandItems = content.brands.mapIndexed { index, brand ->
            BrandItem(
                sectionIndex = storeTabSection.index,
                type = storeTabSection.type,
                itemIndex = index,
                brand = brand,
                onClick = { url ->
                    val newUrl = appendUtmParams(url, content.itemUtmParams)
                    onBrandClick(callback, content, newUrl)
                },
            )
        }
        return headerItems + brandItems
    }

    private fun onBrandClick(callback: StoreCallback, content: StoreTabSection.Content.Brand, url: String) {
        callback.onUrlClick(url)
    }

    /**
     * 記事のタイプの作成ロジック。
     */
    private fun articlesItems(
        storeTabSection: StoreTabSection,
        content: StoreTabSection.Content.Articles,
        callback: StoreCallback,
    ): List<StoreListItem> {
        // 記事系セクション：ヘッダー
        val headerItems = buildList {
            add(buildRelatedLinkItem(
                storeTabSection = storeTabSection,
                callback = callback,
                url = content.relatedUrl,
                buttonTitle = content.relatedButtonTitle,
                params = content.relatedUrlUtmParams,
                title = content.title,
            ))
            addAll(buildDescriptionItem(description = content.description))
        }

        // 記事系セクション：記事リスト
        val carouselItems = buildList {
            // A click opens article.link, with the item UTM params appended when the article is
            // clicked.
            add(ArticleCarouselItem(
                sectionIndex = storeTabSection.index,
                type = storeTabSection.type,
                id = UUID.randomUUID().toString(),
                storeArticles = content.articles,
                onClick = { article ->
                    val newUrl = appendUtmParams(article.link, content.itemUtmParams)
                    onArticleClick(callback, content, newUrl)
                },
            ))
        }

        return headerItems + carouselItems
    }

    private fun onArticleClick(callback: StoreCallback, content: StoreTabSection.Content.Articles, url: String) {
        callback.onUrlClick(url)
    }

    /**
     * ランキンングタイプの作成ロジック。
     */
    private fun rankingItems(
        storeTabSection: StoreTabSection,
        content: StoreTabSection.Content.Ranking,
        callback: StoreCallback,
        selectedGender: RankingGenderButtonItem.Gender,
    ): List<StoreListItem> {
        // The selected gender decides which sub-ranking supplies the products and the item UTM
        // params; the headline and description always come from content.ranking itself.
        val selectedRanking = when (selectedGender) {
            RankingGenderButtonItem.Gender.Mens -> content.ranking.mens
            RankingGenderButtonItem.Gender.Womens -> content.ranking.womens
        }
        val productItems = selectedRanking.products.mapIndexed { index, item ->
            val icon = when (index) {
                0 -> ColorRes.rankFirst
                1 -> ColorRes.rankSecond
                2 -> ColorRes.rankThird
                else -> ColorRes.rankOther
            }
            RankingItem(
                sectionIndex = storeTabSection.index,
                type = storeTabSection.type,
                itemIndex = index,
                rankIconColorResId = icon,
                storeProduct = item,
                onClick = { url ->
                    val urlWithParams = appendUtmParams(url, selectedRanking.itemUtmParams)
                    onRankingProductClick(callback, content, urlWithParams)
                }
            )
        }

        // Row order is headline, description or spacer, gender toggle, Space(16), then the product
        // rows. Both toggle titles always come from mens and womens, whichever gender is selected.
        return listOf(HeadlineItem(
            sectionIndex = storeTabSection.index,
            type = storeTabSection.type,
            title = content.ranking.title,
        )) + buildDescriptionItem(
            description = content.ranking.description,
        ) + listOf(
            RankingGenderButtonItem(
                mensButtonTitle = content.ranking.mens.title,
                womensButtonTitle = content.ranking.womens.title,
                selectedGender = selectedGender,
                onMensButtonClick = { onRankingShowAllClick(callback, content) },
                onWomensButtonClick = { onRankingRefreshClick(callback, content) },
            ),
            SpaceItem(16),
        ) + productItems
    }

    private fun onRankingShowAllClick(callback: StoreCallback, content: StoreTabSection.Content.Ranking) {
        callback.onSeeAllClick()
    }

    private fun onRankingRefreshClick(callback: StoreCallback, content: StoreTabSection.Content.Ranking) {
        callback.onCloseClick()
    }

    private fun onRankingProductClick(
        callback: StoreCallback,
        content: StoreTabSection.Content.Ranking,
        url: String,
    ) {
        callback.onUrlClick(url)
    }

    /**
     * バナータイプの作成ロジック。
     */
    private fun bannerItems(
        storeTabSection: StoreTabSection,
        bannerData: BrazeStoreMiddleBanner?,
        callback: StoreCallback,
    ): List<StoreListItem> {
        // Always returns exactly one row, even when bannerData is null; clicked URLs are forwarded
        // without UTM params.
        return listOf(StoreMiddleBannerItem(
            sectionIndex = storeTabSection.index,
            type = storeTabSection.type,
            brazeStoreMiddleBanner = bannerData,
            onClick = { url -> onBannerClick(callback, url) }
        ))
    }

    private fun onBannerClick(callback: StoreCallback, host: String) {
        callback.onUrlClick(host)
    }

    private fun onCouponClick(callback: StoreCallback) {
        callback.onFilterClick()
    }

    private fun buildRelatedLinkItem(
        storeTabSection: StoreTabSection,
        callback: StoreCallback,
        url: String?,
        buttonTitle: String?,
        params: Map<String, String?>?,
        title: String,
    ): StoreListItem {
        // A button needs both url and buttonTitle to be non-null; if either is null, a plain
        // headline is built and params are not used.
        if (url == null || buttonTitle == null) {
            return HeadlineItem(
                sectionIndex = storeTabSection.index,
                type = storeTabSection.type,
                title = title,
            )
        } else {
            // Params are appended here, once, at build time, so the url stored in the button
            // already contains them and a click forwards it as it is.
            val newUrl = appendUtmParams(url, params)
            return ButtonHeadlineItem(
                sectionIndex = storeTabSection.index,
                type = storeTabSection.type,
                title = title,
                buttonTitle = buttonTitle,
                url = newUrl,
                onClick = { onBannerClick(callback, it) }
            )
        }
    }

    private fun buildDescriptionItem(description: String?): List<StoreListItem> {
        // isNullOrBlank treats whitespace-only text as absent. In both branches a 16dp spacer ends
        // the list, so every header ends with the same gap.
        return if (!description.isNullOrBlank()) {
            listOf(HeadlineDescriptionItem(description = description), SpaceItem(heightDp = 16))
        } else {
            listOf(SpaceItem(heightDp = 16))
        }
    }

    private fun appendUtmParams(url: String, params: Map<String, String?>?): String {
        // Null or empty params return the url unchanged without parsing it.
        if (params.isNullOrEmpty()) {
            return url
        }

        return Uri
            .parse(url)
            .buildUpon()
            .apply {
                // appendQueryParameter encodes each pair and keeps the existing query, adding a
                // second copy when a key is already present. For example, a url whose query is
                // a=1, with params {utm_source=x}, ends in ?a=1&utm_source=x.
                params.forEach { (key, value) ->
                    appendQueryParameter(key, value)
                }
            }
            .build()
            .toString()
    }

// endregion Private

    fun bannerListItems(banners: List<BrazeBanner>, callback: StoreCallback): List<StoreListItem> {
        // All banners go into one carousel row; with no banners there is no row at all rather than
        // an empty carousel.
        return if (banners.isNotEmpty()) {
            listOf(
                StoreCarouselBannerItem(banners = banners, onClick = { onBannerClick(callback, it) }),
            )
        } else {
            emptyList()
        }
    }

    fun emptyStateItems(callback: StoreCallback): List<StoreListItem> {
        // Returns a fixed three-row group: the search view with a 16dp spacer on each side.
        return listOf(
            SpaceItem(heightDp = 16),
            StoreSearchViewItem(onClick = { onRetry(callback) }),
            SpaceItem(heightDp = 16),
        )
    }

    private fun onRetry(callback: StoreCallback) {
        callback.onRetryClick()
    }

    fun progressItems(visible: Boolean, callback: StoreCallback): List<StoreListItem> {
        // When visible, this returns the coupon banner row followed by an 8dp spacer; otherwise it
        // returns no rows.
        return if (visible) listOf(StoreCouponBannerItem(onClick = { onCouponClick(callback) }), SpaceItem(heightDp = 8)) else emptyList()
    }
}
