/*
 * Read-only plan map that draws checkpoints with their landmark icons and route lines, then fits
 * the camera to them. Setup is asynchronous: onCreate requests the map, and onMapReady loads the
 * style. Calls to showCheckpoints or showMapLines that arrive before the style exists are kept in
 * the cache fields and replayed once it loads. Each show call removes the previous layers and
 * sources by id before adding new ones through PlanMapLayers, so repeated calls replace the
 * drawing instead of stacking it.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import jp.co.cymefen.domain.entity.Checkpoint
import oc.DbLandmarkType
import oc.MapLine
import vc.Dimens
import vc.PlanMapLayers

class PlanEditMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PatchMapView(context, attrs, defStyleAttr), OnMapReadyCallback {
    private var mapboxMap: MapboxMap? = null
    /**
     * Hold the latest non-empty inputs received before the style was ready.
     * showMapElementsIfCached replays them, and nothing clears them afterwards.
     */
    private var cachedCheckpoints: ArrayList<Checkpoint>? = null
    private var cachedDbLandmarkTypes: List<DbLandmarkType>? = null
    private var cachedMapLines: List<MapLine>? = null

    /**
     * Swallows every touch, so the user cannot pan or zoom this map.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getMapAsync(this)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        // The callback fires once the style has loaded, which is when cached elements can first be
        // drawn.
        this.mapboxMap?.setStyle(Style.Builder().fromUrl("https://files.example/cyberjapandata.json")) {
            showMapElementsIfCached()
        }
        mapboxMap.setMaxZoomPreference(18.0)
        PlanMapLayers.initialize(context, mapboxMap)
        mapboxMap.uiSettings.isCompassEnabled = false
    }

    fun showCheckpoints(checkpoints: ArrayList<Checkpoint>, dbLandmarkTypes: List<DbLandmarkType>?) {
        val map = mapboxMap
        // Drawing needs both a map and a loaded style. Otherwise only non-empty input is cached,
        // so an empty list neither draws anything nor clears an earlier cache.
        if (checkpoints.isNotEmpty() && map != null && map.style != null) {
            // Landmark type ids of the checkpoints that have a landmark, passed to
            // addLandmarkLayers along with the type list.
            val types = checkpoints
                .mapNotNull { it.landmark?.landmarkTypeId }
                .toLongArray()

            // Removing first keeps a repeat call from adding a layer or source whose id is already
            // in the style.
            map.style?.removeLayer(LANDMARK_LAYER_ID)
            map.style?.removeSource(SYMBOL_SOURCE_ID)
            PlanMapLayers.addLandmarkLayers(context, map, dbLandmarkTypes, types)
            PlanMapLayers.addCheckpointLayers(context, map, checkpoints)
            PlanMapLayers.finishCheckpointLayers(map)
            moveCamera(checkpoints)
        } else {
            if (checkpoints.isNotEmpty()) {
                cachedCheckpoints = checkpoints
                cachedDbLandmarkTypes = dbLandmarkTypes
            }
        }
    }

    fun showMapLines(mapLines: List<MapLine>?) {
        val map = mapboxMap
        // Follows the same rule as showCheckpoints: null or empty lines do nothing and leave any
        // earlier cache in place.
        if (map != null && map.style != null && mapLines != null && mapLines.isNotEmpty()) {
            map.style?.removeLayer(LINE_LAYER_ID)
            map.style?.removeLayer(LINE_LAYER_ID_CAP)
            map.style?.removeSource(LINE_SOURCE_ID)
            PlanMapLayers.addLineLayers(context, map)
            PlanMapLayers.addMapLines(map, mapLines)
        } else {
            if (!(mapLines == null || mapLines.isEmpty())) {
                cachedMapLines = mapLines
            }
        }
    }

    /**
     * Checkpoints are replayed first. Each replayed call draws only if the style is now present;
     * otherwise it caches again.
     */
    private fun showMapElementsIfCached() {
        cachedCheckpoints?.let { showCheckpoints(it, cachedDbLandmarkTypes) }
        cachedMapLines?.let { showMapLines(it) }
    }

    private fun moveCamera(checkpoints: ArrayList<Checkpoint>?) {
        val map = mapboxMap ?: return
        val cp = checkpoints ?: return
        if (cp.isEmpty()) return
        val cameraUpdate =
            if (cp.size == 1) {
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        cp[0].landmark?.latitude ?: 0.0,
                        cp[0].landmark?.longitude ?: 0.0
                    ), 10.0)
            } else {
                // Checkpoints without coordinates are skipped. If fewer than two points remain,
                // the camera centres on the single point, or stays put when none remain.
                val located = cp.filter { it.landmark?.latitude != null && it.landmark?.longitude != null }
                if (located.isEmpty()) return
                if (located.size == 1) {
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            located[0].landmark?.latitude ?: 0.0,
                            located[0].landmark?.longitude ?: 0.0
                        ), 10.0)
                } else {
                val bounds = with(LatLngBounds.Builder()) {
                    // This iterates cp rather than located, but the same null checks skip
                    // unlocated checkpoints, so the bounds cover exactly the located points. For
                    // example, three checkpoints with one lacking latitude give bounds over the
                    // other two.
                    cp.forEach {
                        val lat = it.landmark?.latitude ?: return@forEach
                        val lng = it.landmark?.longitude ?: return@forEach
                        include(LatLng(lat, lng))
                    }
                    build()
                }
                // The 48 dp padding, converted to pixels, keeps edge markers off the view border.
                CameraUpdateFactory.newLatLngBounds(bounds, Dimens.dpToPx(context, 48f))
                }
            }
        map.moveCamera(cameraUpdate)
    }

    companion object {
        private const val LANDMARK_LAYER_ID = "cymefen-plan-landmark-layer"
        private const val SYMBOL_SOURCE_ID = "cymefen-plan-symbol-source"
        private const val LINE_LAYER_ID = "cymefen-plan-line-layer"
        private const val LINE_LAYER_ID_CAP = "cymefen-plan-line-layer-cap"
        private const val LINE_SOURCE_ID = "cymefen-plan-line-source"
    }
}
