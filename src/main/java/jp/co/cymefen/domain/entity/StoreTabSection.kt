/*
 * Models one section of a store tab as a position index, a kind parsed from a raw string, and a
 * content payload. Type turns raw strings into enum constants and falls back to Undefined. Content
 * is a sealed set of payloads, and each one reports whether it has anything to show. Nothing in
 * the constructor checks that type and content agree, so callers must pair them.
 */
package jp.co.cymefen.domain.entity

import kotlin.collections.Map

data class StoreTabSection(
    val index: Int,
    val type: Type,
    val content: Content,
) {
    enum class Type(val rawValue: String) {
        Collection("collection"),
        Products("products"),
        Recommend("recommend"),
        Articles("articles"),
        ProductCategory("product_category"),
        ArticleCategory("article_category"),
        StoreMiddleBanner("store_middle_banner"),
        Ranking("ranking"),
        Brand("brand"),
        Undefined(""),;

        companion object {
            fun fromRawValue(rawValue: String): Type {
                // Scans entries linearly and returns the first match; an unrecognised string such
                // as "banner" yields Undefined instead of throwing.
                return entries.find { it.rawValue == rawValue } ?: Undefined
            }
        }
    }

    sealed interface Content {
        /**
         * Each variant derives this from its own data rather than storing it.
         */
        val isEmptyContent: Boolean

        /**
         * Emptiness depends only on categories, so a section that has a title but no categories
         * still counts as empty.
         */
        data class Category(
            val title: String,
            val description: String?,
            val itemUtmParams: Map<String, String?>,
            val categories: List<StoreCategory>,
        ) : Content {
            override val isEmptyContent: Boolean
                get() = categories.isEmpty()
        }

        data class Articles(
            val title: String,
            val description: String?,
            val articles: List<StoreArticle>,
            val relatedButtonTitle: String?,
            val relatedUrl: String?,
            val relatedUrlUtmParams: Map<String, String?>?,
            val itemUtmParams: Map<String, String?>,
        ) : Content {
            override val isEmptyContent: Boolean
                get() = articles.isEmpty()
        }

        data class Collection(
            val title: String,
            val description: String?,
            val relatedButtonTitle: String?,
            val relatedUrl: String?,
            val relatedUrlUtmParams: Map<String, String?>?,
            val itemUtmParams: Map<String, String?>,
            val products: List<StoreProduct>,
        ) : Content {
            override val isEmptyContent: Boolean
                get() = products.isEmpty()
        }

        data class Ranking(
            val ranking: StoreRanking,
        ) : Content {
            override val isEmptyContent: Boolean
                get() = ranking.mens.products.isEmpty() || ranking.womens.products.isEmpty()
        }

        data class Brand(
            val title: String,
            val description: String?,
            val relatedButtonTitle: String?,
            val relatedUrl: String?,
            val relatedUrlUtmParams: Map<String, String?>?,
            val itemUtmParams: Map<String, String?>,
            val brands: List<StoreBrand>,
        ) : Content {
            override val isEmptyContent: Boolean
                get() = brands.isEmpty()
        }

        data object StoreMiddleBanner : Content {
            /**
             * Carries no data to check, so it is never empty.
             */
            override val isEmptyContent: Boolean
                get() = false
        }

        data object Undefined : Content {
            /**
             * Always empty, since an unrecognised section has no content.
             */
            override val isEmptyContent: Boolean
                get() = true
        }
    }
}
