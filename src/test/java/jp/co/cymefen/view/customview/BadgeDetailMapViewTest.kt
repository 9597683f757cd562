/*
 * Runs BadgeDetailMapView with a real BadgeLandmarkViewModel and checks, after each map tap, which
 * source and image the landmark features at a point are drawn with. The selected landmark id lives
 * in the view model; after the view reacts to it, the picked landmark's feature is found on the
 * selected-landmark source and the rest on the landmark source. Each map click and each feature
 * query is followed by idling the main looper, since the query callback is only expected to have
 * run after that.
 */
package jp.co.cymefen.view.customview

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import app.map.queryFeaturesAt
import app.viewmodel.BadgeLandmarkViewModel
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatusType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The badge's map: its landmarks' pins, the one the user picks drawn on its own layer. */
@RunWith(RobolectricTestRunner::class)
class BadgeDetailMapViewTest : ServerTest() {
    /**
     * The owner is already RESUMED, so any lifecycle-bound observation started in setup is active
     * at once.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun aTappedLandmarkMovesFromTheBadgesPinsToItsOwnLayerUntilATapElsewhere() {
        // Two landmarks with coordinates given as longitude then latitude, matching the points
        // tapped and queried below; one climbed, one not.
        val badge = Badge(id = 3L).apply {
            badgeLandmarkStatuses = listOf(
                BadgeLandmarkStatus(11L, listOf(138.0, 35.0), 2000f, "North", BadgeLandmarkStatusType.CLIMBED),
                BadgeLandmarkStatus(12L, listOf(138.2, 35.2), 2500f, "South", BadgeLandmarkStatusType.NOT_CLIMBED),
            )
        }
        // The badge reaches the view model through the SavedStateHandle under the "badge" key.
        val viewModel = BadgeLandmarkViewModel(SavedStateHandle(mapOf("badge" to badge)), ResourceRepository(app), BadgeRepository(coroutines))
        val view = BadgeDetailMapView(app)
        // The view gets a fixed 400 by 800 size before setup is called.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 800)
        view.setup(owner, viewModel)
        shadowOf(Looper.getMainLooper()).idle()
        val map = view.mapboxMap

        // A tap on the climbed pin picks it.
        view.onMapClick(Point.fromLngLat(138.0, 35.0))
        shadowOf(Looper.getMainLooper()).idle()

        // Tapping at exactly the first landmark's coordinates selects id 11.
        assertEquals(11L, viewModel.selectedLandmarkId)
        // The picked landmark keeps its completed image but is now found on the selected-landmark
        // source.
        assertEquals(listOf("cymefen-selected-landmark-source" to "cymefen-completed_landmark"), pinsAt(map, 138.0, 35.0))
        // The unpicked landmark stays on the landmark source with the plain landmark image.
        assertEquals(listOf("cymefen-landmark-source" to "cymefen-landmark"), pinsAt(map, 138.2, 35.2))

        // A tap off the pins lets it go, back among the badge's pins.
        view.onMapClick(Point.fromLngLat(138.1, 34.8))
        shadowOf(Looper.getMainLooper()).idle()

        // A tap away from both pins clears the selection to null.
        assertNull(viewModel.selectedLandmarkId)
        // Released, landmark 11 returns to the landmark source and still uses the completed image,
        // so the image follows climbed status, not selection.
        assertEquals(listOf("cymefen-landmark-source" to "cymefen-completed_landmark"), pinsAt(map, 138.0, 35.0))
    }

    /** The pins drawn at a place: their source and image. */
    private fun pinsAt(map: MapboxMap, longitude: Double, latitude: Double): List<Pair<String, String>> {
        // Stays null until the query callback runs; the non-null assertion on return fails the
        // test if it never ran during the idle.
        var pins: List<Pair<String, String>>? = null
        map.queryFeaturesAt(Point.fromLngLat(longitude, latitude)) { features ->
            pins = features.map { it.source to it.feature.getStringProperty("image-id") }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return pins!!
    }
}
