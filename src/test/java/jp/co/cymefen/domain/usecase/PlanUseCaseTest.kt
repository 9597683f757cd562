package jp.co.cymefen.domain.usecase

import android.app.Activity
import android.widget.Button
import app.res.ViewIds
import com.google.gson.Gson
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import res.R

/**
 * Climbing plans: the future plans kept on the device with their tracks, and the check that sends
 * the user of an outdated plan to its replacement.
 */
@RunWith(RobolectricTestRunner::class)
class PlanUseCaseTest : ServerTest() {
    private fun useCase() = PlanUseCase(
        PlanRepository(rx, coroutines),
        preferences,
        localDb,
        userRepository,
    )

    @Test
    fun futurePlansAreKeptWithoutCoordsAndTheirTracksWithDistances() = runBlocking {
        server.put("/v3/my/future_plans", """{"plans": [{"id": 5, "title": "Kita-dake", "coords": [[138.2, 35.6]]}]}""")
        server.put(
            "/v3/my/future_plans/tracks",
            """{"plan_tracks": [{"plan_id": 5, "coords": [[138.0, 35.0], [138.0, 35.01], [138.0, 35.02]], "altitudes": [1000, 1100, 1200]}]}"""
        )

        useCase().fetchFuturePlans()

        val kept = preferences.futurePlansResponse.futurePlans.single()
        assertEquals("Kita-dake", kept.title)
        assertNull(kept.coords)
        val distances = Gson().fromJson(io { localDb.getDbPlanTrack(5L) }!!.cumulativeDistancesJson, DoubleArray::class.java)
        // 0.01 degree of latitude is about 1.11 km.
        assertEquals(3, distances.size)
        assertEquals(0.0, distances[0], 0.0)
        assertEquals(2220.0, distances[2], 10.0)
    }

    @Test
    fun theCurrentPlanIsForgottenOnlyOnceItsDeleteSucceeds() = runBlocking {
        preferences.currentPlan = Plan(id = 12L, title = "Aka-dake")

        assertThrows(ApiException::class.java) { runBlocking { useCase().deletePlan(12L) } }
        assertEquals(12L, preferences.currentPlan.id)

        server.put("/v3/plans/12", """{"plan": {"id": 12}}""")
        useCase().deletePlan(12L)
        assertNull(preferences.currentPlan)
    }

    @Test
    fun outdatedPlansSendTheUserOnAndConnectedOnesPass() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val withRoute = Plan(id = 8L, checkpoints = arrayListOf(Checkpoint(null, 0L)))
        server.put("/v3/plans/8", """{"plan": {"id": 8}}""")

        // A plan held, whose route the app made, is connected; it, or one with no checkpoints to check, passes without a dialog.
        assertEquals(listOf(false), check(activity, withRoute))
        assertEquals(listOf(false), check(activity, Plan(id = 9L)))
        assertNull(ShadowDialog.getLatestDialog())

        // The server knowing no route for the plan (404) offers the sample plan; taking its link
        // answers true before the dialog closes.
        val unknown = Plan(id = 10L, checkpoints = arrayListOf(Checkpoint(null, 0L)))
        val answers = check(activity, unknown) {
            val dialog = ShadowDialog.getLatestDialog() as RidgeDialog
            assertTrue(dialog.isShowing)
            dialog.findViewById<Button>(ViewIds.dialog_scroll_positive_button)!!.performClick()
        }
        assertEquals(listOf(true, null), answers)

        // A plan already withdrawn is not checked; closing its dialog answers null.
        val withdrawn = check(activity, Plan(id = 11L, isDeprecated = true)) {
            (ShadowDialog.getLatestDialog() as RidgeDialog).dismiss()
        }
        assertEquals(listOf<Boolean?>(null), withdrawn)
    }

    /** Runs the deprecation check in a scope like a screen's, [then] acting on what it shows. */
    private fun check(activity: Activity, plan: Plan, then: () -> Unit = {}): List<Boolean?> = runBlocking {
        val answers = mutableListOf<Boolean?>()
        val scope = CoroutineScope(coroutineContext + SupervisorJob())
        useCase().checkPlanDeprecation(activity, scope, plan) { answers += it }
        scope.coroutineContext.job.children.toList().joinAll()
        ShadowLooper.idleMainLooper()
        then()
        ShadowLooper.idleMainLooper()
        answers
    }
}
