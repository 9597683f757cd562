/*
 * Before each test, saves map 7 with one route layer, makes it the shown map and sets three free
 * searches. A search from on the trail stores a result plan in preferences and uses up one free
 * search. A search from far off fails with MissingDataException and leaves both the plan and the
 * count as they were. Database and search calls run through io, so failures arrive wrapped in
 * ExecutionException.
 */
package jp.co.cymefen.domain.usecase

import java.util.concurrent.ExecutionException
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Layer
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Route search over the route lines of the map shown, kept in the local database.
 */
@RunWith(RobolectricTestRunner::class)
class RouteSearchUseCaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceRepository(app)
    private val localDb = LocalDbRepository(app)
    /**
     * The use case reads the same preferences and database that saveTheMap fills.
     */
    private val useCase = RouteSearchUseCase(preferences, localDb)

    /**
     * Map 7's route layer: a trail north from node 100 over node 200 to node 300, a landmark at
     * each node; the first line takes 10 minutes up (12 down), the second 15 either way.
     */
    @Before
    fun saveTheMap() {
        val layer = Layer(
            id = 35L,
            lines = listOf(line(1L, 100L, 200L, 35.000, 10, 12), line(2L, 200L, 300L, 35.002, 15, 15)),
            landmarks = listOf(landmark(1L, 100L, 35.000), landmark(2L, 200L, 35.002), landmark(3L, 300L, 35.004)),
        )
        // The bounds span longitudes 137.9–138.1 and latitudes 34.9–35.1, which hold all three
        // nodes.
        io { localDb.saveMapLayersMeta(Map(id = 7L, bound = listOf(listOf(137.9, 35.1), listOf(138.1, 34.9)), coord = listOf(138.0, 35.0)), MapLayersMetaResponse(listOf(layer)), true) }
        // The search works on the map preferences name as shown, so this id has to match the map
        // saved above.
        preferences.setShownMapId(7L)
        // Starting from 3, a search that counts shows up as a drop to 2.
        preferences.setRouteSearchRemainingFreeUseNumber(3)
    }

    @Test
    fun plansTheQuickestWayFromTheNearestLineToTheDestination() {
        // The start sits on node 100, the first line's source node.
        io { useCase.startRouteSearch(destination(), here(35.000)) }

        val checkpoints = preferences.routeSearchResultPlan.checkpoints!!
        // Along the first line to node 200, then up the second line.
        assertEquals(listOf(2L, 3L), checkpoints.map { it.landmark?.id })
        // 15 minutes is the second line's forward time, so the last leg takes 900 s.
        assertEquals(15 * 60, checkpoints[1].arrivalTimeSeconds - checkpoints[0].arrivalTimeSeconds)
        // One free search used: 3 - 1.
        assertEquals(2, preferences.routeSearchRemainingFreeUseNumber)
    }

    @Test
    fun refusesToSearchFromFarOffTheRoute() {
        val error = assertThrows(ExecutionException::class.java) {
            // Latitude 35.100 is 0.096° (about 10.7 km) north of node 300 at 35.004, well off
            // every line.
            io { useCase.startRouteSearch(destination(), here(35.100)) }
        }

        // The use case's own exception is the cause inside the ExecutionException that io throws.
        assertEquals(RouteSearchUseCase.MissingDataException::class.java, error.cause!!::class.java)
        assertNull(preferences.routeSearchResultPlan)
        // A failed search does not use up a free search.
        assertEquals(3, preferences.routeSearchRemainingFreeUseNumber)
    }

    /**
     * Each line has three points 0.001° apart, so it runs 0.002° from its source node to its
     * target, climbing 1000 m to 1100 m. It carries a forward routing with the up time and a
     * reverse one with the down time, numbered id*10 and id*10+1.
     */
    private fun line(id: Long, from: Long, to: Long, latitude: Double, up: Int, down: Int) = MapLine(
        mapLineId = id,
        type = MapLine.SOLID,
        coords = listOf(listOf(138.0, latitude), listOf(138.0, latitude + 0.001), listOf(138.0, latitude + 0.002)),
        sourceRouteNodeId = from,
        targetRouteNodeId = to,
        altitudes = listOf(1000.0, 1050.0, 1100.0),
        routings = listOf(
            Routing(id * 10, id, up, "u$id", Routing.FORWARD, 200f, 100f, 0f),
            Routing(id * 10 + 1, id, down, "d$id", Routing.REVERSE, 200f, 0f, 100f),
        ),
    )

    /**
     * Each landmark sits on its node's coordinate and is tied to it by routeNodeId.
     */
    private fun landmark(id: Long, node: Long, latitude: Double) =
        Landmark(id = id, name = "node $node", coord = listOf(138.0, latitude), routeNodeId = node)

    /**
     * Reads the landmarks of map 7, layer 35 back from the database and picks landmark 3, at node
     * 300, the trail's northern end.
     */
    private fun destination() = io { localDb.getDbLandmarksByIds(7L, 35L) }.first { it.id == 3L }
}
