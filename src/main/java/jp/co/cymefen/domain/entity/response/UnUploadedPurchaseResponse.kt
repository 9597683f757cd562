/*
 * Carries the product id strings of un-uploaded purchases as a plain list.
 */
package jp.co.cymefen.domain.entity.response

class UnUploadedPurchaseResponse(
    val productIds: List<String>
)
