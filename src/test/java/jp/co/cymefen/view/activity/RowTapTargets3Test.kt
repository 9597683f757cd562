/*
 * Drives three screens in Robolectric against a test API server. Each test answers the screen's
 * paths with put before building its activity, waits with idleLists, finds a RecyclerView by
 * adapter class and picks a laid-out row. It then touches a view inside that row through the
 * window. The checks read either the preference the tap changed or the screen that
 * ScreenSteps.next reports as started. The server rule and the @Before sign-in run before every
 * test, so each test's responses sit on top of a signed-in session.
 */
package jp.co.cymefen.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.JournalCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.LayerSettingBottomSheetAdapter
import jp.co.cymefen.view.adapter.recyclerview.ModelCourseDetailAdapter
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.viewholder.LayerSettingHeatmapViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The layer sheet's cells, my page's journal card and the course's checkpoint rows laid out and tapped through the window. */
@RunWith(RobolectricTestRunner::class)
class RowTapTargets3Test {
    @get:Rule
    val server = ApiServerRule()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var preferences: PreferenceRepository

    @Before
    fun signIn() {
        // The repository that sign-in returns is kept so the heatmap test can read the layer flag
        // before and after the tap.
        preferences = ScreenSteps.signIn(server = server)
    }

    @Test
    fun theLayerSheetsHeatmapCellSwitchesTheHeatmapOn() {
        server.put("/v3/summits/suggest", """{"summits": []}""")
        val activity = Robolectric.buildActivity(LandmarkSearchActivity::class.java, LandmarkSearchActivity.createIntent(context, from = "test")).setup().get()
        idleLists()
        // The flag is checked off first, so the later assertTrue shows that the tap, not the
        // starting state, turned it on.
        assertFalse(preferences.isEnableHeatmapLayer)

        activity.findViewById<View>(ViewIds.layerButton).touch()
        idleLists()
        val list = activity.window.decorView.listWith(LayerSettingBottomSheetAdapter::class.java)
        // map is eager, so laidOutRow runs for every position of the sheet before first picks the
        // row whose holder is the heatmap cell; first throws if no such row exists.
        val cell = (0 until list.adapter!!.itemCount).map { list.laidOutRow(it) }.first { list.getChildViewHolder(it) is LayerSettingHeatmapViewHolder }
        cell.child(ViewIds.frame).touch()

        assertTrue(preferences.isEnableHeatmapLayer)
        // The cell's own view shows the change as well: its blueFrame child is visible after the
        // touch.
        assertEquals(View.VISIBLE, cell.child(ViewIds.blueFrame).visibility)
    }

    @Test
    fun myPagesJournalCardOpensTheJournal() {
        server.put("/v3/my/statistic_total", """{"statistic_total": {"summit_count": 12}}""")
        server.put("/v3/my/journals", """{"journals": [{"id": 41, "text": "Fog on the ridge", "user": {"id": 5, "name": "Kaito"}, "images": []}]}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(ViewIds.homeTabMypage).tap()
        idleLists()

        val page = home.window.decorView.listWith(UserDetailAdapter::class.java)
        // Unlike the eager map above, asSequence stops at the first row holding a RecyclerView
        // whose adapter is the journal carousel, so rows after it are never laid out.
        val carousel = (0 until page.adapter!!.itemCount).asSequence().map { page.laidOutRow(it) }
            .first { row -> row.all().any { it is RecyclerView && it.adapter is JournalCarouselAdapter } }
        // The journal card is found by the text given in the journals response, and its container
        // is scrolled into view before the touch so the finger lands on it.
        carousel.listWith(JournalCarouselAdapter::class.java).laidOutRowWithText("Fog on the ridge").child(ViewIds.container).scrolledIntoView().touch()

        ScreenSteps.next(JournalDetailActivity::class.java)
    }

    @Test
    fun theCoursesCheckpointRowsShowAndOpenTheCheckpoint() {
        // Two checkpoints are given, with pass_at 0 and 14400; both landmark names must appear
        // among the laid-out rows.
        server.put("/v3/model_courses/7", """{"model_course": {"id": 7, "name": "Ridge walk", "map": {"id": 3, "name": "Kita-dake", "coord": [138.24, 35.67]},
            "checkpoints": [{"landmark": {"id": 51, "name": "Hirogawara"}, "pass_at": 0}, {"landmark": {"id": 52, "name": "Kita-dake summit"}, "pass_at": 14400}]}}""")
        server.put("/v3/model_courses/7/tracks", """{"tracks": []}""")
        server.put("/v3/model_courses/7/images", """{"images": []}""")
        server.put("/v3/my/bookmarks", """{"bookmarks": []}""")
        val intent = ModelCourseDetailActivity.createIntent(context, 7L, "test")
        val activity = Robolectric.buildActivity(ModelCourseDetailActivity::class.java, intent).setup().get()
        idleLists()

        val list = activity.window.decorView.listWith(ModelCourseDetailAdapter::class.java)
        assertTrue(list.laidOutRowTexts().containsAll(listOf("Hirogawara", "Kita-dake summit")))
        // The later checkpoint's cardLayout, not the row itself, takes the touch; ScreenSteps.next
        // then checks that a checkpoint detail screen was started.
        list.laidOutRowWithText("Kita-dake summit").child(ViewIds.cardLayout).scrolledIntoView().touch()

        ScreenSteps.next(CheckpointDetailActivity::class.java)
    }
}
