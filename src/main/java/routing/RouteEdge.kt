package routing

/**
 * A line of a [RouteGraph] between the vertices [sourceId] and [targetId]. Walking it from source to
 * target costs [forwardWeight], back [reverseWeight]; Int.MAX_VALUE means it can't be walked that
 * way.
 */
interface RouteEdge {
    val id: Int
    val sourceId: Int
    val targetId: Int
    val forwardWeight: Int
    val reverseWeight: Int
}
