/*
 * Links two route nodes by id under one routing, from source to target.
 */
package jp.co.cymefen.domain.entity

data class RoutePath(
    val routingId: Long,
    val sourceRouteNodeId: Long,
    val targetRouteNodeId: Long,
)
