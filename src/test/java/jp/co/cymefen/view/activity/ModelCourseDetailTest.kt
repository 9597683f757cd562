/*
 * Fills the stub server with a model course, its tracks, its images and an empty bookmark list,
 * then opens that course's detail screen. The result is read from the screen's CourseViewModel
 * rather than from its views. The wait ends either when the overview state arrives or when the
 * activity finishes, so a screen that closes instead of loading fails on isFinishing.
 */
package jp.co.cymefen.view.activity

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.CourseViewModel
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A model course's page opened by its id: its tracks and images are read under the course. */
@RunWith(RobolectricTestRunner::class)
class ModelCourseDetailTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun aModelCourseOpensWithItsTracksAndImages() {
        // Every path the screen loads is filled before it opens.
        server.put("/v3/model_courses/7", """{"model_course": {"id": 7, "name": "Ridge walk", "map": {"id": 3, "name": "Kita-dake", "coord": [138.24, 35.67]}}}""")
        server.put("/v3/model_courses/7/tracks", """{"tracks": [{"id": 1, "coord": [138.7, 35.3], "altitude": 1200.0}, {"id": 2, "coord": [138.71, 35.31], "altitude": 1350.0}]}""")
        server.put("/v3/model_courses/7/images", """{"images": [{"id": 21, "url": "file:///ridge.jpg"}]}""")
        server.put("/v3/my/bookmarks", """{"bookmarks": []}""")

        val intent = ModelCourseDetailActivity.createIntent(app, 7L, "test")
        Robolectric.buildActivity(ModelCourseDetailActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            // ViewModelProvider on the activity returns the CourseViewModel held in the activity's
            // own ViewModelStore, the one the screen uses.
            val viewModel = ViewModelProvider(activity)[CourseViewModel::class.java]
            awaitMain { viewModel.overviewMiddleStateView.value != null || activity.isFinishing }

            assertFalse(activity.isFinishing)
            // Two tracks were served, so exactly two must be read; for the images, only their ids
            // are compared.
            assertEquals(2, viewModel.overviewMiddleStateView.value!!.modelCourseTracks!!.size)
            assertEquals(listOf(21L), viewModel.topStateView.value!!.modelCourseImages!!.map { it.id })
        }
    }
}
