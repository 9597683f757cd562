/*
 * Renders a non-interactive map preview around one memo. Bind must come first, because it fills
 * the lateinit fields that later steps read. It loads a style, locks interaction, centers on the
 * memo at zoom 15, then after a short delay outlines the visible area and fetches route lines for
 * it in the lifecycle scope. Once the lines and the memo marker are drawn, the callback gets
 * onMapReadied. Anything thrown in that coroutine goes to onMapReadyFailed instead.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.toCameraOptions
import app.map.jumpToCamera
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.MapLayers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import map.addFadingSymbolLayer
import map.addLayersFromMap
import map.addMemoMarkers
import map.addOfflineAreaOutline
import map.lockMapInteractions
import timber.log.Timber

class MemoMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    MapView(context, attrs, defStyle) {

    /**
     * Assigned only in bind; reading any of these before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var mapUseCase: MapUseCase
    private lateinit var memo: Memo
    private lateinit var callback: Callback

    /**
     * onMapReadied follows drawing of both the lines and the marker. onMapReadyFailed receives
     * whatever the loading coroutine throws, including a throw from onMapReadied itself.
     */
    interface Callback {
        fun onMapReadied()
        fun onMapReadyFailed(throwable: Throwable)
    }

    fun bind(
        lifecycleOwner: LifecycleOwner,
        mapUseCase: MapUseCase,
        memo: Memo,
        callback: Callback,
    ) {
        this.lifecycleOwner = lifecycleOwner
        this.mapUseCase = mapUseCase
        this.memo = memo
        this.callback = callback

        // Compass, rotation and pitch are turned off, so the view stays north-up and flat.
        compass.enabled = false
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false

        mapboxMap.loadStyle("https://files.example/cyberjapandata.json") {
            mapboxMap.lockMapInteractions()
            mapboxMap.jumpToCamera(memo.getLatitude(), memo.getLongitude(), 15.0)

            // Both drawing steps are posted 100 ms later on the main looper. Each reads the camera
            // bounds at that moment, so the outline and the fetched lines cover the same area.
            Handler(Looper.getMainLooper()).postDelayed({
                drawArea()
                loadResourcesAsync()
            }, 100)
        }
    }

    private fun loadResourcesAsync() {
        val cameraState = mapboxMap.cameraState
        val cameraOptions = cameraState.toCameraOptions()
        val bounds = mapboxMap.coordinateBoundsForCamera(cameraOptions)
        // Packed as west longitude, north latitude, east longitude, south latitude, the order
        // passed to getMapLinesByBounds.
        val coordinates = doubleArrayOf(
            bounds.northwest().longitude(), bounds.northwest().latitude(),
            bounds.southeast().longitude(), bounds.southeast().latitude()
        )

        val exHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            callback.onMapReadyFailed(throwable)
        }

        // The coroutine is tied to lifecycleOwner, so it is cancelled with that lifecycle.
        // Cancellation does not reach exHandler, so neither callback method runs then.
        lifecycleOwner.lifecycleScope.launch(exHandler) {
            val mapLines = mapUseCase.getMapLinesByBounds(coordinates)
            drawMapLine(mapLines)
            drawMemoMarker()
            callback.onMapReadied()
        }
    }

    private fun drawArea() {
        val cameraState = mapboxMap.cameraState
        val cameraOptions = cameraState.toCameraOptions()
        val bounds = mapboxMap.coordinateBoundsForCamera(cameraOptions)
        // No outline is drawn when the style is unavailable.
        mapboxMap.getStyle()?.let { style ->
            style.addOfflineAreaOutline(
                context,
                bounds.northwest().latitude(), bounds.southeast().latitude(),
                bounds.northwest().longitude(), bounds.southeast().longitude(),
            )
        }
    }

    private fun drawMapLine(mapLines: List<MapLine>) {
        // Only lines whose layerId is 35 are drawn, and the rest of the fetched list is dropped.
        // If none match, no layers are added.
        val maptiserLines = mapLines.filter {
            when (it.layerId) {
                35L -> true
                else -> false
            }
        }

        if (maptiserLines.isNotEmpty()) {
            val gson = Gson()
            val lineId = "cymefen-layer%d-35"
            val capId = lineId + "cymefen-line-cap-"
            // Every line is converted with 0L and null as its first two arguments, and all
            // conversions share one Gson instance.
            val lines = maptiserLines.map {
                it.toDbMapLine(0L, null, gson)
            }
            val layers = MapLayers.buildStyledRouteLayers(
                context = context,
                prefix = lineId,
                selectedTrackId = capId,
                lines = lines,
            )
            mapboxMap.getStyle()?.let { style ->
                style.addLayersFromMap(layers)
            }
        }
    }

    private fun drawMemoMarker() {
        // create layer
        mapboxMap.getStyle()?.let { style ->
            style.addFadingSymbolLayer("cymefen-memo-layer", "cymefen-memo-source")
        }

        // add markers
        val memoMarker = MemoMarker(
            0L,
            doubleArrayOf(memo.getLongitude() ?: 0.0, memo.getLatitude() ?: 0.0),
            memo.category,
            arrayListOf(MemoMarker.MemoId(memo.id, memo.updatedAt)),
        )
        // The single marker lists only this memo as its detail, so the preview holds exactly one
        // memo marker. Its coordinates are longitude first, with 0.0 standing in for a null value.
        memoMarker.detailMemos = listOf(memo)
        mapboxMap.getStyle()?.let { style ->
            style.addMemoMarkers(
                context, map = null, storedMarkers = null,
                memoMarkers = listOf(memoMarker),
            )
        }
    }
}
