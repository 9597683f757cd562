/*
 * Drives SearchTabMapView from binding to summit selection. With a fixed size, the view is bound
 * to a map use case built on the data layer that ServerTest provides, and the main looper is
 * drained until the map reports ready. A summit is then selected and the result is read back from
 * two places: the map's style JSON, where the enlarged-marker source must carry the summit's name
 * and icon id, and the camera state, which must be centred on the summit at zoom 10 or closer.
 */
package jp.co.cymefen.view.customview

import android.location.Location
import android.os.Looper
import android.view.View
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.usecase.MapUseCase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search tab's map: a summit picked in the list is shown enlarged, with its name and icon, and the camera goes to it. */
@RunWith(RobolectricTestRunner::class)
class SearchTabMapViewTest : ServerTest() {
    /**
     * Set only by the onMapReady callback and checked once the looper has been drained.
     */
    private var ready = false

    @Test
    fun aSelectedSummitIsShownEnlargedWithItsNameAndTheCameraGoesToIt() {
        val maps = MapRepository(rx, coroutines)
        val view = SearchTabMapView(app)
        // Gives the map an exact 400 by 300 px size, since the view is never attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 300)
        view.bind(MapUseCase(localDb, preferences, maps, MapboxOfflineRepository()), preferences, object : SearchTabMapView.Callback {
            override fun onCurrentLocationObtainFailed(currentLatLng: Location, zoomLevel: Double) {}
            override fun onCurrentLocationObtained(currentLatLng: Location, zoomLevel: Double) {}
            override fun onCurrentLocationOutOfRange() {}
            override fun onDownloadedMapClicked(map: Map) {}
            override fun onMapClickUnconsumed() {}
            override fun onMapClicked(map: Map) {}
            override fun onMapReady() {
                ready = true
            }
            override fun onScreenLocationChanged(currentLatLng: Location, zoomLevel: Double) {}
            override fun onSummitClicked(summit: Summit) {}
        })
        // Runs queued main-thread work so style loading and the ready callback finish before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ready)

        // The coordinate list is longitude then latitude, the same order the camera check below
        // reads back.
        view.selectSummitMarker(Summit(7L, "Fuji", 3776f, listOf(138.73, 35.36), emptyList(), null, emptyList(), true, null, null, null, null, null))
        shadowOf(Looper.getMainLooper()).idle()

        val sources = JSONObject(view.mapboxMap.style!!.styleJSON).getJSONObject("sources")
        val marker = sources.getJSONObject("cymefen-source-enlarged-marker").getJSONObject("data")
            .getJSONArray("features").getJSONObject(0).getJSONObject("properties")
        assertEquals(listOf("Fuji", "cymefen-image-summit"), listOf(marker.getString("name_ja"), marker.getString("image-id")))
        val camera = view.mapboxMap.cameraState
        // Rounding to six decimals absorbs floating-point drift in the camera's centre, while
        // 138.73 and 35.36 survive unchanged.
        assertEquals(listOf(138.73, 35.36), listOf(camera.center.longitude(), camera.center.latitude()).map { Math.round(it * 1e6) / 1e6 })
        assertTrue(camera.zoom >= 10.0)
    }
}
