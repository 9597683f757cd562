package jp.co.cymefen.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Activity as Hike
import jp.co.cymefen.domain.entity.request.ActivityFinishPost
import jp.co.cymefen.view.activity.ScreenSteps.touch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The activity's point edit (as the activity editor opens it) on an uploaded recording: nothing saved before a cut; a cut chosen on the point's menu and saved. */
@RunWith(RobolectricTestRunner::class)
class ActivityPointCutTest {
    @get:Rule
    val server = ApiServerRule()

    private fun View.sized() = also { assertTrue("$this has no size", width > 0 && height > 0) }

    @Test
    fun theTrackBeforeThePointIsCutAndSaved() {
        ScreenSteps.signIn(server = server)
        // Uploaded as a finished recording is, with its five points.
        val points = (1..5).map { ActivityFinishPost.Point(600.0, listOf(138.0, 36.0 + it * 0.001), 3.0, 5.0, 1700000000L + it * 60) }
        val hike = Hike(title = "Ridge walk").apply { this.points = points }
        val id = runBlocking { ActivityRepository(server.retrofit(rx = true), server.retrofit(rx = false)).postActivityFinish(ActivityFinishPost(hike)) }.id

        val editor = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = ActivityEditPointActivity.createIntent(editor, id, 9f)
        Robolectric.buildActivity(ActivityEditPointActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            val seekBar = activity.findViewById<SeekBar>(ViewIds.seekBar)
            awaitMain { seekBar.max == 4 }
            assertEquals(2, seekBar.progress)
            // Nothing cut yet: the save button takes no touch.
            val save = activity.findViewById<View>(ViewIds.saveButton)
            save.touch()
            assertFalse(activity.isFinishing)

            // The marked point's label on the map opens its menu; its first item cuts the track up to the point.
            activity.findViewById<View>(ViewIds.mapView).sized()
            (activity.findViewById<View>(ViewIds.twoLineTitleText).parent as View).sized().performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val menu = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            menu.dialog!!.findViewById<RecyclerView>(ViewIds.recycler_view).getChildAt(0).findViewById<View>(ViewIds.bg_view).sized().performClick()
            assertEquals(1, seekBar.max)
            save.touch()
            awaitMain { activity.isFinishing }

            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val kept = Regex("\"id\":(\\d+)").findAll(server.get("/v3/activities/$id/tracks")).map { it.groupValues[1].toInt() }.toList()
            assertEquals(listOf(4, 5), kept)
        }
    }
}
