/*
 * Checks PlanProgressCalculator on the three-checkpoint plan that plan() builds: the multiplier
 * applied to the course times, an arrival recorded from a location, and arrival times predicted
 * from recorded arrivals. The calculator works on the same PreferenceRepository and
 * LocalDbRepository that the test writes to. So the current plan set in preferences and the
 * arrivals stored in the local database are what it reads back. Steps run in order: set the plan,
 * record arrivals, read them back, turn them into per-checkpoint dates, then predict. Database
 * work goes through io.
 */
package jp.co.cymefen.domain.usecase

import java.util.Calendar
import java.util.Date
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.ArrivedPoint
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A plan's course times and the progress along it: arrivals at its checkpoints and the arrival
 * times predicted from them.
 */
@RunWith(RobolectricTestRunner::class)
class PlanProgressCalculatorTest {
    /**
     * The calculator and the test share these repositories, so state the test writes here is the
     * state the calculator sees.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceRepository(app)
    private val localDb = LocalDbRepository(app)
    private val calculator = PlanProgressCalculator(localDb, preferences)

    /** Start at 0 s, a 10-minute rest after an hour's walk, then half an hour to the summit. */
    private fun plan(multiplier: Double = 1.0) = Plan(
        courseTimeMultiplier = multiplier,
        checkpoints = arrayListOf(
            checkpoint(1L, 35.000, 0, 0),
            checkpoint(2L, 35.010, 3600, 600),
            checkpoint(3L, 35.020, 6000, 0),
        ),
    )

    @Test
    fun stretchesTheWalkingTimesByTheMultiplierAndKeepsTheStays() {
        // Legs are 3600 s of walking, a 600 s rest, then 6000 - 3600 - 600 = 1800 s of walking.
        // Times 1.5 gives 5400, then 5400 + 600 + 2700 = 8700, with the rest left unscaled.
        assertEquals(listOf(0, 5400, 8700), plan(1.5).checkpointWithMultiplier.map { it.arrivalTimeSeconds })
    }

    @Test
    fun recordsTheArrivalAtTheStartAndPredictsTheRestFromThePlan() {
        val plan = plan()
        // The calculator is handed the same plan through preferences that the test later passes
        // in.
        preferences.setCurrentPlan(plan)

        val (arrived, arrivals) = io {
            // The location lies exactly on checkpoint 1's coordinate, so the start counts as
            // reached and the call answers true.
            val arrived = calculator.updateArrivedLandmarks(1L, emptyList(), emptyList(), here(35.000))
            // The arrivals used below are the ones just stored, read back from the database rather
            // than built by hand.
            arrived to localDb.getDbArrivedLandmarkListAll().map { ArrivedPoint.from(it) }
        }
        val dates = calculator.calcCheckpointArrivedDates(plan.checkpointWithMultiplier, arrivals)
        val predicted = io { calculator.predictArrivalTimes(plan.checkpointWithMultiplier, arrivals, dates, emptyList(), emptyList(), null) }

        assertTrue(arrived)
        // Only the start has an arrival date; the other two are still ahead.
        assertEquals(listOf(true, false, false), dates.map { it != null })
        // Whole seconds since the epoch, the unit the predictions are given in.
        val start = (dates[0]!!.time / 1000).toInt()
        // With multiplier 1.0 the predictions are the start plus the plan's own 3600 and 6000. A
        // checkpoint already reached is predicted as null.
        assertEquals(listOf(null, start + 3600, start + 6000), predicted)
    }

    @Test
    fun predictsAtTheWalkersOwnPace() {
        val plan = plan()
        // Eight o'clock today; only the gaps from it matter to the assertion.
        val morning = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, 0)
        }.time
        // Two hours to the rest point that the plan gives one.
        val arrivals = listOf(arrival(plan, 0, morning, 0), arrival(plan, 1, morning, 7200))
        val dates = calculator.calcCheckpointArrivedDates(plan.checkpointWithMultiplier, arrivals)

        // The walker took 7200 s for a planned 3600, twice the plan. The remaining 1800 s leg
        // becomes 3600, after the unscaled 600 s rest.
        val predicted = io { calculator.predictArrivalTimes(plan.checkpointWithMultiplier, arrivals, dates, emptyList(), emptyList(), null) }

        // The 10-minute rest, then the half hour to the summit at half the planned pace.
        assertEquals((morning.time / 1000).toInt() + 7200 + 600 + 3600, predicted[2])
    }

    /**
     * Coordinates are longitude first, on the 138.0 meridian that here() uses. Each landmark's
     * route node is its id times 100. A rest stay type is set only when a rest time is given.
     */
    private fun checkpoint(id: Long, latitude: Double, arrival: Int, rest: Int) = Checkpoint(
        Landmark(id = id, coord = listOf(138.0, latitude), routeNodeId = id * 100),
        0L,
        stayType = if (rest > 0) Checkpoint.STAY_TYPE_REST else null,
        stayTime = rest,
        day = 1,
        arrivalTimeSeconds = arrival,
    )

    /**
     * Places an arrival on the checkpoint's own position and landmark, the given seconds after
     * morning. The Long factor keeps the milliseconds in Long arithmetic.
     */
    private fun arrival(plan: Plan, index: Int, morning: Date, seconds: Int): ArrivedPoint {
        val checkpoint = plan.checkpoints!![index]
        return ArrivedPoint(checkpoint.latitude, checkpoint.longitude, Date(morning.time + seconds * 1000L), checkpoint.landmark?.id, checkpoint.landmark?.routeNodeId)
    }
}
