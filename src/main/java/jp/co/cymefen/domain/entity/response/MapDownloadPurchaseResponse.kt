/*
 * Wraps a single map download purchase as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

class MapDownloadPurchaseResponse(
    val mapDownloadPurchase: MapDownloadPurchase
)
