/*
 * Shows one memo on a map. bind() stores the use case, memo, callback and disposable container,
 * turns off the compass and rotate and pitch gestures, then loads the style and centres the camera
 * on the memo at zoom 15. After a 100 ms delay on the main thread, it draws an area layer for the
 * visible bounds and fetches map lines for the same bounds on an IO thread. On success it draws
 * the layer-35 lines, then the memo marker, then reports readiness; on error it logs and reports
 * the failure. bind() must run first, since the lateinit fields are read only by these later
 * steps.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.google.gson.Gson
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.toCameraOptions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.extension.addMapLineLayers
import jp.co.cymefen.presentation.extension.applyMapSettings
import jp.co.cymefen.presentation.extension.drawAreaLayer
import jp.co.cymefen.presentation.extension.drawMemoMarkers
import jp.co.cymefen.presentation.extension.moveCameraTo
import jp.co.cymefen.presentation.extension.removeLayerAndSource
import jp.co.cymefen.util.MapLineUtil
import timber.log.Timber

class MemoMapView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attributeSet, defStyleAttr) {
    private lateinit var mapUseCase: MapUseCase
    /**
     * Belongs to the caller. The fetch subscription is added here, so disposing the caller's
     * container also cancels a fetch that is still pending. It stays null until bind() runs.
     */
    private var disposables: CompositeDisposable? = null
    private lateinit var callback: Callback

    private lateinit var memo: Memo

    interface Callback {
        fun onMapReadied()
        fun onMapReadyFailed(throwable: Throwable)
    }

    fun bind(mapUseCase: MapUseCase, memo: Memo, callback: Callback, disposables: CompositeDisposable) {
        this.mapUseCase = mapUseCase
        this.memo = memo
        this.callback = callback
        this.disposables = disposables

        compass.enabled = false
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false

        mapboxMap.loadStyleUri("https://files.mapsvc.example/cyberjapandata.json") { style ->
            mapboxMap.applyMapSettings()

            mapboxMap.moveCameraTo(memo.latitude, memo.longitude, 15.0)

            // Both the area layer and the fetch read the camera bounds 100 ms after the style
            // callback, so they see whatever camera state holds at that moment.
            Handler(Looper.getMainLooper()).postDelayed({
                drawArea()
                loadResourcesAsync()
            }, 100)
        }
    }

    private fun drawArea() {
        // Turns the current camera into visible lat/lng bounds. The area layer gets northwest
        // latitude, southeast latitude, northwest longitude and southeast longitude, in that
        // order.
        val visibleRegion = mapboxMap.coordinateBoundsForCamera(mapboxMap.cameraState.toCameraOptions())
        mapboxMap.style?.let {
            it.drawAreaLayer(context, visibleRegion.northwest().latitude(), visibleRegion.southeast().latitude(), visibleRegion.northwest().longitude(), visibleRegion.southeast().longitude())
        }
    }

    private fun loadResourcesAsync() {
        val visibleRegion = mapboxMap.coordinateBoundsForCamera(mapboxMap.cameraState.toCameraOptions())
        // The bbox order is west, north, east, south. For example, bounds from (35.7, 139.6) at
        // the northwest to (35.6, 139.8) at the southeast give [139.6, 35.7, 139.8, 35.6].
        val bbox = doubleArrayOf(visibleRegion.northwest().longitude(), visibleRegion.northwest().latitude(), visibleRegion.southeast().longitude(), visibleRegion.southeast().latitude())

        // The fetch runs on the IO scheduler, and results are delivered on the main thread, where
        // the style is changed.
        disposables?.add(mapUseCase.getMapLines(bbox)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mapLines ->
                drawMapLine(mapLines)
                // The marker is drawn after the lines, and the callback fires only once both have
                // been drawn.
                drawMemoMarker()
                callback.onMapReadied()
            }, { throwable ->
                Timber.e(throwable)
                callback.onMapReadyFailed(throwable)
            }))
    }

    private fun drawMemoMarker() {
        // Returns without drawing if no style is loaded. The previous memo layer and source are
        // removed first, so a repeated call starts from a style without them.
        val style = mapboxMap.style ?: return
        style.removeLayerAndSource("cymefen-memo-layer", "cymefen-memo-source")

        // Builds a marker for this single memo: id 0, coordinates in [longitude, latitude] order
        // with a null coordinate becoming 0.0, and one MemoId that pairs the memo id with its
        // update time.
        val marker = MemoMarker(
            0L,
            doubleArrayOf(memo.longitude ?: 0.0, memo.latitude ?: 0.0),
            memo.category,
            arrayListOf(MemoMarker.MemoId(memo.id, memo.updatedAt))
        )
        marker.detailMemos = listOf(memo)

        style.drawMemoMarkers(context, null, null, listOf(marker))
    }

    private fun drawMapLine(mapLines: List<MapLine>) {
        // Only map lines of layer 35 are drawn
        val targetMapLines = mapLines.filter { it.layerId == 35L }

        // When no line belongs to layer 35, the style is left untouched.
        if (targetMapLines.isEmpty()) return

        val gson = Gson()
        val sourceName = "cymefen-layer%d-35"
        // Each line is converted with 0L and null as its first two arguments, and all conversions
        // share one Gson instance.
        val markerLayer = MapLineUtil.createLayers(
            context,
            sourceName = sourceName,
            capSourcePrefix = sourceName + "cymefen-line-cap-",
            mapLineList = targetMapLines.map { it.toDbMapLine(0L, null, gson) },
        )

        mapboxMap.style?.let {
            it.addMapLineLayers(markerLayer)
        }
    }
}
