/*
 * Runs MemoMapView against ServerTest's fake server through a real MapRepository and MapUseCase.
 * showMemo lays the view out at 400×300 and binds it with a lifecycle owner that is already
 * RESUMED. It then pumps the main looper until the callback reports ready, reports failure, or ten
 * seconds pass. The success test checks the camera, the locked gestures, which server lines reach
 * the map sources and the pin's image. The failure test feeds a malformed body and expects the
 * failure callback with no pin image.
 */
package jp.co.cymefen.view.customview

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.mapbox.maps.plugin.gestures.gestures
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.usecase.MapUseCase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The memo's map preview: centred on the memo, locked, with the nearby trail lines and the memo's pin. */
@RunWith(RobolectricTestRunner::class)
class MemoMapViewTest : ServerTest() {
    private val memo = Memo(id = 5L, coord = listOf(138.5, 35.25), category = "caution", updatedAt = 10L)
    /**
     * Set to RESUMED from the start, so lifecycle-bound work in the view can run without an
     * activity behind it.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private var readied = false
    /**
     * Holds what onMapReadyFailed received; once it is non-null, the wait loop in showMemo stops.
     */
    private var failure: Throwable? = null

    private fun showMemo(): MemoMapView {
        val maps = MapRepository(rx, coroutines)
        val view = MemoMapView(app)
        // Measured and laid out by hand because the view is never attached to a window, so the map
        // still gets a real size.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 300)
        view.bind(owner, MapUseCase(localDb, preferences, maps, MapboxOfflineRepository()), memo, object : MemoMapView.Callback {
            override fun onMapReadied() {
                readied = true
            }

            override fun onMapReadyFailed(throwable: Throwable) {
                failure = throwable
            }
        })
        // The lines are fetched after the camera has settled, from the server on another thread.
        val until = System.currentTimeMillis() + 10_000
        // Polls because the response arrives on another thread. Each pass advances the main
        // looper's clock by 100 ms and then sleeps 20 ms so the worker can post its result. The
        // 10-second deadline ends the loop when neither callback fires, so the asserts fail
        // instead of the test hanging.
        while (!readied && failure == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return view
    }

    @Test
    fun centresOnTheMemoAndDrawsItsPinWithTheTrailLinesOfLayer35() {
        // Two lines, one on layer 35 and one on layer 12; only id 1 from layer 35 is expected on
        // the map.
        server.put(
            "/v3/map_lines",
            """{"map_lines": [
                {"id": 1, "layer_id": 35, "color": "ff00ff00", "type": "Solid", "coords": [[138.49, 35.24], [138.51, 35.26]]},
                {"id": 2, "layer_id": 12, "color": "ff0000ff", "type": "Solid", "coords": [[138.49, 35.26], [138.51, 35.24]]}
            ]}""",
        )

        val view = showMemo()

        assertTrue(readied)
        val camera = view.mapboxMap.cameraState
        // Each value is rounded to six decimals to drop float noise, for example 35.2500000001
        // becomes 35.25; the zoom is expected to be exactly 15.
        assertEquals(listOf(138.5, 35.25, 15.0), listOf(camera.center.longitude(), camera.center.latitude(), camera.zoom).map { Math.round(it * 1e6) / 1e6 })
        assertFalse(view.gestures.scrollEnabled || view.gestures.pinchToZoomEnabled || view.gestures.rotateEnabled)
        val style = view.mapboxMap.style!!
        val sources = JSONObject(style.styleJSON).getJSONObject("sources")
        // Gathers the "id" property of every feature in every source whose id starts with that
        // literal prefix. A set is used so the same line found in several sources counts once.
        val routeIds = sources.keys().asSequence().filter { it.startsWith("cymefen-layer%d-35") }.flatMap { id ->
            val features = sources.getJSONObject(id).getJSONObject("data").getJSONArray("features")
            (0 until features.length()).map { features.getJSONObject(it).getJSONObject("properties").getLong("id") }
        }.toSet()
        assertEquals(setOf(1L), routeIds)
        // The offline-area line layer is expected alongside the fetched lines.
        assertTrue(style.styleLayers.any { it.id == "cymefen-offline-area-line-layer" })
        val pin = sources.getJSONObject("cymefen-memo-source").getJSONObject("data").getJSONArray("features").getJSONObject(0)
        assertEquals("cymefen-map-markercaution", pin.getJSONObject("properties").getString("image-id"))
    }

    @Test
    fun aFailedFetchIsReportedAndNoPinIsDrawn() {
        // A string where the array of lines is expected should make the fetch fail and reach
        // onMapReadyFailed.
        server.put("/v3/map_lines", """{"map_lines": "none"}""")
        val view = showMemo()

        assertFalse(readied)
        assertTrue(failure != null)
        // The style itself still loads after a failed fetch, which is why style!! holds here, but
        // no marker image has been added to it.
        assertNull(view.mapboxMap.style!!.getStyleImage("cymefen-map-markercaution"))
    }
}
