package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.StoreProduct

/**
 * Every field has a default, so Gson builds it through the no-argument constructor: the three
 * header strings are empty and products none when omitted.
 */
data class StoreProductsResponse(
    val title: String = "",
    val relatedButtonTitle: String = "",
    val relatedUrl: String = "",
    val products: List<StoreProduct> = emptyList()
)
