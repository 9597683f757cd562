package routing

/**
 * A piece of a path that [RouteGraph.findPath] found: the vertices reached and the edges walked
 * between them, in walking order.
 */
sealed interface RoutePart

/**
 * A vertex that the path reaches (its start, each vertex on the way, and its end).
 */
data class RouteLandmarkStep(val vertex: RouteVertex) : RoutePart

/**
 * An edge that the path walks, from its source to its target when [forward], else back.
 */
data class RouteStep(val edge: RouteEdge, val forward: Boolean) : RoutePart
