/*
 * Data class wrapping the list of rescue support products.
 */
package jp.co.cymefen.domain.entity.response

data class RescueSupportProductsResponse(
    val rescueSupportProducts: List<RescueSupportProduct>
)
