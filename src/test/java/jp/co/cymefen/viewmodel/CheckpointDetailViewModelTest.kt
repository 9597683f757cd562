/*
 * Checks that a checkpoint's detail loads the landmark, its images and its latest activities from
 * three endpoints, and that one bad answer turns the whole load into an error. The view model
 * starts from a landmark given in saved state. It reads the rest through the map use case, whose
 * repository gets both the Rx and the coroutine Retrofits. The state and the error come on
 * separate LiveData, so a failing test observes both.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.usecase.MapUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A checkpoint's detail: the landmark, its pictures and its latest activities, fetched together; one failure fails the load. */
@RunWith(RobolectricTestRunner::class)
class CheckpointDetailViewModelTest : ServerTest() {
    /**
     * Every test starts from landmark 4 named Hut. A successful load replaces the name; the
     * failure test shows it left as given.
     */
    private fun viewModel() = CheckpointDetailViewModel(
        SavedStateHandle(mapOf("landmark" to Landmark(id = 4L, name = "Hut"))),
        MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
    )

    @Test
    fun theLandmarkItsPicturesAndActivitiesLoadTogether() {
        server.put("/v3/landmarks/4", """{"landmark": {"id": 4, "name": "Hut on the ridge", "coord": [138.0, 35.0]}}""")
        server.put("/v3/landmarks/4/images", """{"images": [{"id": 30}, {"id": 31}]}""")
        server.put("/v3/landmarks/4/activities", """{"activities": [{"id": 50}]}""")
        val viewModel = viewModel()
        viewModel.getUiStateLiveData().observeForever { }

        viewModel.load()
        awaitMain { viewModel.getUiStateLiveData().value?.isLoaded == true }

        // The loaded state also has loading ended, and it holds the lists in the server's order.
        val state = viewModel.getUiStateLiveData().value!!
        assertFalse(state.isLoading)
        assertEquals("Hut on the ridge", viewModel.getCurrentLandmark().name)
        assertEquals(listOf(30L, 31L), state.images!!.map { it.id })
        assertEquals(listOf(50L), state.activities!!.map { it.id })
        // Without a model course, the map is centred on the landmark.
        assertEquals(listOf(138.0, 35.0), viewModel.getCurrentMap().coord)
    }

    @Test
    fun oneFailedRequestReportsTheErrorAndKeepsTheLandmarkGiven() {
        server.put("/v3/landmarks/4", """{"landmark": {"id": 4, "name": "Hut on the ridge"}}""")
        // The images field is a string where a list is expected, so its answer cannot be read, and
        // the activities path gets no answer at all.
        server.put("/v3/landmarks/4/images", """{"images": "none"}""")
        val viewModel = viewModel()
        viewModel.getUiStateLiveData().observeForever { }
        viewModel.getErrorLiveData().observeForever { }

        viewModel.load()
        awaitMain { viewModel.getErrorLiveData().value != null }

        // The error arrives on its own LiveData, while the state still ends its loading.
        assertTrue(viewModel.getErrorLiveData().value is CheckpointDetailViewModel.MapUiState.Error)
        assertFalse(viewModel.getUiStateLiveData().value!!.isLoading)
        assertEquals("Hut", viewModel.getCurrentLandmark().name)
    }
}
