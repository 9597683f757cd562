package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.StoreProduct

/**
 * Only products is required; the three header strings default to empty when omitted.
 */
data class StoreProductsResponse(
    val title: String = "",
    val relatedButtonTitle: String = "",
    val relatedUrl: String = "",
    val products: List<StoreProduct>
)
