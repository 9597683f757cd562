/*
 * Lets the user trim an activity's recorded track on a map. Points are fetched by the activity id
 * from the intent, or restored from saved state, and drawn as two lines split at a selected index,
 * with start, end and selected-point icons; the seek bar or a map tap picks that index. Tapping
 * the annotation at the selected point offers deleting the earlier points, that point, or the
 * later points; each deletion shrinks the local list and appends a PointCut. Saving sends only the
 * collected cuts, then posts ActivityChangedEvent and finishes with RESULT_OK.
 */
package jp.co.cymefen.presentation.activity

import N5.ImageRes
import N5.LayoutRes
import N5.LineColor
import N5.StringRes

import R5.ActivityEditPointBinding
import R5.EditPointViewAnnotation

import W5.BitmapHelper
import W5.GeoUtils

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import androidx.databinding.DataBindingUtil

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

import d6.DimenUtils
import d6.addLineLayer
import d6.addSymbolLayer
import d6.fitBounds
import d6.getSerializableCompat
import d6.initCamera
import d6.setFeatures
import d6.showError
import d6.showMessage
import d6.showToast

import dagger.hilt.android.AndroidEntryPoint

import K5.Schedulers

import h6.EventBus

import i6.ActivityChangedEvent

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.request.ActivityPointsPut
import jp.co.cymefen.domain.entity.request.PointCut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.presentation.fragment.dialog.SelectableBottomSheetDialogFragment
import jp.co.cymefen.presentation.view.annotation.TwoLineViewAnnotation

import o5.AndroidSchedulers

/**
 * The activity is its own seek bar and map-click listener; the click listener is added in onCreate
 * and removed in onDestroy, and the seek bar listener is attached in drawAndUpdateSeekbar.
 */
@AndroidEntryPoint
class ActivityEditPointActivity : Hilt_ActivityEditPointActivity(), SeekBar.OnSeekBarChangeListener, OnMapClickListener {
    /**
     * Required id from the intent; onCreate throws when it is missing or 0.
     */
    private var activityId: Long = 0
    /**
     * Stays null when the intent carries no time zone extra, so "not given" is kept apart from a
     * zone of 0.
     */
    private var mapTimeZone: Float? = null
    private lateinit var binding: ActivityEditPointBinding
    /**
     * Holds the current point list and the cuts made so far; stays null until points are restored
     * or fetched, and most handlers return early while it is null.
     */
    private var put: ActivityPointsPut? = null
    private var viewAnnotation: EditPointViewAnnotation? = null
    /**
     * Index into put.points shared by the seek bar, both draw steps and the three delete actions.
     */
    private var selectedMarkerPosition: Int = 0
    @Inject
    lateinit var activityUseCase: ActivityUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityEditPointBinding>(this, LayoutRes.activityEditPoint)
        // The default is 0, so a missing extra and an explicit 0 are both rejected by the check
        // below.
        activityId = intent.getLongExtra("activity_id", 0)
        if (activityId == 0L) throw IllegalStateException("No Activity ID")
        if (intent.hasExtra("images_time_zone")) {
            mapTimeZone = intent.getFloatExtra("images_time_zone", 0f)
        }
        binding.toolbar.setTitle(StringRes.editPointTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.saveButton.setOnClickListener { submit() }

        binding.mapView.compass.enabled = false
        binding.mapView.gestures.rotateEnabled = false
        binding.mapView.gestures.pitchEnabled = false
        binding.mapView.getMapboxMap().addOnMapClickListener(this)

        binding.mapView.getMapboxMap().initCamera(0.0, 0.0)
        // The sources and layers are added only once the style has loaded, and points are
        // requested after that. The draw steps look up those sources by id, and a source that is
        // missing is silently skipped.
        binding.mapView.getMapboxMap().loadStyleUri("mapbox://styles/example/example-style") {
            addStyle()
            requestActivityPointsIfNeeded(savedInstanceState)
        }

    }

    /**
     * Picks the nearest point within the distance limit. Setting the seek bar progress fires
     * onProgressChanged, which moves the selection, and draw(false) then redraws icons and lines
     * without moving the camera. Returning true consumes the tap; a tap with no point in range
     * removes the annotation and is not consumed.
     */
    override fun onMapClick(point: com.mapbox.geojson.Point): Boolean {
        val position = getMinDistancePosition(point)
        if (position == -1) {
            clearViewAnnotation()
            return false
        }
        binding.seekBar.progress = getMinDistancePosition(point)
        draw(false)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.getMapboxMap().removeOnMapClickListener(this)
    }

    /**
     * Only the cuts are sent, not the trimmed point list. Nothing happens until points are loaded.
     * The event is posted only when the result is non-null.
     */
    private fun submit() {
        val put = put ?: return
        showProgress()
        disposables.add(activityUseCase.updatePointCuts(activityId, put.pointCuts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    hideProgress()
                    showMessage(StringRes.savedMessage, 0)
                    if (it != null) EventBus.getInstance().post(ActivityChangedEvent(it))
                    setResult(RESULT_OK)
                    finish()
                },
                {
                    hideProgress()
                    showError(it)
                }
            )
        )
    }

    // Index of the point nearest to the tapped location, within 100 m; -1 if none
    private fun getMinDistancePosition(point: com.mapbox.geojson.Point): Int {
        // Starts as the 100 limit and shrinks to each accepted distance, so each later point must
        // be at least as close. For example, distances 80, 120, 50 give index 0, then a skip, then
        // index 2. On a tie the later index wins.
        var minMeter = 100f
        val points = put?.points ?: return -1
        if (points.isEmpty()) return -1
        var result = -1
        points.forEachIndexed { index, p ->
            val distance = GeoUtils.distance(p.latitude, p.longitude, point.latitude(), point.longitude())
            if (distance > minMeter) return@forEachIndexed
            result = index
            minMeter = distance
        }
        return result

    }

    /**
     * Restoring takes priority over fetching. In both paths setPoints resets the selection to the
     * middle point, so a restored selection is not kept.
     */
    private fun requestActivityPointsIfNeeded(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            put = savedInstanceState.getSerializableCompat(ActivityPointsPut::class.java.simpleName) as ActivityPointsPut?
            if (put != null) {
                setPoints(put!!.points)
                drawAndUpdateSeekbar(true)
                return
            }
        }
        disposables.add(activityUseCase.fetchPoints(activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it != null && it.isNotEmpty()) {
                        // setPoints runs before put is assigned, so here it only sets the middle
                        // selection; the list itself reaches put on the next line.
                        val pointsPut = ActivityPointsPut(it)
                        setPoints(pointsPut.points)
                        put = pointsPut
                        drawAndUpdateSeekbar(true)
                        hideProgress()
                    } else {
                        // An empty or null result closes the screen, since there is nothing to
                        // edit.
                        showToast(StringRes.noPointsError)
                        finish()
                    }
                },
                {
                    hideProgress()
                    showError(it)
                }
            )
        )
    }

    /**
     * An empty list hides the seek bar and clears every source and the annotation.
     */
    private fun drawAndUpdateSeekbar(cameraMoveEnabled: Boolean) {
        if (put?.points.isNullOrEmpty()) {
            binding.seekBar.visibility = View.GONE
            clearSource()
            return
        }
        // The listener is detached while max and progress change, so these programmatic updates do
        // not run onProgressChanged with intermediate values. max is size - 1, so each progress
        // value is a valid index.
        binding.seekBar.setOnSeekBarChangeListener(null)
        binding.seekBar.max = put!!.points.size - 1
        binding.seekBar.progress = selectedMarkerPosition
        binding.seekBar.visibility = View.VISIBLE
        binding.seekBar.setOnSeekBarChangeListener(this)
        draw(cameraMoveEnabled)
    }

    private fun draw(cameraMoveEnabled: Boolean) {
        drawIcon()
        drawLine(cameraMoveEnabled)
    }

    private fun drawLine(cameraMoveEnabled: Boolean) {
        val points = put?.points ?: return
        val style = binding.mapView.getMapboxMap().getStyle() ?: return
        val cameraPoints = arrayListOf<com.mapbox.geojson.Point>()
        val startLinePoints = arrayListOf<com.mapbox.geojson.Point>()
        val endLinePoints = arrayListOf<com.mapbox.geojson.Point>()
        // The selected point goes into both lists so the two lines meet there. With 5 points and
        // selection 2, the start line is 0,1,2 and the end line is 2,3,4.
        for (i in 0 until points.size) {
            val p = com.mapbox.geojson.Point.fromLngLat(points[i].longitude, points[i].latitude)
            cameraPoints.add(p)
            if (i <= selectedMarkerPosition) startLinePoints.add(p)
            if (i >= selectedMarkerPosition) endLinePoints.add(p)
        }

        val startLineSource = style.getSource(SOURCE_START_LINE) as? GeoJsonSource
        startLineSource?.setFeatures(startLinePoints)
        val endLineSource = style.getSource(SOURCE_END_LINE) as? GeoJsonSource
        endLineSource?.setFeatures(endLinePoints)
        if (cameraMoveEnabled) {
            // The camera frames all points with 56 dp padding. Only the load and restore paths
            // pass true, so edits and taps leave the view where it is.
            val padding = DimenUtils.dpToPx(56)
            binding.mapView.getMapboxMap().fitBounds(cameraPoints, padding)
        }
    }


    private fun drawIcon() {
        val points = put?.points ?: return
        val style = binding.mapView.getMapboxMap().getStyle() ?: return
        val features = arrayListOf<Feature>()
        // Each feature carries an "image-id" matching an image registered in addStyle, plus a
        // "sort" value. With a single point, all three icons sit at the same spot.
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
        val iconSource = style.getSource(SOURCE_ICON) as GeoJsonSource?
        iconSource?.featureCollection(FeatureCollection.fromFeatures(features))
        // An existing annotation is moved and relabelled in place. Otherwise all view annotations
        // are removed and a new one is added, whose click opens the delete menu.
        if (viewAnnotation != null) {
            TwoLineViewAnnotation.updateEditPointViewAnnotation(viewAnnotation!!, binding.mapView, points[selectedMarkerPosition], mapTimeZone)
            return
        }
        clearViewAnnotation()
        viewAnnotation = TwoLineViewAnnotation.addEditPointViewAnnotation(binding.mapView, points[selectedMarkerPosition], mapTimeZone) { showBottomSheet() }
    }

    /**
     * Returns null for an empty list or an index past the end, so drawIcon skips that icon. The
     * coordinates are passed longitude first, as GeoJSON expects.
     */
    private fun getPoint(points: List<Point>, position: Int): com.mapbox.geojson.Point? {
        if (points.isEmpty() || position >= points.size) return null
        return com.mapbox.geojson.Point.fromLngLat(points[position].longitude, points[position].latitude)
    }

    /**
     * Empties the sources instead of removing them, so the layers added in addStyle stay usable
     * for later draws.
     */
    private fun clearSource() {
        val style = binding.mapView.getMapboxMap().getStyle() ?: return
        val startLineSource = style.getSource(SOURCE_START_LINE) as? GeoJsonSource
        startLineSource?.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
        val endLineSource = style.getSource(SOURCE_END_LINE) as? GeoJsonSource
        endLineSource?.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
        val iconSource = style.getSource(SOURCE_ICON) as GeoJsonSource?
        iconSource?.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
        clearViewAnnotation()
    }

    /**
     * Registers the three icon images under the ids that drawIcon writes into its features. It
     * runs once per style load, before any draw.
     */
    private fun addStyle() {
        val style = binding.mapView.getMapboxMap().getStyle() ?: return
        val bitmapHelper = BitmapHelper
        // start line source, layer
        val startLineSource = GeoJsonSource.Builder(SOURCE_START_LINE).build()
        style.addSource(startLineSource)
        style.addLineLayer(this, LAYER_START_LINE, SOURCE_START_LINE, LineColor.start)

        // end line source, layer
        val endLineSource = GeoJsonSource.Builder(SOURCE_END_LINE).build()
        style.addSource(endLineSource)
        style.addLineLayer(this, LAYER_END_LINE, SOURCE_END_LINE, LineColor.end)

        // icon
        style.addImage("cymefen-other-route-end-image", bitmapHelper.load(this, ImageRes.otherRouteEnd))
        style.addImage("cymefen-other-route-start-image", bitmapHelper.load(this, ImageRes.otherRouteStart))
        style.addImage("current-pin", bitmapHelper.load(this, ImageRes.currentPin))
        val iconSource = GeoJsonSource.Builder(SOURCE_ICON).build()
        style.addSource(iconSource)
        style.addSymbolLayer(LAYER_ICON, SOURCE_ICON)
    }

    /**
     * During a drag only the icons and annotation follow the thumb; the lines are redrawn once, in
     * onStopTrackingTouch.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        selectedMarkerPosition = progress
        drawIcon()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        drawLine(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that requestActivityPointsIfNeeded reads. Unsaved cuts survive
        // recreation along with the trimmed points.
        outState.putSerializable(ActivityPointsPut::class.java.simpleName, put)
    }

    private fun showBottomSheet() {
        val dialog = SelectableBottomSheetDialogFragment()
        dialog.addItem(
            getString(StringRes.deletePrevLineTitle),
            getString(StringRes.deletePrevLineDescription)
        ) { deletePrevLine() }
        dialog.addItem(
            getString(StringRes.deleteThisLineTitle)
        ) { deleteThisLine() }
        dialog.addItem(
            getString(StringRes.deleteNextLineTitle),
            getString(StringRes.deleteNextLineDescription)
        ) { deleteNextLine() }
        dialog.show(supportFragmentManager, null)
    }

    private fun clearViewAnnotation() {
        val annotationManager = binding.mapView.viewAnnotationManager
        annotationManager.removeAllViewAnnotations()
        viewAnnotation = null
    }

    /**
     * Writes into put only when put already exists. It also resets the selection to the middle
     * index, for example 5 points give 2 and 4 points give 2; a null list gives 0.
     */
    private fun setPoints(points: List<Point>?) {
        if (points != null) put?.points = points
        selectedMarkerPosition = if (points == null) 0 else (points.size / 2)
    }

    /**
     * Removes indices 0 to the selection inclusive and records a cut from the first point to the
     * selected one. The cut is added before setPoints replaces the list, because addPointCuts
     * indexes the old list. For example, 5 points with selection 2 leave the old points 3 and 4,
     * selected at 0.
     */
    private fun deletePrevLine() {
        val put = put ?: return
        val points = put.points ?: return
        val newPoints = points
            .filterIndexed { index, _ -> index > selectedMarkerPosition }
            .toMutableList()

        addPointCuts(0, selectedMarkerPosition)
        setPoints(newPoints)
        selectedMarkerPosition = 0
        drawAndUpdateSeekbar(false)
        enableSaveButton()
    }

    private fun deleteThisLine() {
        val put = put ?: return
        val points = put.points ?: return
        val newPoints = points
            .filterIndexed { index, _ -> index != selectedMarkerPosition }
            .toMutableList()

        // The cut starts and ends at the same point, so it marks that one point only.
        addPointCuts(selectedMarkerPosition, selectedMarkerPosition)
        val position = selectedMarkerPosition
        setPoints(newPoints)
        selectedMarkerPosition = position
        // Keeps the same index but clamps it to the new last index. For example, removing the
        // selected last of 5 points moves the selection to 3. Removing the only point gives -1 and
        // an empty list, which drawAndUpdateSeekbar handles by hiding the seek bar.
        if (selectedMarkerPosition > newPoints.size - 1) selectedMarkerPosition = newPoints.size - 1
        drawAndUpdateSeekbar(false)
        enableSaveButton()
    }

    private fun deleteNextLine() {
        val put = put ?: return
        val points = put.points ?: return
        val newPoints = points
            .filterIndexed { index, _ -> index < selectedMarkerPosition }
            .toMutableList()

        // Uses the old size for the cut's end before the list shrinks. Keeping indices below the
        // selection with 5 points and selection 2 leaves points 0 and 1, and selects 1.
        addPointCuts(selectedMarkerPosition, points.size - 1)
        setPoints(newPoints)
        selectedMarkerPosition = newPoints.size - 1
        drawAndUpdateSeekbar(false)
        enableSaveButton()
    }

    /**
     * A cut stores the Point values themselves, not indices, so earlier cuts still name the right
     * points after later deletions renumber the list. An index outside the list throws inside the
     * try, and no cut is recorded.
     */
    private fun addPointCuts(startIndex: Int, endIndex: Int) {
        val put = put ?: return
        if (put.points.isEmpty()) return
        try {
            put.pointCuts.add(PointCut(put.points[startIndex], put.points[endIndex]))
        } catch (ignored: Exception) {
        }
    }

    private fun enableSaveButton() {
        // Within this code, the button is enabled only after one of the three delete actions.
        binding.saveButton.isEnabled = true
    }


    companion object {
        /**
         * The time zone extra is written only when non-null, which matches the hasExtra check in
         * onCreate.
         */
        fun createIntent(activity: android.app.Activity, activityId: Long, mapTimeZone: Float?): Intent {
            return Intent(activity, ActivityEditPointActivity::class.java).apply {
                putExtra("activity_id", activityId)
                if (mapTimeZone != null) {
                    putExtra("images_time_zone", mapTimeZone)
                }
            }
        }

        /**
         * These ids tie the sources and layers created in addStyle to the lookups in drawLine,
         * drawIcon and clearSource.
         */
        private const val SOURCE_START_LINE = "cymefen-source-start-line"
        private const val SOURCE_END_LINE = "cymefen-source-end-line"
        private const val SOURCE_ICON = "cymefen-source-icon"
        private const val LAYER_START_LINE = "cymefen-layer-start-line"
        private const val LAYER_END_LINE = "cymefen-layer-end-line"
        private const val LAYER_ICON = "cymefen-layer-icon"
    }
}
