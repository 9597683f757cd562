package routing

import java.util.PriorityQueue

/**
 * The lines of a map as a graph, searched for the cheapest path between two vertices (Dijkstra).
 * Vertices are told apart by their ids; an edge whose vertices are not among [vertices] is left
 * out.
 */
class RouteGraph<V : RouteVertex, E : RouteEdge>(
    vertices: List<V>,
    edges: List<E>,
) {
    private class Arc(val edge: RouteEdge, val forward: Boolean, val to: Int, val weight: Int)

    private val verticesById: Map<Int, V> = vertices.associateBy { it.id }
    private val arcs: Map<Int, List<Arc>> = edges
        .filter { it.sourceId in verticesById && it.targetId in verticesById }
        .flatMap { edge ->
            listOf(
                edge.sourceId to Arc(edge, true, edge.targetId, edge.forwardWeight),
                edge.targetId to Arc(edge, false, edge.sourceId, edge.reverseWeight),
            )
        }
        .filter { (_, arc) -> arc.weight != Int.MAX_VALUE }
        .groupBy({ it.first }, { it.second })

    /**
     * The cheapest path from [from] to [to]: the start vertex, then each edge walked and the vertex
     * it leads to. Null when either vertex is not in the graph or [to] can't be reached.
     */
    fun findPath(from: V, to: V): List<RoutePart>? {
        val start = verticesById[from.id] ?: return null
        if (to.id !in verticesById) return null

        val costs = HashMap<Int, Long>().apply { put(start.id, 0L) }
        val arrivals = HashMap<Int, Arc>()
        val queue = PriorityQueue<Pair<Long, Int>>(compareBy { it.first })
        queue.add(0L to start.id)
        while (queue.isNotEmpty()) {
            val (cost, id) = queue.poll()
            if (cost > (costs[id] ?: Long.MAX_VALUE)) continue
            if (id == to.id) break
            arcs[id].orEmpty().forEach { arc ->
                val next = cost + arc.weight
                if (next < (costs[arc.to] ?: Long.MAX_VALUE)) {
                    costs[arc.to] = next
                    arrivals[arc.to] = arc
                    queue.add(next to arc.to)
                }
            }
        }
        if (to.id !in costs) return null

        val parts = ArrayDeque<RoutePart>()
        var id = to.id
        parts.addFirst(RouteLandmarkStep(verticesById.getValue(id)))
        while (id != start.id) {
            val arc = arrivals.getValue(id)
            parts.addFirst(RouteStep(arc.edge, arc.forward))
            id = if (arc.forward) arc.edge.sourceId else arc.edge.targetId
            parts.addFirst(RouteLandmarkStep(verticesById.getValue(id)))
        }
        return parts.toList()
    }
}
