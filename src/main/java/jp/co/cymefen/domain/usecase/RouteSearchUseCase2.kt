/*
 * Finds the fastest routes between checkpoints, using route data cached in memory and search
 * rectangles registered per map. loadRouteData fills lookup tables for landmarks, routings, route
 * nodes, map lines and node-to-line links, and addMaxBounds registers padded map rectangles. Both
 * must be called before either search, which checks that at least one rectangle exists. Each
 * search asks MapRepository for an ordered list of RoutePath steps and cuts it into segments at
 * landmark nodes. It then turns each segment into a Checkpoint whose arrival time adds up routing
 * times fetched from the repository.
 */
package jp.co.cymefen.domain.usecase

import com.google.gson.Gson
import app.db2.DbLandmark
import app.db2.DbMap
import app.db2.DbMapLine
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.RouteNode
import jp.co.cymefen.domain.entity.RoutePath
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.domain.entity.toRouting

/**
 * 経路探索のユースケース.
 * 探索の前に[loadRouteData]と[addMaxBounds]を呼んでおく必要がある.
 */
class RouteSearchUseCase2(
    mapRepo: MapRepository,
    private val localDbRepository: LocalDbRepository
) {
    /**
     * Flag that is only stored and read back through setUpdatedMaxBounds and isUpdatedMaxBounds;
     * the searches test maxBoundsList instead.
     */
    private var updatedMaxBounds = false

    private val mapRepository = mapRepo

    /**
     * Routing lookup by routing id, merged on every loadRouteData call; getMapLinesForRoutings
     * uses it to map routing ids to map line ids.
     */
    private val routingsById = HashMap<Long, Routing>()
    /**
     * Landmarks grouped by the route node they sit on; a key here marks a node as a landmark node,
     * which cuts segments and stops line-chain walks.
     */
    private val landmarksByRouteNodeId = HashMap<Long, List<Landmark>>()
    /**
     * Only layer-35 route nodes without landmarks; a route may end at one of these when its final
     * stretch does not reach a landmark.
     */
    private val routeNodesById = HashMap<Long, RouteNode>()
    /**
     * Map lines by id, with a null id stored under 0.
     */
    private val mapLinesById = HashMap<Long, DbMapLine>()
    /**
     * Adjacency from a route node id to the ids of every loaded line that starts or ends there; a
     * set of size 2 means the node only joins two lines.
     */
    private val linkedMapLineIds = HashMap<Long, Set<Long>>()
    /**
     * Lines visited during the current collectConnectedMapLineIds walk; the whole recursion shares
     * it and only the outermost call clears it.
     */
    private val walkedMapLineIds = HashSet<Long>()

    /**
     * 探索範囲として使う矩形(west, north, east, south)のリスト.
     */
    private val maxBoundsList = ArrayList<DoubleArray>()

    val isUpdatedMaxBounds: Boolean get() = updatedMaxBounds

    /**
     * Returns a fresh list of the current values, so later loads do not change a list already
     * handed out.
     */
    val routeNodes: List<RouteNode> get() = routeNodesById.values.toList()

    fun setUpdatedMaxBounds(updated: Boolean) {
        updatedMaxBounds = updated
    }

    /**
     * Each call appends one rectangle padded by 0.0635 on every side. The bounds finders return
     * the first stored rectangle that fits, so the order of calls decides which one is reused.
     */
    fun addMaxBounds(map: Map) {
        maxBoundsList.add(
            doubleArrayOf(
                map.west - 0.0635,
                map.north + 0.0635,
                map.east + 0.0635,
                map.south - 0.0635,
            )
        )
    }

    /**
     * Merges into the existing tables rather than replacing them, so several maps can be loaded
     * one after another and later entries overwrite earlier ones with the same id.
     */
    fun loadRouteData(
        lines: List<DbMapLine>,
        landmarks: List<DbLandmark>,
        routeNodes: List<RouteNode>,
    ) {
        // A null landmark type id is looked up as 0; landmarks are then grouped by their route
        // node id.
        val landmarks = landmarks.map { landmark ->
            Landmark.fromDbLandmark(landmark, localDbRepository.getDbLandmarkType(landmark.landmarkTypeId ?: 0L))
        }.groupBy { landmark ->
            landmark.routeNodeId
        }

        landmarksByRouteNodeId.putAll(landmarks)

        // Routings of every given line are fetched from the local database and keyed by routing
        // id; ids repeated across lines keep the last one.
        val routings = lines.flatMap { line ->
            localDbRepository.getRoutingsByMapLineId(line.mapLineId ?: 0L)
        }.map { routing ->
            routing.toRouting()
        }.associateBy {
            it.id
        }

        routingsById.putAll(routings)

        // レイヤーID 35 のノードのうち、ランドマークを持たないもの.
        val noLandmarkRoutingNode = routeNodes.filter {
            // Landmarks are stored above before this filter runs, so a node carrying landmarks
            // from this load or any earlier one is left out.
            it.layerId == 35L && !landmarksByRouteNodeId.containsKey(it.id)
        }.associateBy { routeNode -> routeNode.id }

        routeNodesById.putAll(noLandmarkRoutingNode)

        mapLinesById.putAll(lines.associateBy { it.mapLineId ?: 0L })

        // Lines missing an id or either end node are skipped. Each remaining line yields two
        // pairs, one per end node, such as (n1, L) and (n2, L) for line L from n1 to n2.
        val connectedMapLineIds = lines.filter { line ->
            line.mapLineId != null && line.sourceRouteNodeId != null && line.targetRouteNodeId != null
        }.flatMap { line ->
            listOf(
                (line.sourceRouteNodeId ?: 0L) to (line.mapLineId ?: 0L),
                (line.targetRouteNodeId ?: 0L) to (line.mapLineId ?: 0L)
            )
        }

        // A node's set is copied before the new line is added, and the copy replaces the old
        // entry; duplicate line ids collapse in the set.
        connectedMapLineIds.forEach {
            val lineIds = linkedMapLineIds[it.first]
            if (lineIds != null) {
                val newLineIds = lineIds.toMutableSet()
                newLineIds.add(it.second)
                linkedMapLineIds[it.first] = newLineIds
            } else {
                linkedMapLineIds[it.first] = mutableSetOf(it.second)
            }
        }
    }

    /**
     * Null map edges become 0.0 before the bounds test.
     */
    fun filterCheckpointsInMapData(map: DbMap, checkpoints: List<Checkpoint>): List<Checkpoint> {
        return filterCheckpointsInBounds(
            doubleArrayOf(
                map.west ?: 0.0,
                map.north ?: 0.0,
                map.east ?: 0.0,
                map.south ?: 0.0
            ), checkpoints
        )
    }

    fun filterCheckpointsInMap(map: Map, checkpoints: List<Checkpoint>): List<Checkpoint> {
        return filterCheckpointsInBounds(
            doubleArrayOf(
                map.west,
                map.north,
                map.east,
                map.south,
            ), checkpoints
        )
    }

    /**
     * Returns the starting line plus every line reached by following nodes that join exactly two
     * lines and carry no landmark. Example: A runs n1 to n2, B runs n2 to n3, and n2 links only
     * {A, B}; from A the walk crosses n2 to B and returns {A, B}. An unknown id gives an empty
     * set.
     */
    fun getConnectedMapLineIds(mapLineId: Long) = collectConnectedMapLineIds(mapLineId)
    private fun collectConnectedMapLineIds(
        mapLineId: Long,
        repeatCheckLineId: Long? = null
    ): Set<Long> {
        // Only a top-level call passes no previous node, so the visited set is reset once per
        // walk.
        if (repeatCheckLineId == null) walkedMapLineIds.clear()
        val line = mapLinesById[mapLineId] ?: return emptySet()
        // A line already reached in this walk is not walked again.
        if (!walkedMapLineIds.add(mapLineId)) return emptySet()
        val source = line.sourceRouteNodeId
        val target = line.targetRouteNodeId
        if (source == null || target == null) return setOf(mapLineId)
        // 無限ループを避けるため、直前に通ってきたノード(repeatCheckLineId)には戻らない.
        val nextMaxLineIdsResults = mutableSetOf(mapLineId)

        // The second argument holds the node just crossed, so the end that leads back is not
        // followed.
        listOf(source, target)
            .filter { id ->
                id != repeatCheckLineId
                        && !landmarksByRouteNodeId.containsKey(id)
            }
            .filter { id ->
                val ids = linkedMapLineIds[id]
                // A node joining one line is a dead end, and a node joining three or more is a
                // junction; the walk stops at both.
                ids != null && ids.size == 2
            }.flatMap { id ->
                val otherLineIds = linkedMapLineIds[id]!!.filter { lineId ->
                    lineId != mapLineId
                }
                // The size-2 test leaves exactly one other line at this node; the recursion passes
                // this node as the one to skip.
                collectConnectedMapLineIds(otherLineIds[0], id)
            }.forEach { joinedLineId ->
                nextMaxLineIdsResults.add(joinedLineId)
            }
        return nextMaxLineIdsResults
    }

    /**
     * Picks a search rectangle that covers both the start node and the whole line.
     */
    private fun findBoundsForNode(
        node: CheckpointNode,
        mapLine: DbMapLine
    ): DoubleArray {
        val rect = parseBounds(mapLine)
        // The first registered rectangle containing the node and the line's point box is reused.
        maxBoundsList.forEach { maxBounds ->
            if (isNodeInBounds(node, maxBounds) && isBoundsWithin(rect, maxBounds)) {
                return maxBounds
            }
        }
        // Otherwise the node and line boxes are joined and padded by 0.0635. Example: node x 10.0
        // with line box west 10.2 gives west min(10.0, 10.2) - 0.0635 = 9.9365.
        return doubleArrayOf(
            minOf(node.coord[0], rect[0]) - 0.0635,
            maxOf(node.coord[1], rect[1]) + 0.0635,
            maxOf(node.coord[0], rect[2]) + 0.0635,
            minOf(node.coord[1], rect[3]) - 0.0635
        )
    }

    /**
     * Same choice as findBoundsForNode, except the rectangle must contain the landmark's position.
     */
    private fun findBoundsForLandmark(
        node: CheckpointNode,
        landmark: Landmark
    ): DoubleArray {
        maxBoundsList.forEach { maxBounds ->
            if (isNodeInBounds(node, maxBounds) && isLandmarkInBounds(landmark, maxBounds)) {
                return maxBounds
            }
        }
        val nodeBoundsRect = nodeBounds(node)
        val landmarkBoundsRect = landmarkBounds(landmark)
        // Joins the two padded boxes, giving the smallest rectangle that holds both.
        return doubleArrayOf(
            minOf(nodeBoundsRect[0], landmarkBoundsRect[0]),
            maxOf(nodeBoundsRect[1], landmarkBoundsRect[1]),
            maxOf(nodeBoundsRect[2], landmarkBoundsRect[2]),
            minOf(nodeBoundsRect[3], landmarkBoundsRect[3])
        )
    }

    /**
     * Reads pointsJson as an array of [x, y] pairs and returns their bounding box in west, north,
     * east, south order.
     */
    private fun parseBounds(mapLine: DbMapLine): DoubleArray {
        val points = Gson().fromJson(mapLine.pointsJson, Array<DoubleArray>::class.java)
        // Starts inverted, so the first point sets all four edges; an empty array returns this
        // inverted box unchanged.
        var rect = doubleArrayOf(180.0, -90.0, -180.0, 90.0)
        points.forEach { point ->
            rect = doubleArrayOf(
                minOf(rect[0], point[0]),
                maxOf(rect[1], point[1]),
                maxOf(rect[2], point[0]),
                minOf(rect[3], point[1])
            )
        }
        return rect
    }

    /**
     * Converts repository map lines with a single shared Gson instance.
     */
    private suspend fun fetchMapLinesAsDb(ids: LongArray): List<DbMapLine> {
        val gson = Gson()
        return fetchMapLines(ids).map { it.toDbMapLine(0L, null, gson) }
    }

    private suspend fun fetchMapLines(ids: LongArray) = mapRepository.getMapLines(ids)

    /**
     * A square of half-width 0.0635 around the landmark, in west, north, east, south order.
     */
    private fun landmarkBounds(landmark: Landmark): DoubleArray = doubleArrayOf(
        landmark.longitude - 0.0635,
        landmark.latitude + 0.0635,
        landmark.longitude + 0.0635,
        landmark.latitude - 0.0635
    )

    private fun nodeBounds(node: CheckpointNode): DoubleArray = doubleArrayOf(
        node.coord[0] - 0.0635,
        node.coord[1] + 0.0635,
        node.coord[0] + 0.0635,
        node.coord[1] - 0.0635
    )

    /**
     * [landmarkId]に一致するランドマークを最優先し、それ以外はランドマーク種別で優先度を決める(小さいほど優先).
     */
    private fun landmarkPriority(landmark: Landmark, landmarkId: Long): Int = when {
        // Lower values win in findNearestLandmark; the requested id outranks any type, and
        // unlisted types share the lowest rank, 9.
        landmark.id == landmarkId -> 0
        landmark.landmarkTypeId == 19L -> 1
        landmark.landmarkTypeId == 15L -> 2
        landmark.landmarkTypeId == 14L -> 3
        landmark.landmarkTypeId == 16L -> 4
        landmark.landmarkTypeId == 2L -> 5
        landmark.landmarkTypeId == 18L -> 6
        landmark.landmarkTypeId == 31L -> 7
        landmark.landmarkTypeId == 32L -> 8
        else -> 9
    }

    /**
     * Inclusive on all edges; bounds are west, north, east, south, and coord[0] is compared as x
     * and coord[1] as y.
     */
    private fun isNodeInBounds(
        node: CheckpointNode,
        bounds: DoubleArray
    ): Boolean {
        val leftX = bounds[0]
        val topY = bounds[1]
        val rightX = bounds[2]
        val bottomY = bounds[3]
        val y = node.coord[1]
        val x = node.coord[0]
        return bottomY <= y
                && y <= topY
                && leftX <= x
                && x <= rightX
    }

    private fun isLandmarkInBounds(
        landmark: Landmark,
        bounds: DoubleArray
    ): Boolean {
        val leftX = bounds[0]
        val topY = bounds[1]
        val rightX = bounds[2]
        val bottomY = bounds[3]
        val y = landmark.latitude
        val x = landmark.longitude
        return bottomY <= y
                && y <= topY
                && leftX <= x
                && x <= rightX
    }

    /**
     * A route node without coordinates is treated as outside.
     */
    private fun isRouteNodeInBounds(
        node: RouteNode,
        bounds: DoubleArray
    ): Boolean {
        val coord = node.coord ?: return false
        val leftX = bounds[0]
        val topY = bounds[1]
        val rightX = bounds[2]
        val bottomY = bounds[3]
        val y = coord[1]
        val x = coord[0]
        return bottomY <= y
                && y <= topY
                && leftX <= x
                && x <= rightX
    }

    /**
     * True when b0 lies entirely inside b1; shared edges count as inside.
     */
    private fun isBoundsWithin(b0: DoubleArray, b1: DoubleArray): Boolean = b0[0] >= b1[0]
            && b0[1] <= b1[1]
            && b0[2] <= b1[2]
            && b0[3] >= b1[3]

    /**
     * A checkpoint with a landmark is tested by the landmark's position only; otherwise it needs a
     * route node with coordinates inside the bounds.
     */
    private fun filterCheckpointsInBounds(
        bounds: DoubleArray,
        checkpoints: List<Checkpoint>
    ): List<Checkpoint> = checkpoints.filter { checkpoint ->
        val landmark = checkpoint.landmark
        if (landmark != null) {
            isLandmarkInBounds(landmark, bounds)
        } else {
            val routeNode = checkpoint.routeNode
            routeNode != null && isRouteNodeInBounds(routeNode, bounds)
        }
    }

    // 復路のRoutingが見つからない場合の例外.
    internal class RouteMismatchException : RuntimeException()

    // 経路の区間の終点がランドマークにもノードにも当たらない場合の例外.
    internal class RouteBuildException : RuntimeException()

    /**
     * [node]から[mapLineId]の路線を通る最速ルートを探索する.
     * [startSeconds]は最初の区間の出発時刻(秒).
     */
    suspend fun searchFastestRouteInLine(
        node: CheckpointNode,
        mapLineId: Long,
        startSeconds: Int,
        mapId: Long
    ): SearchResult {
        /**
         * Fails with IllegalStateException when addMaxBounds has never been called; the line must
         * also be loaded, or error() throws.
         */
        check(hasMaxBounds()) { "call updatedMaxBounds() before searchFastestRoute()" }
        val mapLine = mapLinesById[mapLineId] ?: error("no map line for id:$mapLineId.")
        val bounds = findBoundsForNode(node, mapLine)
        val root = mapRepository.searchFastestRouteByMapLine(
            node.routeNodeId,
            mapLineId,
            bounds
        )
        val checkpoints = ArrayList<Checkpoint>()
        /**
         * Segments are timed in a chain: the first starts at startSeconds and each later one
         * starts at the previous checkpoint's arrival. Every pass adds a checkpoint or throws, so
         * index - 1 always points at the previous one.
         */
        splitRoutePathsIntoSegments(root).forEachIndexed { index, segment ->
            val baseSeconds = if (checkpoints.isEmpty()) {
                startSeconds
            } else {
                checkpoints[index - 1].arrivalTimeSeconds
            }
            val targetRouteNodeId = segment.last().targetRouteNodeId
            // A landmark node is preferred over a plain route node; the best-ranked landmark there
            // is chosen, and createCheckpoint ranks them again with that landmark's id first.
            val targetNode = when {
                landmarksByRouteNodeId.containsKey(targetRouteNodeId) -> {
                    val landmark = landmarksByRouteNodeId[targetRouteNodeId]!!.let {
                        findNearestLandmark(it)
                    }
                    if (landmark != null) {
                        CheckpointNode.LandmarkNode(landmark=landmark)
                    } else {
                        null
                    }
                }
                routeNodesById.containsKey(targetRouteNodeId) -> {
                    CheckpointNode.PointNode(
                        routeNode=routeNodesById[targetRouteNodeId]!!
                    )
                }
                else -> {
                    null
                }
            }
            val checkpoint = targetNode?.let {
                createCheckpoint(segment, baseSeconds, it)
            }
            // A segment ending on neither a landmark node nor a loaded route node stops the whole
            // search.
            checkpoints.add(checkpoint ?: throw RouteBuildException())
        }
        /**
         * Total time over the whole route, computed apart from the per-segment arrival times.
         */
        val travelTime = estimateTravelSeconds(root)
        val lines = root.map { it.routingId }.let { ids ->
            getMapLinesForRoutings(mapId, ids)
        }
        return SearchResult(travelTime, checkpoints, lines)
    }

    /**
     * [node]から[landmark]までの最速ルートを探索する.
     * [startSeconds]は最初の区間の出発時刻(秒).
     */
    suspend fun searchFastestRouteToLandmark(
        node: CheckpointNode,
        landmark: Landmark,
        startSeconds: Int,
        mapId: Long
    ): SearchResult {
        check(hasMaxBounds()) { "call updatedMaxBounds() before searchFastestRoute()" }
        val bounds = findBoundsForLandmark(node, landmark)
        // Every segment is given the target landmark, so at each cut point createCheckpoint ranks
        // that landmark first if it is among the landmarks there.
        val root = mapRepository.searchFastestRoute(
            node.routeNodeId, landmark.routeNodeId, bounds
        )
        val checkpoints = ArrayList<Checkpoint>()
        splitRoutePathsIntoSegments(root).forEachIndexed { index, segment ->
            val baseSeconds = if (checkpoints.isEmpty()) {
                startSeconds
            } else {
                checkpoints[index - 1].arrivalTimeSeconds
            }
            val checkpoint = CheckpointNode.LandmarkNode(landmark = landmark).let {
                createCheckpoint(segment, baseSeconds, it)
            }
            checkpoints.add(checkpoint)
        }
        val travelTime = estimateTravelSeconds(root)
        val lines = root.map { it.routingId }.let { ids ->
            getMapLinesForRoutings(mapId, ids)
        }
        return SearchResult(travelTime, checkpoints, lines)
    }

    /**
     * Flattens the routing ids of all checkpoints, skipping checkpoints without any.
     */
    suspend fun fetchMapLinesForCheckpoints(checkpoints: List<Checkpoint>): List<DbMapLine> {
        val routingIds = checkpoints.flatMap { checkpoint ->
            checkpoint.routingIds?.toList() ?: emptyList()
        }.toLongArray()
        // With no routing ids the repository is not called.
        return if (routingIds.isEmpty()) {
            listOf()
        } else {
            fetchMapLinesAsDb(routingIds)
        }
    }

    /**
     * [routingIds]に対応する路線を返す.
     * [mapId]が0以外の場合は、そのmapIdに属する路線だけを返す.
     */
    fun getMapLinesForRoutings(
        mapId: Long,
        routingIds: List<Long>
    ): List<DbMapLine> {
        // Routing ids with no loaded routing or line are dropped, and the order of the input is
        // kept.
        val mapLines = routingIds.mapNotNull { id -> routingsById[id]?.mapLineId }
            .mapNotNull { mapLineId -> mapLinesById[mapLineId] }.let {
                val maxBoundSeconds = maxBoundsList.size
                // With exactly one registered rectangle duplicates are kept; otherwise only the
                // first line for each mapLineId stays.
                if (maxBoundSeconds == 1) {
                    it
                } else {
                    it.distinctBy { line ->
                        line.mapLineId
                    }
                }
            }
        // A mapId of 0 turns off the map filter.
        return if (mapId == 0L) mapLines else mapLines.filter { line -> line.mapId == mapId }
    }

    /**
     * Cuts the path list right after each step whose target node has landmarks. Example: p1 to
     * landmark n5, p2 to n7, p3 to route node n9 gives [[p1], [p2, p3]]. An empty input gives an
     * empty list.
     */
    private fun splitRoutePathsIntoSegments(paths: List<RoutePath>): List<List<RoutePath>> {
        val segments = mutableListOf<List<RoutePath>>()
        var current = mutableListOf<RoutePath>()
        paths.forEach { routePath ->
            current.add(routePath)
            if (landmarksByRouteNodeId[routePath.targetRouteNodeId] != null) {
                segments.add(current)
                current = mutableListOf()
            }
        }
        // Leftover steps after the last landmark must end at a loaded route node, or
        // RouteBuildException is thrown.
        if (current.size > 0) {
            val lastTarget = current.last().targetRouteNodeId
            val isLastStation = routeNodesById[lastTarget] != null
            if (isLastStation) {
                segments.add(current)
            } else {
                throw RouteBuildException()
            }
        }
        return segments
    }

    /**
     * Despite the name, no distance is used: the landmark with the lowest priority value is
     * chosen, and the default id -1 means no landmark is favoured by id.
     */
    private fun findNearestLandmark(landmarks: List<Landmark>, landmarkId: Long = -1L): Landmark? {
        if (landmarks.isEmpty()) {
            return null
        }
        var selected = landmarks[0]
        var selectedPriority = landmarkPriority(selected, landmarkId)
        for (index in 1 until landmarks.size) {
            val candidate = landmarks[index]
            val priority = landmarkPriority(candidate, landmarkId)
            // A strict comparison, so on equal priority the earlier landmark in the list is kept.
            if (selectedPriority > priority) {
                selected = candidate
                selectedPriority = priority
            }
        }
        return selected
    }

    private suspend fun createCheckpoint(
        routePaths: List<RoutePath>,
        baseSeconds: Int,
        node: CheckpointNode
    ): Checkpoint {
        if (routePaths.isEmpty()) {
            throw IllegalArgumentException("Checkpoint creation requires at least one RoutePath")
        }
        // Arrival equals the segment's routing time plus the time the segment starts.
        val travelTime = estimateTravelSeconds(routePaths) + baseSeconds
        val routingIds = routePaths.map { it.routingId }
        return when (node) {
            is CheckpointNode.LandmarkNode -> {
                val routePath = routePaths.last()
                // Landmarks at the segment's end node are ranked again with the node's landmark id
                // first, so that landmark is chosen whenever it is present there.
                val coll = landmarksByRouteNodeId[routePath.targetRouteNodeId]!!
                val landmark = findNearestLandmark(coll, node.landmark.id)
                Checkpoint(
                    landmark,
                    0L,
                    arrivalTimeSeconds = travelTime,
                    routingIds = routingIds,
                )
            }
            is CheckpointNode.PointNode -> {
                Checkpoint(
                    null,
                    0L,
                    arrivalTimeSeconds = travelTime,
                    routingIds = routingIds,
                    routeNode = node.routeNode,
                )
            }
        }
    }

    /**
     * 日の順序を反転し、同じ日の区間は同じMapLine上の別のRoutingをたどるチェックポイントのリストを作る.
     */
    suspend fun addDayBoundaryCheckpoints(checkpoints: List<Checkpoint>): List<Checkpoint> {
        // Lists with fewer than two checkpoints are returned unchanged.
        if (checkpoints.size < 2) {
            return checkpoints
        }

        val result = mutableListOf<Checkpoint>()
        checkpoints.forEachIndexed { index, input ->
            val revisedDay = (checkpoints.lastOrNull()?.day ?: 0) - input.day + 1
            // The first checkpoint is compared with 0. A change of day emits a start checkpoint at
            // the same landmark instead of a travel checkpoint.
            if (input.day != checkpoints.getOrNull(index - 1)?.day ?: 0) {
                val previousCheckpoint = checkpoints.firstOrNull { it.day == revisedDay }
                // Uses the arrival of the first input checkpoint on the reversed day, or 28800
                // when none matches.
                val wakeTime = previousCheckpoint?.arrivalTimeSeconds ?: 28800
                result.add(
                    Checkpoint(
                        input.landmark,
                        0L,
                        day = revisedDay,
                        arrivalTimeSeconds = wakeTime,
                    ),
                )
                return@forEachIndexed
            }
            // 前のチェックポイントの各Routingについて、同じMapLine上の別のRoutingを取得する.
            val routings = (checkpoints[index - 1].routingIds ?: emptyList()).map { routingId ->
                fetchMapLines(longArrayOf(routingId)).firstOrNull()
                    ?.routings
                    ?.firstOrNull { routing -> routing.id != routingId }
                    ?: throw RouteMismatchException()
            }
            // For each routing of the previous input checkpoint, the other routing on the same map
            // line is taken; if a line has none, RouteMismatchException is thrown.
            val routingIds = routings.map(Routing::id).toMutableList()

            // result gets exactly one entry per input, so index - 1 is the previous output
            // checkpoint, the same one as lastCheckpoint.
            val startSeconds = result[index - 1].arrivalTimeSeconds
            val travelSeconds = routings.sumOf { it.estimatedTime } * 60
            val lastCheckpoint = result.lastOrNull()
            // Example: previous arrival 36000, routings of 10 and 5 give 900, previous stay 600,
            // so arrival is 37500.
            val updatedCheckpoint = input.copy(
                stayType = input.stayType,
                stayTime = input.stayTime,
                day = revisedDay,
                routingIds = routingIds,
                arrivalTimeSeconds = startSeconds + travelSeconds + (lastCheckpoint?.stayTime ?: 0),
            )
            result.add(updatedCheckpoint)
        }
        return result
    }

    /**
     * [routePaths]に含まれるRoutingの所要時間の合計(秒).
     */
    private suspend fun estimateTravelSeconds(routePaths: List<RoutePath>): Int {
        // Fetches the lines for these ids, then keeps routings whose id appears in the paths and
        // multiplies the summed estimatedTime by 60. Example: 5 and 7 give 720.
        val routingIds = routePaths.map(RoutePath::routingId).toLongArray()
        return fetchMapLines(routingIds).map { mapLine ->
            mapLine.routings ?: emptyList()
        }.flatten().filter { routing ->
            routePaths.any { it.routingId == routing.id }
        }.sumOf { it.estimatedTime }.times(60)
    }

    /**
     * Any rectangle added through addMaxBounds satisfies the searches' precondition.
     */
    private fun hasMaxBounds(): Boolean = maxBoundsList.isNotEmpty()

    /**
     * travelTime is the whole route's time in seconds, and lines are the map lines of its routings
     * after the mapId filter.
     */
    data class SearchResult(
        val travelTime: Int,
        val checkpoints: List<Checkpoint>,
        val lines: List<DbMapLine>
    )

    internal companion object
}
