/*
 * Request body holding a signature and its signed data as private fields.
 */
package jp.co.cymefen.domain.entity.request

class PurchasePost(
    private val signature: String,
    private val signedData: String
)
