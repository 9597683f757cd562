package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.StoreArticle

/**
 * Holds StoreArticle items in a mutable ArrayList rather than a read-only List.
 */
data class ArticlesResponse(
    val articles: ArrayList<StoreArticle>
)
