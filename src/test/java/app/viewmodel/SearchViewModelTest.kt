/*
 * Tests the landmark search view model with real repositories on the test server and a real search
 * map view bound to it. Requests answer on other threads while the LiveData values arrive on the
 * paused main looper, so a local await idles that looper and polls a condition. Two tests cover a
 * successful and a failed summit search. A third opens a landmark, finds it both in the selected
 * list and as a symbol layer in the map's style, then removes it through its row.
 */
package app.viewmodel

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import app.ui.listitem.LandmarkListItem2
import app.ui.listitem.SearchListItem
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.PermissionChecker
import jp.co.cymefen.view.customview.LandmarkSearchMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The landmark search: summits searched on the server, and landmarks picked onto the search map. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest : ServerTest() {
    /**
     * Each call gives a fresh view model with an empty SavedStateHandle, so no saved query or
     * selection carries over between tests.
     */
    private fun viewModel(): SearchViewModel {
        val maps = MapRepository(rx, coroutines)
        return SearchViewModel(
            SavedStateHandle(),
            ResourceRepository(app),
            userUseCase(),
            MapUseCase(localDb, preferences, maps, MapboxOfflineRepository()),
            localDb,
            preferences,
            PermissionChecker(app),
        )
    }

    /** Runs the main looper until [done], while the requests answer on their threads. */
    private fun await(done: () -> Boolean) {
        // At most 300 turns with a 10 ms sleep each, about three seconds plus the looper's work;
        // on timeout it returns quietly and the assertions that follow fail instead.
        repeat(300) {
            // Runs every task already queued on the paused main looper, which is where the posted
            // LiveData values are delivered.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aSearchListsTheServersSummitsAndKeepsTheKeywordAsHistory() {
        // One summit, Kita, at altitude 3193, served at the search path.
        server.put(
            "/v3/summits/search",
            """{"summits": [{"id": 5, "name": "Kita", "altitude": 3193, "coord": [138.2, 35.6], "prefectures": [], "summit_labels": [], "is_route_available": true}]}""",
        )
        val viewModel = viewModel()

        viewModel.search("Kita")
        // orEmpty lets the wait run while the state is still null.
        await { viewModel.getUiStateLive().value.orEmpty().any { it is SearchListItem.SearchResultItem } }

        val rows = viewModel.getUiStateLive().value!!
        // The list starts with a spacer item of 16, before any result.
        assertEquals(listOf(SearchListItem.SearchSpaceItem(16)), rows.take(1))
        assertEquals(listOf("Kita"), rows.filterIsInstance<SearchListItem.SearchResultItem>().map { it.summit.name })
        // The searched keyword is also stored in preferences as a search history entry.
        assertEquals(listOf("Kita"), preferences.getLandmarkSearchHistories().map { it.text })
    }

    @Test
    fun aFailedSearchShowsItsErrorAndLetsTheNextSearchRun() {
        // A string where an array is expected fails the parse, so the search fails.
        server.put("/v3/summits/search", """{"summits": "none"}""")
        val viewModel = viewModel()

        viewModel.search("Nowhere")
        await { viewModel.getEvent().value is SearchViewModel.SearchEvent.ShowErrorToast }

        assertTrue(viewModel.getEvent().value is SearchViewModel.SearchEvent.ShowErrorToast)
        // The failure shows both as a toast event and as an error row at the end of the list.
        assertTrue(viewModel.getUiStateLive().value!!.last() is SearchListItem.ErrorItem)
        // The failed search no longer blocks: the next one reaches the server.
        viewModel.search("Nowhere")
        // The event is read right after the call, with no idling, so HideKeyboard is set at once
        // when the new search starts.
        assertEquals(SearchViewModel.SearchEvent.HideKeyboard, viewModel.getEvent().value)
    }

    @Test
    fun anOpenedLandmarkIsPickedOnTheMapAndItsRowRemovesItAgain() {
        // Landmark 3, named Hut; its id also ends the map layer id checked below.
        server.put("/v3/landmarks/3", """{"landmark": {"id": 3, "landmark_type_id": 19, "name": "Hut", "coord": [138.0, 35.0]}}""")
        val viewModel = viewModel()
        // A lifecycle owner held in RESUMED, so the view's observers are active as soon as they
        // are registered.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val view = LandmarkSearchMapView(app)
        // The view is measured and laid out at 400 by 800 pixels before setup, so the map has a
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 800)
        // Binds the view to the view model; the selected landmarks it then draws are what the
        // style check below reads.
        view.setup(owner, viewModel)

        // openSummit is given id 3, which the served landmarks/3 response answers.
        viewModel.openSummit(3L)
        await { viewModel.getSelectedLandmarkList().value.orEmpty().isNotEmpty() }

        val row = viewModel.getSelectedLandmarkList().value!!.single() as LandmarkListItem2.LandmarkItem
        assertEquals("Hut", row.landmark.name)
        val style = view.mapboxMap.style!!
        // The selected landmark's icon layer id ends with its landmark id, 3.
        assertTrue(style.getLayer("cymefen-selected_landmark-icon-layer-3") is SymbolLayer)
        assertTrue(viewModel.getHasSelectedLandmarks().value!!)

        row.onLandmarkRemoveClick()
        // The removal reaches the map through the main looper, so the looper is idled once before
        // the layer is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(style.getLayer("cymefen-selected_landmark-icon-layer-3"))
        assertEquals(emptyList<LandmarkListItem2>(), viewModel.getSelectedLandmarkList().value)
    }
}
