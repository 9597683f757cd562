/*
 * Tests PlanRepository on the replacement server of ApiServerRule; plans() builds a new repository
 * from the rule's Rx and non-Rx Retrofit clients at each call, so nothing carries over between
 * calls but what the server holds. Plans are posted and put wrapped in PlanPost with false as its
 * second argument, and route connection answers are set up by putting JSON at the server's path
 * before the call.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.view.activity.ScreenSteps
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Climbing plans: a plan made is read back and updated by its id and shared by its code, and its route
 * counts as connected only when the server answers a route connection.
 */
@RunWith(RobolectricTestRunner::class)
class PlanRepositoryTest {
    @get:Rule
    val server = ApiServerRule()

    private fun plans() = PlanRepository(server.retrofit(rx = true), server.retrofit(rx = false))

    @Test
    fun madePlanIsReadBackAndUpdatedByItsId() = runBlocking {
        val plans = plans()
        val made = plans.postPlan(PlanPost(Plan(title = "Kita-dake", memberCount = 2), false))

        // apply changes the title on the object postPlan returned, so its id is kept and the put
        // targets the same plan.
        plans.putPlan(PlanPost(made.apply { title = "Kita-dake by Hirokawara" }, false))
        val read = plans.getPlan(made.id)
        assertTrue(made.id > 0)
        assertEquals("Kita-dake by Hirokawara", read.title)
        assertEquals(2, read.memberCount)
    }

    @Test
    fun eachPlanMadeIsSharedByACodeOfItsOwn() = runBlocking {
        // The share links are read after a sign-in.
        ScreenSteps.signIn(server = server)
        val made = listOf("Kita-dake", "Yari").map { plans().postPlan(PlanPost(Plan(title = it), false)).id }

        val links = made.map { plans().getPlan(it).shareUrl }
        // A link ending in /null would carry no code.
        assertTrue(links.none { it.endsWith("/null") })
        assertNotEquals(links[0], links[1])
    }

    @Test
    fun routeIsConnectedOnlyWhenTheServerAnswersAConnection() = runBlocking {
        // An empty object counts as a connection, a null value as none.
        server.put("/v3/plans/1/route_connection", """{"route_connection": {}}""")
        server.put("/v3/plans/2/route_connection", """{"route_connection": null}""")

        assertTrue(plans().getRouteConnection(1L))
        assertFalse(plans().getRouteConnection(2L))
    }
}
