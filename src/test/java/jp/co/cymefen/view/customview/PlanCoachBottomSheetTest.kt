/*
 * Builds a real PlanEditViewModel from a PlanPostEditor and repositories backed by ApiServerRule's
 * server and the Robolectric application. PlanCoachBottomSheet is then hosted in a
 * CoordinatorLayout with a BottomSheetBehavior. The test checks that the sheet's peek height
 * follows the view model. It is 130 dp while the plan has no checkpoints and 0 once the editor
 * holds one and updateSheetForCheckpoints has run.
 */
package jp.co.cymefen.view.customview

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.analytics.AppAnalytics
import app.viewmodel.PlanEditViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase2
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.util.DensityUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The plan editor's coach sheet peeks while the plan has no checkpoint, and hides once it has. */
@RunWith(RobolectricTestRunner::class)
class PlanCoachBottomSheetTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun coachSheetFollowsTheEditorsSheetState() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        // Plan id 1 with no checkpoints, the state in which the coach sheet is expected to peek.
        val editor = PlanPostEditor(PreferenceRepository(app)).apply { setup(Plan(id = 1L), false, false, 0L) }
        val localDb = LocalDbRepository(app)
        // Two Retrofit instances, one built with rx and one without, both pointed at the same
        // rule-managed server.
        val maps = MapRepository(server.retrofit(rx = true), server.retrofit(rx = false))
        val viewModel = PlanEditViewModel(
            editor, MapUseCase(localDb, PreferenceRepository(app), maps, MapboxOfflineRepository()),
            RouteSearchUseCase2(maps, localDb), ToolTipPreferences(app), ResourceRepository(app), AppAnalytics.getInstance(app),
        )
        val sheet = PlanCoachBottomSheet(activity)
        val parent = CoordinatorLayout(activity)
        // The behavior is set in the layout params so BottomSheetBehavior.from can find it later;
        // from throws when the view's params carry no BottomSheetBehavior.
        parent.addView(sheet, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { behavior = BottomSheetBehavior<View>() })
        // setup runs before the parent is put on screen, and the peek height is read only after
        // setContentView.
        sheet.setup(activity, viewModel)

        activity.setContentView(parent)
        val behavior = BottomSheetBehavior.from<View>(sheet)
        // 130 dp converted with DensityUtils, so the expected pixels follow the test device's
        // density.
        assertEquals(DensityUtils.dpToPx(130), behavior.peekHeight)

        // Calling setup again replaces the plan with one that has a single checkpoint, on day 1 at
        // 28800 s.
        editor.setup(Plan(id = 1L, checkpoints = arrayListOf(Checkpoint(Landmark(id = 1L, name = "L1", routeNodeId = 1L, coord = listOf(138.0, 35.0)), 1L, day = 1, arrivalTimeSeconds = 28800))), false, false, 0L)
        // Called by hand after the editor change; the test relies on this call, not the editor
        // alone, to move the sheet.
        viewModel.updateSheetForCheckpoints()
        assertEquals(0, behavior.peekHeight)
    }
}
