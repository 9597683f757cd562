/*
 * Lets the user trim a recorded activity's track by picking one of its points and deleting the
 * points before it, the point itself, or the points after it; the accumulated cuts are sent when
 * the user saves. Once the map style loads, onCreate adds the empty sources and layers, then
 * restores the track from saved state or fetches it. The track is held in put. The index
 * selectedMarkerPosition picks the point that the seek bar, map taps, the pin, the callout and the
 * two-colour line split all follow. Each delete records a PointCut in put, replaces put.points,
 * resets the selection and redraws.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MapScreenBinding2
import databinding.TwoLineViewAnnotationBinding
import jp.co.cymefen.util.dp
import cymefen.wrapper.ActivitySavedEvent
import app.extension.getSerializableCompat
import app.extension.showErrorToast
import app.extension.showFormattedToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.request.ActivityPointsPut
import jp.co.cymefen.domain.entity.request.PointCut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.customview.annotation.TwoLineViewAnnotation
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import map.addStyledLineLayer
import map.addSymbolLayer
import app.map.drawRoute
import app.map.jumpToPointsUniform
import app.map.jumpToCamera
import app.map.updateMapInteractions
import res.R

@AndroidEntryPoint
class ActivityEditPointActivity : Hilt_ActivityEditPointActivity()
    , SeekBar.OnSeekBarChangeListener
    , OnMapClickListener {
    // Lazily inflated; setContentView in onCreate is the first access, and every later access
    // reuses the same views.
    private val binding by lazy { MapScreenBinding2.inflate(layoutInflater) }

    @Inject lateinit var activityUseCase: ActivityUseCase

    // Index into put.points of the selected point. It is set by setPoints, the seek bar, map taps
    // and the three delete actions.
    private var selectedMarkerPosition = 0
    // Stays 0 only when the extra is missing, and onCreate throws in that case.
    private var activityId: Long = 0
    // Binding of the callout on screen. When it is null, drawIcon creates a new callout instead of
    // updating this one.
    private var viewAnnotation: TwoLineViewAnnotationBinding? = null
    // Passed unchanged to the callout helpers. It stays null when the intent had no time zone
    // extra.
    private var mapTimeZone: Float? = null
    // Working track plus the cuts made so far. It is null until it is restored or loaded, and it
    // is written to the saved state.
    private var put: ActivityPointsPut? = null

    // Each source ID feeds the layer with the matching name: start line, end line, and the icon
    // symbols.
    companion object {
        private const val SOURCE_START_LINE = "cymefen-source-start-line"
        private const val SOURCE_END_LINE = "cymefen-source-end-line"
        private const val SOURCE_ICON = "cymefen-source-icon"
        private const val LAYER_END_LINE = "cymefen-layer-end-line"
        private const val LAYER_START_LINE = "cymefen-layer-start-line"
        private const val LAYER_ICON = "cymefen-layer-icon"

        /**
         * The time zone is put only when it is non-null, so onCreate's hasExtra check can tell a
         * missing value apart from 0.0f.
         */
        fun createIntent(activity: Activity, activityId: Long, mapTimeZone: Float?): Intent {
            val intent = Intent(activity, ActivityEditPointActivity::class.java)
            intent.putExtra("activity_id", activityId)
            mapTimeZone?.let {
                intent.putExtra("images_time_zone", it)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        activityId = intent.getLongExtra("activity_id", 0L)
        if (activityId == 0L) {
            throw IllegalStateException("No Activity ID")
        }

        // getFloatExtra alone would turn a missing extra into 0.0f, which is indistinguishable
        // from a real zero offset.
        if (intent.hasExtra("images_time_zone")) {
            mapTimeZone = intent.getFloatExtra("images_time_zone", 0.0f)
        }

        binding.toolbar.setTitle(R.string.edit_point_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // submit does nothing until put exists. enableSaveButton turns this button on after the
        // first cut.
        binding.actionButton.setOnClickListener { submit() }

        // Compass
        binding.mapView.compass.enabled = false

        // Map Gestures
        binding.mapView.mapboxMap.updateMapInteractions(rotate = false, pitch = false)
        // Removed again in onDestroy so the map does not keep calling into a finished screen.
        binding.mapView.mapboxMap.addOnMapClickListener(this)

        // Initialize camera
        binding.mapView.mapboxMap.jumpToCamera(0.0, 0.0)

        // Load Map Style
        binding.mapView.mapboxMap.loadStyle("mapbox://styles/example-user/example-style-id") {
            // Must run before the points are drawn: the draw methods look sources up by ID, and a
            // missing source makes their casts return null, so nothing would appear.
            addStyle()
            requestActivityPointsIfNeeded(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.mapboxMap.removeOnMapClickListener(this)
    }

    // Registers three empty GeoJSON sources, one line layer for each route half, the three marker
    // images and the icon symbol layer. Data is filled in later by the draw methods.
    private fun addStyle() {
        binding.mapView.mapboxMap.getStyle()?.let { style ->
            style.addSource(GeoJsonSource.Builder(SOURCE_START_LINE).build())
            style.addSource(GeoJsonSource.Builder(SOURCE_END_LINE).build())

            style.addStyledLineLayer(this, LAYER_START_LINE, SOURCE_START_LINE, R.color.edit_point_start_line)
            style.addStyledLineLayer(this, LAYER_END_LINE, SOURCE_END_LINE, R.color.edit_point_end_line)

            // These image names must match the "image-id" strings that drawIcon writes into each
            // feature.
            style.addImage("cymefen-other-route-end-image", DrawableUtils.loadBitmap(this, R.drawable.ic_route_end))
            style.addImage("cymefen-other-route-start-image", DrawableUtils.loadBitmap(this, R.drawable.ic_route_start))
            style.addImage("current-pin", DrawableUtils.loadBitmap(this, R.drawable.ic_current_pin))

            style.addSource(GeoJsonSource.Builder(SOURCE_ICON).build())
            style.addSymbolLayer(LAYER_ICON, SOURCE_ICON)
        }
    }

    private fun requestActivityPointsIfNeeded(savedInstanceState: Bundle?) {
        // Uses the same key as onSaveInstanceState. Restoring skips the network request and keeps
        // cuts made before the screen was recreated.
        val saved = savedInstanceState?.getSerializableCompat<ActivityPointsPut>(ActivityPointsPut::class.java.simpleName)
        if (saved != null) {
            put = saved
            // put is already set here, so setPoints writes the same list back and recentres the
            // selection; the selected index itself is not restored.
            setPoints(saved.points)
            drawAndUpdateSeekbar(true)
            return
        }

        // On failure the handler hides progress and shows the error, and the screen stays open.
        lifecycleScope.launch(CoroutineExceptionHandler { _, ex ->
            hideProgress()
            showErrorToast(ex)
        }) {
            val points = activityUseCase.getActivityTracks(activityId)

            // An empty track leaves nothing to edit, so the screen closes.
            if (points.isEmpty()) {
                showFormattedToast(R.string.edit_point_no_track)
                finish()
                return@launch
            }

            val loadedPut = ActivityPointsPut(points)
            // put is still null at this point, so setPoints only sets the selection to the middle,
            // e.g. 9 points give index 4; put then receives loadedPut with its own list.
            setPoints(loadedPut.points)
            put = loadedPut

            drawAndUpdateSeekbar(true)
            hideProgress()
        }
    }

    // Replaces put.points only when both put and the list are non-null, then selects the middle
    // index using integer division: 5 points give 2, 4 points give 2. A null list selects 0.
    // Callers that need another index overwrite it afterwards.
    private fun setPoints(points: List<Point>?) {
        put?.let { put ->
            points?.let { points ->
                put.points = points
            }
        }

        selectedMarkerPosition = if (points == null) {
            0
        } else {
            points.size / 2
        }
    }

    // Empties all three sources and removes the callouts. It runs when no points remain.
    private fun clearSource() {
        binding.mapView.mapboxMap.getStyle()?.let { style ->
            (style.getSource(SOURCE_START_LINE) as? GeoJsonSource)?.let {
                it.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()))
            }

            (style.getSource(SOURCE_END_LINE) as? GeoJsonSource)?.let {
                it.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()))
            }

            (style.getSource(SOURCE_ICON) as GeoJsonSource?)?.let {
                it.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()))
            }
        }

        clearViewAnnotation()
    }

    // With no points, hides the seek bar and clears the map. Otherwise sets the seek bar range to
    // 0..last index at the current selection, then draws.
    private fun drawAndUpdateSeekbar(moveCamera: Boolean) {
        val points = put?.points

        if (points.isNullOrEmpty()) {
            binding.seekBar.setVisibility(View.GONE)
            clearSource()
            return
        }

        // setMax前にリスナを除去
        binding.seekBar.setOnSeekBarChangeListener(null)
        // setMax and setProgress can fire onProgressChanged with a clamped value, e.g. max 3 while
        // progress is 8. With the listener detached, such a clamp cannot overwrite
        // selectedMarkerPosition or trigger a redraw.
        binding.seekBar.setMax(points.size - 1)
        binding.seekBar.setProgress(selectedMarkerPosition)
        binding.seekBar.setVisibility(View.VISIBLE)
        binding.seekBar.setOnSeekBarChangeListener(this)

        draw(moveCamera)
    }

    // Icons and the callout first, then the route split at the same index.
    private fun draw(moveCamera: Boolean) {
        drawIcon()
        drawLine(moveCamera)
    }

    private fun clearViewAnnotation() {
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        viewAnnotation = null
    }

    // Returns null for an empty list or an index at or past the end. Mapbox points take longitude
    // before latitude.
    private fun getPoint(points: List<Point>?, position: Int): com.mapbox.geojson.Point? {
        if (points.isNullOrEmpty() || points.size <= position) {
            return null
        }
        return com.mapbox.geojson.Point.fromLngLat(points[position].longitude, points[position].latitude)
    }

    private fun drawIcon() {
        val points = put?.points ?: return

        binding.mapView.mapboxMap.getStyle()?.let { style ->
            val features = ArrayList<Feature>()

            // Start, end and pin are separate features. On a one-point track all three sit on the
            // same coordinate.
            getPoint(points, 0)?.let {
                val properties = JsonObject()
                properties.addProperty("image-id", "cymefen-other-route-start-image")
                properties.addProperty("sort", 2)
                features.add(Feature.fromGeometry(it, properties))
            }

            getPoint(points, points.lastIndex)?.let {
                val properties = JsonObject()
                properties.addProperty("image-id", "cymefen-other-route-end-image")
                properties.addProperty("sort", 1)
                features.add(Feature.fromGeometry(it, properties))
            }

            getPoint(points, selectedMarkerPosition)?.let {
                val properties = JsonObject()
                properties.addProperty("image-id", "current-pin")
                properties.addProperty("sort", 3)
                features.add(Feature.fromGeometry(it, properties))
            }

            (style.getSource(SOURCE_ICON) as GeoJsonSource?)?.let {
                it.featureCollection(FeatureCollection.fromFeatures(features))
            }

            // An existing callout is moved and relabelled in place. Otherwise any leftover
            // annotations are removed and a new callout is added whose click opens the delete
            // menu.
            if (viewAnnotation != null) {
                TwoLineViewAnnotation.updateEditPointViewAnnotation(
                    viewAnnotation!!,
                    binding.mapView,
                    points[selectedMarkerPosition],
                    mapTimeZone
                )
            } else {
                clearViewAnnotation()
                viewAnnotation = TwoLineViewAnnotation.addEditPointViewAnnotation(
                    binding.mapView,
                    points[selectedMarkerPosition],
                    mapTimeZone
                ) {
                    showBottomSheet()
                }
            }
        }
    }

    // Splits the route at the selection and draws one half into each line source. The selected
    // point goes into both halves so the two lines meet: with 5 points and selection 2, start
    // holds 0..2 and end holds 2..4.
    private fun drawLine(moveCamera: Boolean) {
        val points = put?.points ?: return

        binding.mapView.mapboxMap.getStyle()?.let { style ->
            val latLngs = ArrayList<com.mapbox.geojson.Point>()
            val startLatlngs = ArrayList<com.mapbox.geojson.Point>()
            val endLatlngs = ArrayList<com.mapbox.geojson.Point>()

            for (i in points.indices) {
                val latLng = com.mapbox.geojson.Point.fromLngLat(points[i].longitude, points[i].latitude)
                latLngs.add(latLng)
                if (i <= selectedMarkerPosition) {
                    startLatlngs.add(latLng)
                }
                if (i >= selectedMarkerPosition) {
                    endLatlngs.add(latLng)
                }
            }

            (style.getSource(SOURCE_START_LINE) as? GeoJsonSource)?.let {
                it.drawRoute(startLatlngs)
            }

            (style.getSource(SOURCE_END_LINE) as? GeoJsonSource)?.let {
                it.drawRoute(endLatlngs)
            }

            if (moveCamera) {
                val paddings = 56.dp.toDouble()
                // The full point list is used to fit the camera, with 56.dp of padding.
                binding.mapView.mapboxMap.jumpToPointsUniform(latLngs, paddings)
            }
        }
    }

    // Actions

    private fun showBottomSheet() {
        // Offers three choices, each bound to one delete action, which runs the edit on this
        // screen.
        val dialogFragment = SelectableBottomSheetDialogFragment()
        dialogFragment.addItem(
            getString(R.string.delete_prev_line),
            getString(R.string.delete_prev_line_description)
        ) { deletePrevLine() }
        dialogFragment.addItem(
            getString(R.string.delete_this_point)
        ) { deleteThisLine() }
        dialogFragment.addItem(
            getString(R.string.delete_next_line),
            getString(R.string.delete_next_line_description)
        ) { deleteNextLine() }
        dialogFragment.show(supportFragmentManager, null)
    }

    // Keeps only indices after the selection, so the selected point is removed too: 6 points with
    // selection 2 keep 3, 4 and 5, and the selection moves to 0.
    private fun deletePrevLine() {
        val put = put ?: return

        val points = put.points ?: return

        val remainedLatLngs = ArrayList<Point>()
        for (i in points.indices) {
            if (i > selectedMarkerPosition) {
                remainedLatLngs.add(points[i])
            }
        }

        // Must run before setPoints, because addPointCuts reads its indices from the list as it
        // was before the deletion.
        addPointCuts(0, selectedMarkerPosition)

        setPoints(remainedLatLngs)
        selectedMarkerPosition = 0

        drawAndUpdateSeekbar(false)
        enableSaveButton()
    }

    // Removes just the selected point and records a cut whose start and end are that same point.
    private fun deleteThisLine() {
        val put = put ?: return

        val points = put.points ?: return

        val remainedLatLngs = ArrayList<Point>()
        for (i in points.indices) {
            if (i != selectedMarkerPosition) {
                remainedLatLngs.add(points[i])
            }
        }

        addPointCuts(selectedMarkerPosition, selectedMarkerPosition)

        // setPointsで選択位置が中央に戻るため、元の位置を保持しておく
        val position = selectedMarkerPosition
        // The saved position is restored, then clamped when the last point was removed: 5 points
        // with selection 4 leave 4 points, and 4 > 3 gives 3.
        setPoints(remainedLatLngs)
        selectedMarkerPosition = position
        if (position > remainedLatLngs.size - 1) {
            selectedMarkerPosition = remainedLatLngs.size - 1
        }

        drawAndUpdateSeekbar(false)
        enableSaveButton()
    }

    // Keeps only indices before the selection, removing the selected point as well: 6 points with
    // selection 3 keep 0..2, and the selection becomes 2.
    private fun deleteNextLine() {
        val put = put ?: return

        val points = put.points ?: return

        val remainedLatLngs = ArrayList<Point>()
        for (i in points.indices) {
            if (i < selectedMarkerPosition) {
                remainedLatLngs.add(points[i])
            }
        }

        addPointCuts(selectedMarkerPosition, points.size - 1)

        setPoints(remainedLatLngs)
        selectedMarkerPosition = remainedLatLngs.size - 1

        drawAndUpdateSeekbar(false)
        enableSaveButton()
    }

    // Stores the Point objects at start and last, not the indices, so a recorded cut still names
    // the same points after later deletions shift the list. The new cut is appended by assigning a
    // new list.
    private fun addPointCuts(start: Int, last: Int) {
        val put = put ?: return

        val points = put.points ?: return

        if (points.isEmpty()) {
            return
        }

        try {
            put.pointCuts = put.pointCuts + PointCut(points[start], points[last])
        } catch (e: Exception) {
        }
    }

    private fun enableSaveButton() {
        binding.actionButton.isEnabled = true
    }

    // Only put.pointCuts are sent, not the trimmed list. On success the returned activity is
    // posted as ActivitySavedEvent, RESULT_OK is set, and the screen closes.
    private fun submit() {
        val put = put ?: return

        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, ex ->
            hideProgress()
            showErrorToast(ex)
        }) {
            val activity = activityUseCase.postActivityPointCuts(activityId, put.pointCuts)

            hideProgress()
            showFormattedToast(R.string.edit_point_saved, Toast.LENGTH_SHORT)
            EventBus.getInstance().post(ActivitySavedEvent(activity))
            setResult(RESULT_OK)
            finish()
        }
    }

    // OnSeekBarChangeListener

    override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
        // Also fires when onMapClick calls setProgress. While dragging, only the icons and callout
        // follow the thumb; the line split is redrawn when the touch ends.
        selectedMarkerPosition = progress
        drawIcon()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        drawLine(false)
    }

    // OnMapClickListener

    override fun onMapClick(point: com.mapbox.geojson.Point): Boolean {
        // A tap near the track selects the closest point via the seek bar and redraws both layers,
        // and returning true consumes the tap. A tap away from the track only closes the callout.
        val position = getMinDistancePosition(point)
        return if (position != -1) {
            binding.seekBar.setProgress(position)
            draw(false)
            true
        } else {
            clearViewAnnotation()
            false
        }
    }

    // A linear scan with a starting limit of 100 in the units distanceMeters returns, so points
    // farther away never match and -1 is returned. Because the test is <=, ties go to the later
    // index: distances 40, 30, 30 give index 2.
    private fun getMinDistancePosition(point: com.mapbox.geojson.Point): Int {
        val points = put?.points ?: return -1
        if (points.isEmpty()) {
            return -1
        }

        var closestIndex = -1
        var minDistance = 100f
        for (i in points.indices) {
            val p = points.get(i)
            val distance = CoordinateDistanceUtils.distanceMeters(p.latitude, p.longitude, point.latitude(), point.longitude())
            if (distance <= minDistance) {
                minDistance = distance
                closestIndex = i
            }
        }
        return closestIndex
    }

    // Save

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the points and cuts under the key read in requestActivityPointsIfNeeded;
        // selectedMarkerPosition is not saved.
        outState.putSerializable(ActivityPointsPut::class.java.simpleName, put)
    }
}
