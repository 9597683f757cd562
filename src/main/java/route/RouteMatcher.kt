package route

import jp.co.cymefen.domain.entity.Checkpoint

/**
 * Whether a reached point is one of a plan's checkpoints: at the same coordinates, or at the same
 * route node, as arrivals are compared.
 */
object RouteMatcher {
    fun isPointOnPlan(checkpoints: List<Checkpoint>, latitude: Double, longitude: Double): Boolean =
        checkpoints.any { it.latitude == latitude && it.longitude == longitude }

    fun isRouteNodeOnPlan(checkpoints: List<Checkpoint>, routeNodeId: Long?): Boolean =
        routeNodeId != null && checkpoints.any { it.landmark?.routeNodeId == routeNodeId }
}
