/*
 * Searches summits on a stub server, picks one, and follows it between the landmark list and the
 * map. Two stubs serve the flow: the search endpoint returns a single summit, and landmark 3
 * answers the pick. Search results arrive in uiState2, and the query is stored in the search
 * histories in the shared preferences. Picking sends back a SelectLandmark map event, and the test
 * plays the map's part by passing that landmark to addLandmarks. updateLandmark then checks that a
 * second pick adds no second row. Removing the row clears the selection and tells the map to
 * unselect the same id.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.ui.listitem.LandmarkListItem2
import app.ui.listitem.SearchListItem
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.PermissionChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The landmark search screen: summits searched on the server, a picked summit selected on the map and listed below it. */
@RunWith(RobolectricTestRunner::class)
class LandmarkSearchViewModelTest : ServerTest() {
    @Test
    fun aSearchedSummitIsSelectedOnTheMapListedAndRemovedAgain() {
        server.put(
            "/v3/summits/search",
            """{"summits": [{"id": 3, "name": "Kita", "altitude": 3193, "coord": [138.2, 35.6], "prefectures": [], "summit_labels": [], "is_route_available": true}]}""",
        )
        server.put("/v3/landmarks/3", """{"landmark": {"id": 3, "landmark_type_id": 19, "name": "Kita", "coord": [138.2, 35.6]}}""")
        val viewModel = LandmarkSearchViewModel(
            SavedStateHandle(),
            ResourceRepository(app),
            userUseCase(),
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            localDb,
            preferences,
            PermissionChecker(app),
        )
        // Both LiveData are observed so their values are kept; the map events are read below.
        viewModel.uiEvent.observeForever { }
        viewModel.mapEvent.observeForever { }

        viewModel.searchSummits("Kita")
        awaitMain { viewModel.uiState2.value.orEmpty().any { it is SearchListItem.SearchResultItem } }
        // The search is recorded in the histories once, exactly as it was typed.
        assertEquals(listOf("Kita"), preferences.getLandmarkSearchHistories().map { it.text })

        // The picked summit is fetched and handed to the map, which hands it back as selected.
        viewModel.openSummit(3L)
        awaitMain { viewModel.mapEvent.value is LandmarkSearchViewModel.MapEvent.SelectLandmark }
        val landmark = (viewModel.mapEvent.value as LandmarkSearchViewModel.MapEvent.SelectLandmark).landmark
        viewModel.addLandmarks(listOf(landmark))
        // Picked again, it is listed once.
        viewModel.updateLandmark(landmark)
        // single() fails if updateLandmark added a duplicate row.
        val row = viewModel.selectedLandmarks2.value!!.single() as LandmarkListItem2.LandmarkItem
        assertEquals("Kita", row.landmark.name)
        assertTrue(viewModel.hasSelected.value!!)

        row.onLandmarkRemoveClick()
        assertTrue(viewModel.selectedLandmarks2.value!!.isEmpty())
        assertFalse(viewModel.hasSelected.value!!)
        // The map is told to unselect by the landmark's id, 3, which is the one that was picked.
        assertEquals(LandmarkSearchViewModel.MapEvent.UnselectLandmark(3L), viewModel.mapEvent.value)
    }
}
