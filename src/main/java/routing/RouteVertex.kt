package routing

/**
 * A node of a [RouteGraph], such as a route node that lines of a map meet at.
 */
interface RouteVertex {
    val id: Int
}
