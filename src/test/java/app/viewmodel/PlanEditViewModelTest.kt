/*
 * Builds PlanEditViewModel around one shared PlanPostEditor, which setup loads with a plan holding
 * the given checkpoints. The view model works on the route held by that editor, and
 * saveCheckpoints writes it back, so the tests assert on the editor as well as on uiState. The
 * reverse helper taps reverse and returns the effect left in uiState: an error toast naming the
 * failed check, or ReverseRoute.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import app.res.ResourceIds
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.RouteNode
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase2
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The plan's route editor: its checks before the route is reversed, and saving the route. */
@RunWith(RobolectricTestRunner::class)
class PlanEditViewModelTest : ServerTest() {
    /**
     * Shared by viewModel and by the save test's assertions. Each call to viewModel runs setup on
     * it again, replacing the plan.
     */
    private val editor = PlanPostEditor(preferences)

    private fun viewModel(vararg checkpoints: Checkpoint): PlanEditViewModel {
        // The plan always has id 1. The two false flags and 0L are passed to setup as they stand.
        editor.setup(Plan(id = 1L, checkpoints = arrayListOf(*checkpoints)), false, false, 0L)
        val maps = MapRepository(rx, coroutines)
        return PlanEditViewModel(
            editor,
            MapUseCase(localDb, preferences, maps, MapboxOfflineRepository()),
            RouteSearchUseCase2(maps, localDb),
            ToolTipPreferences(app),
            ResourceRepository(app),
            AppAnalytics.getInstance(app),
        )
    }

    /**
     * Builds a checkpoint on a landmark whose id and routeNodeId both equal node, so two
     * checkpoints with the same node lie on the same route node. seconds becomes the arrival time
     * on day 1.
     */
    private fun at(node: Long, seconds: Int) =
        Checkpoint(Landmark(id = node, name = "L$node", routeNodeId = node, coord = listOf(138.0, 35.0)), 1L, day = 1, arrivalTimeSeconds = seconds)

    /**
     * apply returns the view model itself, so the tap and the read of uiState chain in one
     * expression.
     */
    private fun PlanEditViewModel.reverse(): PlanEditViewModel.UiEffect? = apply { onReverseRouteClick() }.uiState.value

    @Test
    fun aRouteIsReversedOnlyWithTwoCheckpointsNoBarePointAndNoNodePassedTwice() {
        // A route with a single checkpoint is too short to reverse.
        assertEquals(PlanEditViewModel.UiEffect.ShowRidgeErrorToast(ResourceIds.reverseRouteTooFewCheckpoints), viewModel(at(1, 28800)).reverse())
        // This checkpoint has no landmark, only a route node. The test expects such a bare point
        // to block reversal even next to a landmark.
        val point = Checkpoint(null, 1L, day = 1, arrivalTimeSeconds = 30000, routeNode = RouteNode(id = 9L, layerId = 35L, coord = listOf(138.1, 35.1)))
        assertEquals(PlanEditViewModel.UiEffect.ShowRidgeErrorToast(ResourceIds.reverseRoutePointNodeError), viewModel(at(1, 28800), point).reverse())
        // Node 1 is both first and last, so the route passes it twice.
        assertEquals(
            PlanEditViewModel.UiEffect.ShowRidgeErrorToast(ResourceIds.reverseRouteDuplicateError),
            viewModel(at(1, 28800), at(2, 30000), at(1, 32000)).reverse(),
        )
        // Two landmarks on different nodes pass all three checks.
        assertEquals(PlanEditViewModel.UiEffect.ReverseRoute, viewModel(at(1, 28800), at(2, 30000)).reverse())
    }

    @Test
    fun savingHandsTheRouteAndTheMultiplierToThePlanAndFinishes() {
        val viewModel = viewModel(at(1, 28800), at(2, 30000))
        // The test reads this multiplier back from the editor's plan after the save.
        viewModel.setCourseTimeMultiplier(1.5)

        viewModel.saveCheckpoints()

        // There is no wait here: the checkpoints, the multiplier and Finish are all expected
        // straight after saveCheckpoints, with the landmarks in their original order.
        assertEquals(listOf(1L, 2L), editor.checkpoints.map { it.landmark?.id })
        assertEquals(1.5, editor.plan.courseTimeMultiplier, 0.0)
        assertEquals(PlanEditViewModel.UiEffect.Finish, viewModel.uiState.value)
    }
}
