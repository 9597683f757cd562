/*
 * Request body that carries a list of routing ids as Long values.
 */
package jp.co.cymefen.domain.entity.request

data class RoutingIdsPost(
    val routingIds: List<Long>
)
