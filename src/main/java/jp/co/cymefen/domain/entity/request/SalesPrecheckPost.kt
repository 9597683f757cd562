package jp.co.cymefen.domain.entity.request

/**
 * Store product id checked before a purchase starts.
 */
class SalesPrecheckPost(
    private val productId: String
)
