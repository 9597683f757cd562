package jp.co.cymefen.domain.entity.request

/**
 * Several purchases sent together in one body.
 */
class SalesUnprocessPost(
    private val data: List<PurchasePost>
)
