/*
 * Builds a route plan from the user's last saved track point, or the given current location, to a
 * destination landmark on the shown map, and stores it as the one active plan. createPlan loads
 * the route-layer lines and landmarks, caching them per map id. It finds the line nearest the
 * start and runs graph.findPath from both end nodes of that line, then keeps the cheaper result.
 * That result is turned into checkpoints, arrival times and path coordinates, written to
 * preferences and the plan-track row, and announced with LogUpdatedEvent. The three cache keys are
 * state shared by all calls on one instance, and clearPlan resets the plan key so the next search
 * is recomputed.
 */
package jp.co.cymefen.domain.usecase

import android.location.Location
import bus.RxBus
import com.google.gson.Gson
import datetime.toEpochSeconds
import event.LogUpdatedEvent
import java.util.Date
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.ChartDataMapper
import jp.co.cymefen.util.CoordinateDistanceUtils
import app.db2.DbLandmark
import app.db2.DbMapLine
import app.db2.Routing2 as Routing
import app.imagecache.parseDoubleList as toAltitudes
import app.imagecache.parseDoubleMatrixList as toCoordinates
import app.navigation.CourseDepartureDetector
import routing.RouteEdge
import routing.RouteGraph
import routing.RouteLandmarkStep
import routing.RoutePart
import routing.RouteStep
import routing.RouteVertex

class RouteSearchUseCase(
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository
) {
    /**
     * MissingDataException covers a missing map, lines or landmarks, and a free-use start that is
     * too far from any line; NoRouteException covers a missing start, nearest line, destination
     * node or path.
     */
    sealed class RouteSearchException : RuntimeException()
    class MissingDataException : RouteSearchException()
    class NoRouteException : RouteSearchException()

    private data class Line(
        val mapLine: DbMapLine,
        val points: List<Location>,
        val routings: List<Routing>
    )

    /**
     * Adapts a map line to the routing graph, with null ids read as 0. A weight is the routing's
     * estimated time for that direction times 3 on dashed lines, so a 10 on a dashed line weighs
     * 30. With no routing for the direction, the weight is UNREACHABLE.
     */
    private data class Edge(
        val mapLine: DbMapLine,
        val routings: List<Routing>
    ) : RouteEdge {
        override val id: Int get() = mapLine.mapLineId?.toInt() ?: 0
        override val sourceId: Int get() = mapLine.sourceRouteNodeId?.toInt() ?: 0
        override val targetId: Int get() = mapLine.targetRouteNodeId?.toInt() ?: 0

        private fun weightFor(direction: String): Int {
            val factor = if (mapLine.lineType == "Dashed") DASHED_LINE_RATE else UNIT_RATE
            return routings.find { it.direction == direction }?.estimatedTime?.let { it.toInt() * factor } ?: UNREACHABLE
        }

        override val forwardWeight: Int get() = weightFor("forward")
        override val reverseWeight: Int get() = weightFor("reverse")
    }

    private data class Vertex(override val id: Int) : RouteVertex

    /**
     * An empty key means nothing is cached, because the real keys always carry a prefix.
     */
    private var cachedLineKey: String = ""
    private var cachedLines: List<Line> = emptyList()

    private var cachedLandmarkKey: String = ""
    private var cachedLandmarks: List<DbLandmark> = emptyList()

    private var cachedPlanKey: String = ""

    /**
     * Returns false when not saving or when the landmark has no route node (null or 0). Returns
     * true when there is no plan or no checkpoint, and otherwise only when no checkpoint already
     * uses the same route node.
     */
    fun canAddLandmark(toLandmark: DbLandmark): Boolean {
        if (!preferenceRepo.isSaving) return false
        if (toLandmark.routeNodeId == null || toLandmark.routeNodeId == 0L) return false
        val plan = getPlan()
        val checkpoints = plan?.checkpoints
        if (checkpoints.isNullOrEmpty()) return true
        return checkpoints.none { it.landmark?.routeNodeId == toLandmark.routeNodeId }
    }

    /**
     * With no stored plan it returns false and changes nothing; otherwise it also nulls the
     * plan-track row and resets cachedPlanKey, so an identical search afterwards is not skipped.
     */
    fun clearPlan(): Boolean {
        if (getPlan() == null) return false

        preferenceRepo.clearRouteSearchResultPlan()
        preferenceRepo.clearMightRouteSearchResultPlanBeClosed()

        localDbRepo.updateDbPlanTrack(DB_PLAN_TRACK_ID, null)
        cachedPlanKey = ""

        RxBus.bus().post(LogUpdatedEvent())

        return true
    }

    fun getPlan(): Plan? = preferenceRepo.routeSearchResultPlan

    /**
     * Clearing first makes createPlan run past its cache check; this path counts a free use, and
     * any RouteSearchException from createPlan reaches the caller.
     */
    fun startRouteSearch(toLandmark: DbLandmark, currentLocation: Location?) {
        clearPlan()
        createPlan(toLandmark, currentLocation, checkFreeUse = true)
    }

    /**
     * Re-runs the search toward the last checkpoint's landmark, converted back with Gson, without
     * the free-use proximity check. If that checkpoint has no landmark, the plan is cleared
     * instead.
     */
    fun replanFromLastCheckpoint() {
        if (preferenceRepo.routeSearchResultPlan == null) return
        val landmark = getPlan()?.checkpoints?.lastOrNull()?.landmark?.toDbLandmark(Gson())
        if (landmark != null) {
            createPlan(landmark, null, checkFreeUse = false)
        } else {
            clearPlan()
        }
    }

    private fun createPlan(landmark: DbLandmark, currentLocation: Location?, checkFreeUse: Boolean) {
        // A saved track point wins over the location passed in.
        val startLocation = lastSavedLocation() ?: currentLocation ?: throw NoRouteException()
        val lines = loadMapLines() ?: throw MissingDataException()
        val landmarks = loadLandmarks() ?: throw MissingDataException()

        // Only free-use searches require the start to lie within RouteSearchRange of some line.
        if (checkFreeUse && !isNearRoute(startLocation, lines)) throw MissingDataException()

        val nearest = findNearestLine(startLocation, lines) ?: throw NoRouteException()
        val (route, nearestIndex) = nearest
        val points = route.points
        val routings = route.routings

        val destinationNodeId = landmark.routeNodeId ?: throw NoRouteException()

        // Map, start line, nearest point index and destination node make up the key, so moving
        // along the same line to another nearest point gives a new plan.
        val key = "plan_${preferenceRepo.shownMapId}_${route.mapLine.mapLineId}_${nearestIndex}_$destinationNodeId"
        // Same start segment and destination as the current plan: nothing to recompute
        if (cachedPlanKey == key) return

        // Vertices come from every line, but closed lines give no edge, so their end nodes stay in
        // the graph yet cannot be crossed through them.
        val graph = RouteGraph<Vertex, Edge>(
            vertices = lines.flatMap { listOf(it.mapLine.sourceRouteNodeId, it.mapLine.targetRouteNodeId) }
                .filterNotNull()
                .toSet()
                .map { Vertex(it.toInt()) },
            edges = lines
                .filter { it.mapLine.isClosed != true }
                .map { Edge(it.mapLine, it.routings) }
        )

        // Index 0 is the source node (isReverse false) and index 1 the target node (isReverse
        // true); a null node or a missing path drops that candidate.
        val candidates = listOf(route.mapLine.sourceRouteNodeId, route.mapLine.targetRouteNodeId)
            .mapIndexed { i, nodeId ->
                nodeId?.let { nid ->
                    val parts = graph.findPath(Vertex(nid.toInt()), Vertex(destinationNodeId.toInt()))
                    parts?.let { (i == 1) to it }
                }
            }
            .filterNotNull()

        // nodeCost counts the points between the start point and the chosen end: with 10 points
        // and nearestIndex 3, leaving by the source costs 3 and by the target 10-3-1 = 6.
        val topCandidate = candidates.minByOrNull { (isReverse, parts) ->
            val nodeCost = if (isReverse) points.size - nearestIndex - 1 else nearestIndex
            val lineCost = parts.sumOf { part ->
                when (part) {
                    is RouteStep -> if (part.forward) part.edge.forwardWeight else part.edge.reverseWeight
                    is RouteLandmarkStep -> 0
                }
            }
            lineCost * COST_APPROXIMATION + nodeCost
        }

        val planStartTime = Date()
        val destination: Plan? = topCandidate?.let { (isReverse, parts) ->
            val currentPoints = if (isReverse) points.subList(nearestIndex, points.size) else points.subList(0, nearestIndex + 1).reversed()
            // Grade cost depends on the climb sign, so the whole line is measured in the same
            // direction as currentPoints.
            val sumOfSumOfGradeCost = totalGradeCost(if (isReverse) points else points.reversed())
            // remainRate is the share of the line's grade cost outside the stretch still to walk.
            // With a 20-minute routing (1200 s) and 0.25 of the cost ahead, modifiedEstimatedTime
            // is 900, so 300 s is added to the start time. A zero total makes the rate non-finite,
            // which becomes 0 and adds the full 1200 s.
            val remainRate = 1 - totalGradeCost(currentPoints) / sumOfSumOfGradeCost
            // Heading toward the target means travelling the line forward; with no routing for
            // that direction the plan is null.
            val direction = if (isReverse) "forward" else "reverse"
            val routing = routings.find { it.direction == direction } ?: return@let null
            val estimatedTime = (routing.estimatedTime?.toInt() ?: 0).toLong() * 60L
            val modifiedEstimatedTime = (estimatedTime * (if (remainRate.isFinite()) remainRate else 0.0)).toInt()

            // The partial start line seeds the first checkpoint's distance and elevation totals.
            val distanceAndStatistics = currentPoints.getElevationGainLoss()
            val distance = pathLength(currentPoints)

            val checkpoints = buildCheckpoints(
                parts,
                lines,
                landmarks,
                planStartTime.toEpochSeconds() + (estimatedTime - modifiedEstimatedTime),
                distanceAndStatistics,
                distance
            )

            // Makes the last checkpoint carry the requested landmark; with no checkpoints nothing
            // is set.
            if (checkpoints.lastOrNull()?.landmark?.id != landmark.id) {
                checkpoints.lastOrNull()?.landmark = Landmark.fromDbLandmark(landmark, null)
            }

            // Coordinates run from the user's nearest point through every step's line in travel
            // order.
            val coords = currentPoints + parts.flatMap { buildPathPoints(listOf(it), lines) }

            Plan(
                id = DB_PLAN_TRACK_ID,
                startAt = planStartTime.time / 1000,
                maps = mutableListOf(
                    Map(preferenceRepo.shownMapId)
                ),
                checkpoints = ArrayList(checkpoints),
                coords = coords.map { listOf(it.longitude, it.latitude) }
            )
        }

        // A null result is stored only on replans, so a failed replan overwrites the old plan with
        // null before NoRouteException is thrown.
        if (destination != null || !checkFreeUse) {
            if (destination != null) {
                cachedPlanKey = key
                localDbRepo.updateDbPlanTrack(destination.id, destination.planCoords)
                // Only successful free-use searches by non-premium users use up a free search.
                if (checkFreeUse && !preferenceRepo.isPremium) {
                    preferenceRepo.routeSearchRemainingFreeUseNumber -= 1
                }
            }
            preferenceRepo.routeSearchResultPlan = destination

            // The flag is set only when a plan exists, the first line has no isClosed value, and a
            // closed-point landmark lies within CLOSED_POINT_LANDMARK_JUDGE_DISTANCE of the plan's
            // coordinates.
            preferenceRepo.mightRouteSearchResultPlanBeClosed = destination != null
                    && lines.firstOrNull()?.mapLine?.isClosed == null
                    && landmarks.filter { it.landmarkTypeId == ClosedPointLandmarkTypeId }
                        .any { closedPointLandmark ->
                            val location = Location("").apply {
                                latitude = closedPointLandmark.latitude ?: 0.0
                                longitude = closedPointLandmark.longitude ?: 0.0
                            }
                            // Coordinates are stored as [longitude, latitude], matching the order
                            // isOffRoute receives elsewhere.
                            val coords = destination.coords?.map { doubleArrayOf(it[0], it[1]) } ?: emptyList()
                            !CourseDepartureDetector().isOffRoute(location, listOf(coords), CLOSED_POINT_LANDMARK_JUDGE_DISTANCE)
                        }

            RxBus.bus().post(LogUpdatedEvent())
        }

        if (destination == null) throw NoRouteException()
    }

    /**
     * Missing latitude or longitude on the track become 0.0.
     */
    private fun lastSavedLocation(): Location? {
        val lastTrack = localDbRepo.getLastDbTrack(preferenceRepo.lastSaveActivity) ?: return null
        return Location("").apply {
            latitude = lastTrack.latitude ?: 0.0
            longitude = lastTrack.longitude ?: 0.0
        }
    }

    /**
     * Returns null when no map is shown or the map has no route-layer lines; in that case the key
     * is not stored, so the next call queries again.
     */
    private fun loadMapLines(): List<Line>? {
        val mapId = preferenceRepo.shownMapId
        if (mapId == 0L) return null
        val key = "line_$mapId"
        if (cachedLineKey != key) {
            val mapLines = localDbRepo.getMapLinesByIds(mapId, null).filter { it.layerId == ROUTE_DIFFERENTIATION_TYPE_ID }
            if (mapLines.isEmpty()) return null
            cachedLineKey = key
            cachedLines = mapLines.map { mapLine ->
                val coordinates = mapLine.toCoordinates() ?: emptyList()
                // Without altitudes every point gets 0.0; zip stops at the shorter of the two
                // lists.
                val altitudes: List<Double> = mapLine.toAltitudes() ?: List(coordinates.size) { 0.0 }
                Line(
                    mapLine = mapLine,
                    points = coordinates.zip(altitudes).map { (coord, altitude) ->
                        Location("").apply {
                            // Stored coordinates are [longitude, latitude].
                            latitude = coord[1]
                            longitude = coord[0]
                            this.altitude = altitude
                        }
                    },
                    routings = localDbRepo.getRoutingsByMapLineId(mapLine.mapLineId ?: 0L)
                )
            }
        }
        return cachedLines
    }

    /**
     * Same caching rules as loadMapLines: an empty result is not cached and returns null.
     */
    private fun loadLandmarks(): List<DbLandmark>? {
        val mapId = preferenceRepo.shownMapId
        if (mapId == 0L) return null
        val key = "landmark_$mapId"
        if (cachedLandmarkKey != key) {
            val landmarks = localDbRepo.getDbLandmarksByIds(mapId, ROUTE_DIFFERENTIATION_TYPE_ID)
            if (landmarks.isEmpty()) return null
            cachedLandmarkKey = key
            cachedLandmarks = landmarks
        }
        return cachedLandmarks
    }

    /**
     * Walks the parts in order. Each step adds its routing time (minutes to seconds), elevation
     * and length to running totals. A landmark step with a matching landmark emits a checkpoint
     * and then zeroes gain, loss and distance but not time. Each checkpoint therefore covers the
     * stretch since the previous one, with a cumulative arrival time.
     */
    private fun buildCheckpoints(
        parts: List<RoutePart>,
        lines: List<Line>,
        landmarks: List<DbLandmark>,
        startTime: Long,
        elevationGainLoss: Pair<Double, Double>,
        distance: Double
    ): List<Checkpoint> {
        var elevationGain = elevationGainLoss.first
        var elevationLoss = elevationGainLoss.second
        var time = startTime
        var accumulatedDistance = distance
        val checkpoints = mutableListOf<Checkpoint>()

        parts.forEach { part ->
            val points = when (part) {
                is RouteLandmarkStep -> {
                    val landmark = landmarks.find { it.routeNodeId?.toInt() == part.vertex.id }
                    if (landmark != null) {
                        listOf(
                            Checkpoint(
                                Landmark.fromDbLandmark(landmark, null),
                                0L,
                                day = 1,
                                arrivalTimeSeconds = time.toInt(),
                                distance = accumulatedDistance,
                                cumulativeUp = elevationGain,
                                cumulativeDown = elevationLoss
                            )
                        ).apply {
                            elevationGain = 0.0
                            elevationLoss = 0.0
                            accumulatedDistance = 0.0
                        }
                    } else {
                        emptyList()
                    }
                }
                is RouteStep -> {
                    // A step whose line or directional routing is missing adds nothing at all, not
                    // even time.
                    val line = lines.find { it.mapLine.mapLineId?.toInt() == part.edge.id } ?: return@forEach
                    val routing = line.routings.find { it.direction == (if (part.forward) "forward" else "reverse") } ?: return@forEach

                    time += (routing.estimatedTime?.toInt() ?: 0) * 60
                    val elpairAndDistance = line.points.getElevationGainLoss()
                    elevationGain += elpairAndDistance.first
                    elevationLoss += elpairAndDistance.second
                    accumulatedDistance += pathLength(line.points)
                    emptyList()
                }
            }
            checkpoints += points
        }
        return checkpoints
    }

    /**
     * Lines travelled backward have their points reversed so the path stays continuous.
     */
    private fun buildPathPoints(parts: List<RoutePart>, lines: List<Line>): List<Location> =
        parts.flatMap { part ->
            when (part) {
                is RouteLandmarkStep -> emptyList()
                is RouteStep -> {
                    val line = lines.find { it.mapLine.mapLineId?.toInt() == part.edge.id } ?: return@flatMap emptyList()
                    if (part.forward) line.points else line.points.reversed()
                }
            }
        }

    /**
     * Picks the line with the smallest nearestDistance, then the closest vertex on it by index. It
     * returns null for an empty list or a line without points.
     */
    private fun findNearestLine(location: Location, lines: List<Line>): Pair<Line, Int>? {
        val detector = CourseDepartureDetector()
        val nearestLine = lines
            .map { line ->
                val lineCoords = line.points.map { doubleArrayOf(it.longitude, it.latitude) }
                line to detector.nearestDistance(location, listOf(lineCoords))
            }
            .minByOrNull { it.second }
            ?.first ?: return null
        val nearestIndex = nearestLine.points
            .mapIndexed { i, point -> i to CoordinateDistanceUtils.distanceToLocation(point.latitude, point.longitude, location) }
            .minByOrNull { it.second }
            ?.first ?: return null

        return nearestLine to nearestIndex
    }

    /**
     * Sums calcGradeCost over consecutive pairs using the horizontal distance and the altitude
     * change b minus a.
     */
    private fun totalGradeCost(points: List<Location>): Double {
        if (points.size <= 1) return 0.0
        return points.zipWithNext { a, b ->
            ChartDataMapper.calcGradeCost(CoordinateDistanceUtils.distanceBetweenLocations(a, b), b.altitude - a.altitude)
        }.sum()
    }

    /**
     * With no points or one point, the length is 0.
     */
    private fun pathLength(points: List<Location>): Double =
        points.zipWithNext { a, b -> CoordinateDistanceUtils.distanceBetweenLocations(a, b).toDouble() }.sum()

    /**
     * True when the location is within RouteSearchRange of at least one line.
     */
    private fun isNearRoute(location: Location, lines: List<Line>): Boolean {
        val detector = CourseDepartureDetector()
        return !detector.isOffRoute(
            location,
            lines.map { it.points.map { point -> doubleArrayOf(point.longitude, point.latitude) } },
            RouteSearchRange
        )
    }

    /**
     * Rises add to gain and drops add to loss: altitudes 100, 120, 110 give gain 20 and loss 10.
     */
    private fun List<Location>.getElevationGainLoss(): Pair<Double, Double> {
        var gain = 0.0
        var loss = 0.0
        zipWithNext().forEach { (a, b) ->
            gain += ((b.altitude - a.altitude).takeIf { it > 0 } ?: 0.0)
            loss += ((a.altitude - b.altitude).takeIf { it > 0 } ?: 0.0)
        }
        return gain to loss
    }

    companion object {
        /**
         * Landmark type whose points are checked against the route for the closed-plan flag.
         */
        private const val ClosedPointLandmarkTypeId = 5L

        // 到達不可能を表す大値
        private const val UNREACHABLE = Integer.MAX_VALUE

        private const val UNIT_RATE = 1
        private const val DASHED_LINE_RATE = 3

        // 経路の重みを始点側の点数より優先させるための倍率
        private const val COST_APPROXIMATION = 1000

        private const val CLOSED_POINT_LANDMARK_JUDGE_DISTANCE = 30

        // コース付近にいるかの判定距離
        private const val RouteSearchRange = 100
        /**
         * Fixed id of the single plan-track row written and cleared by this class.
         */
        private const val DB_PLAN_TRACK_ID = Long.MAX_VALUE - 1
        /**
         * Layer id that selects route lines and is also used as the landmark query filter.
         */
        private const val ROUTE_DIFFERENTIATION_TYPE_ID = 35L
    }
}
