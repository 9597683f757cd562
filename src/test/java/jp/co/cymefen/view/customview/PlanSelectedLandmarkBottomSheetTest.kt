/*
 * Renders PlanSelectedLandmarkBottomSheet from hand-built SelectedLandmarkBottomSheetUiState
 * values and reads its text views. A Content leg shows the time, distance, climb and descent from
 * the previous checkpoint, plus the day's running total. An Error leg shows its message and hides
 * the total. The last test wires a real PlanEditViewModel and checks that the sheet goes GONE once
 * the model shows the coach sheet.
 */
package jp.co.cymefen.view.customview

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.analytics.AppAnalytics
import app.res.R
import app.viewmodel.PlanEditViewModel
import app.viewmodel.PlanEditViewModel.SelectedLandmarkBottomSheetUiState
import app.viewmodel.PlanEditViewModel.SelectedLandmarkBottomSheetUiState.FromPreviousUiState
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase2
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The plan editor's sheet for a picked landmark: its figures, its error, and hiding with the sheet state. */
@RunWith(RobolectricTestRunner::class)
class PlanSelectedLandmarkBottomSheetTest {
    @get:Rule
    val server = ApiServerRule()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Built on the activity without a parent; render and setup work on it directly.
     */
    private val sheet = PlanSelectedLandmarkBottomSheet(activity)
    private val node = CheckpointNode.LandmarkNode(Landmark(id = 2L, name = "Peak", routeNodeId = 2L, coord = listOf(138.0, 35.0)))

    /**
     * A shorthand for reading any of the sheet's TextViews by id.
     */
    private fun text(id: Int) = sheet.findViewById<TextView>(id)

    @Test
    fun showsTheLegFromThePreviousCheckpointAndTheDayWithIt() {
        // The leg is 3900 s, 1500 m, 200 m up and 100 m down, and the figures before it are 7200
        // s, 2000 m, 300 up and 50 down. The leg reads 01:05 because 3900 s is 65 minutes. The
        // total adds both: 11100 s reads 03:05, 3500 m reads 3.5km, and the climbs sum to 500 up
        // and 150 down.
        sheet.render(SelectedLandmarkBottomSheetUiState(node, FromPreviousUiState.Content(3900, Triple(1500f, 200f, 100f)), 7200, Triple(2000f, 300f, 50f)))

        assertEquals("Peak", text(R.id.nameText).text.toString())
        assertEquals("01:05  1.5km  ↑200m ↓100m", text(R.id.messageText).text.toString())
        assertEquals("03:05  3.5km  ↑500m ↓150m", text(R.id.totalText).text.toString())
        assertEquals(View.VISIBLE, text(R.id.totalText).visibility)
    }

    @Test
    fun anUnreachableLandmarkShowsTheErrorWithoutTotals() {
        sheet.render(SelectedLandmarkBottomSheetUiState(node, FromPreviousUiState.Error("no route"), 7200, Triple(2000f, 300f, 50f)))

        // The Error's message is shown as given, in the same text view that holds the leg for
        // Content.
        assertEquals("no route", text(R.id.messageText).text.toString())
        // With no reachable leg, no total is computed and the total line is removed from the
        // layout, not just emptied.
        assertEquals(View.GONE, text(R.id.totalText).visibility)
    }

    @Test
    fun hidesWhenTheEditorShowsAnotherSheet() {
        val app = RuntimeEnvironment.getApplication()
        // The editor's plan has no checkpoints, matching the state used in the coach sheet test.
        val editor = PlanPostEditor(PreferenceRepository(app)).apply { setup(Plan(id = 1L), false, false, 0L) }
        val localDb = LocalDbRepository(app)
        val maps = MapRepository(server.retrofit(rx = true), server.retrofit(rx = false))
        val viewModel = PlanEditViewModel(
            editor, MapUseCase(localDb, PreferenceRepository(app), maps, MapboxOfflineRepository()),
            RouteSearchUseCase2(maps, localDb), ToolTipPreferences(app), ResourceRepository(app), AppAnalytics.getInstance(app),
        )
        // setup links the sheet to the view model so it can react to the editor's sheet state.
        sheet.setup(activity, viewModel)

        // Switching the editor to the coach sheet is expected to hide this sheet on the same
        // thread, with no looper idle.
        viewModel.showCoachSheet()

        assertEquals(View.GONE, sheet.visibility)
    }
}
