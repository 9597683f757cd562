/*
 * Shows a Mapbox map screen that runs a search for the visible region each time the camera
 * settles. Zoomed out, it draws area aggregations; zoomed in past level 8, it draws individual map
 * entries. A subclass or host must call setAggregationRootView before onCreateView, and a subclass
 * must call loadAggregationsOrMaps once before camera-idle reloads begin. Lifecycle callbacks are
 * forwarded to the map view, and most methods return early until onMapReady has stored the
 * MapboxMap. Failed requests caused by lost connectivity fall back to the last downloaded maps,
 * and a flag keeps the offline and online toasts to one per change.
 */
package jp.co.cymefen.presentation.fragment

import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import dagger.hilt.android.AndroidEntryPoint
import ed.AppTracker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.LocalUserDataRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.presentation.activity.LivingPlaceInputActivity
import jp.co.cymefen.presentation.view.AggregationMapboxView
import uc.MapUseCase
import uc.ToolTipUseCase
import uc.UserUseCase
import vc.LatLngValidator
import vc.LocationPermissionHelper
import vc.MapUiHelper
import vc.NetworkUtils

@AndroidEntryPoint
open class AggregationMapboxFragment : Hilt_AggregationMapboxFragment(), AggregationMapboxView.Callback {

    @Inject
    lateinit var localUserDataRepo: LocalUserDataRepository

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipUseCase

    /**
     * Set in onMapReady; the resume-time camera move is skipped until it is true, so that move
     * never runs against a map that does not exist yet.
     */
    private var isMapViewSetupFinished: Boolean = false

    /**
     * True between the first offline toast and the next successful response, which clears it and
     * shows the online toast instead.
     */
    private var isAlreadyToastOfflineMessage: Boolean = false

    /**
     * The last search sent, which is null until loadAggregations or loadMaps runs, so onCameraIdle
     * does nothing before a subclass starts the first search.
     */
    private var parameter: MapSearchParameter? = null

    private lateinit var rootView: View

    private lateinit var mapView: AggregationMapboxView

    /**
     * Only handed to the map view in onCreateView, so it must be set before the view is created to
     * have any effect.
     */
    private var forcedLatLng: LatLng? = null

    private var mapboxMap: MapboxMap? = null

    /**
     * Holds only the latest in-flight request; each new request disposes it first.
     */
    private var mapAggregationDisposable: CompositeDisposable? = null

    /**
     * The list last drawn as individual entries; consumeMapLayerClick resolves tapped feature ids
     * against it.
     */
    private var maps: ArrayList<Map>? = null

    /**
     * Fallback list drawn instead of server results when a request fails for lack of network.
     */
    private var downloadedMaps: List<Map>? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (LocationPermissionHelper.isAllGranted(results)) {
                moveCameraToCurrentLocation()
            } else {
                onPermissionDenied()
            }
        }

    /**
     * Must run before onCreateView, which reads the lateinit rootView and would otherwise throw.
     */
    protected fun setAggregationRootView(rootView: View) {
        this.rootView = rootView
    }

    /**
     * Re-sends the previous search; loadAggregationsOrMaps overwrites that same parameter object
     * with the new camera centre and bounds.
     */
    override fun onCameraIdle() {
        parameter?.let { p -> loadAggregationsOrMaps(p, downloadedMaps) }
    }

    /**
     * The callback and saved or forced positions are given to the map view before its onCreate;
     * the inflater is unused because the root view is supplied from outside.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mapView = rootView.findViewById(R.id.map)
        mapView.setCallback(this)
        mapView.setLastLatLng(localUserDataRepo.getLastStartTabCameraLatLng())
        mapView.setForcedLatLng(forcedLatLng)
        mapView.onCreate(savedInstanceState)
        return rootView
    }

    /**
     * Disposing the pending request stops its callbacks from drawing on a destroyed map view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView.onDestroy()

        mapAggregationDisposable?.dispose()
        mapAggregationDisposable = null
    }

    override fun onLatLngSave(latlng: LatLng) {
        localUserDataRepo.setLastStartTabCameraLatLng(latlng)

        // The flag is consumed by this call, so the tracker receives a location only once, while
        // the camera position is saved every time.
        if (!localUserDataRepo.shouldSendLocationAtFirstTimeAndConsumeFlag()) return

        AppTracker.get(requireContext()).sendLocation(
            latitude = latlng.latitude,
            longitude = latlng.longitude,
        )
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Any existing polygon is cleared first; a hit on an aggregation circle returns early, so the
     * map layer is checked only when no aggregation was tapped.
     */
    override fun onMapClick(latlng: LatLng) {
        val innerMapboxMap = mapboxMap ?: return
        deselectMapLayer()
        val projection = innerMapboxMap.projection
        val point = projection?.toScreenLocation(latlng) ?: return

        // 集計レイヤが取れればその範囲へカメラを移動
        consumeAggregationLayerClick(point)?.let { bounds ->
            mapView.animateCameraIfPossible(bounds)
            return
        }

        // 山レイヤ
        consumeMapLayerClick(point)?.let { map ->
            selectMapLayer(map, animateCamera = true)
        }
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        // Must be set before the camera move below, which returns early while it is false.
        isMapViewSetupFinished = true
        this.mapboxMap = mapboxMap

        MapUiHelper.setup(requireContext(), mapboxMap, Gravity.END, 48, false)

        moveCameraToCurrentLocationOnUserVisibleResume()
        onAggregationMapReady(mapboxMap)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    /**
     * This can fire before the map is ready; the helper then does nothing, and onMapReady makes
     * the same attempt later.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        moveCameraToCurrentLocationOnUserVisibleResume()
    }

    protected open fun onAggregationMapReady(mapboxMap: MapboxMap) = Unit

    protected open fun selectMapLayer(map: Map, animateCamera: Boolean) {
        val latlng = LatLng(map.latitude, map.longitude)

        mapView.addMapPolygon(map)
        if (animateCamera) {
            mapView.animateCameraIfPossible(latlng)
        }
    }

    protected open fun deselectMapLayer() {
        mapView.removeMapPolygon()
    }

    /**
     * Fills the caller's parameter in place with the camera centre, fixed mode and sort values,
     * and the north-west and south-east corners of the visible bounds. downloadedMaps is stored
     * before the camera-target check, so it is updated even when no search is sent.
     */
    protected fun loadAggregationsOrMaps(parameter: MapSearchParameter, downloadedMaps: List<Map>?) {
        val innerMapboxMap = mapboxMap ?: return
        this.downloadedMaps = downloadedMaps

        val center = innerMapboxMap.cameraPosition.target ?: return
        parameter.latitude = center.latitude
        parameter.longitude = center.longitude
        parameter.mode = "map"
        parameter.sort = "distance"
        parameter.isJustScroll = true

        val visibleRegion = innerMapboxMap.projection.visibleRegion
        parameter.latitudeNw = visibleRegion.latLngBounds.northWest.latitude
        parameter.longitudeNw = visibleRegion.latLngBounds.northWest.longitude
        parameter.latitudeSe = visibleRegion.latLngBounds.southEast.latitude
        parameter.longitudeSe = visibleRegion.latLngBounds.southEast.longitude

        // ズーム8より寄っていれば山の一覧、それ以外は集計を表示
        val isZoomEnough = innerMapboxMap.cameraPosition.zoom > 8.0

        if (isZoomEnough) {
            loadMaps(parameter)
        } else {
            loadAggregations(parameter)
        }
    }

    private fun moveCameraToCurrentLocationWithPermissionCheck() {
        if (LocationPermissionHelper.hasPermissions(requireContext(), LocationPermissionHelper.permissions())) {
            moveCameraToCurrentLocation()
        } else {
            permissionLauncher.launch(LocationPermissionHelper.permissions())
        }
    }

    private fun moveCameraToCurrentLocation() {
        mapView.animateCameraToCurrentLocation()
        showLivingPlaceActivityIfNeeded()
        mapView.enableLocationComponentIfPossible()
    }

    /**
     * On the first visible resume without location permission, it only records the tooltip as
     * shown and requests nothing. Later resumes, or any resume with permission already granted, go
     * on to move the camera, requesting permission if needed.
     */
    private fun moveCameraToCurrentLocationOnUserVisibleResume() {
        if (!isOnUserVisibleResume || !isMapViewSetupFinished) return

        if (!toolTipUseCase.isTooltipShown("location_instruction") &&
            !LocationPermissionHelper.hasPermissions(requireContext(), LocationPermissionHelper.permissions())
        ) {
            toolTipUseCase.markTooltipShown("location_instruction")
        } else {
            moveCameraToCurrentLocationWithCheck()
        }
    }

    protected fun moveCameraToCurrentLocationWithCheck() {
        moveCameraToCurrentLocationWithPermissionCheck()
    }

    private fun onPermissionDenied() {
        LocationPermissionHelper.showPermissionDenied(requireContext())
        showLivingPlaceActivityIfNeeded()
    }

    /**
     * The first call only sets the initialized flag and returns, so the living-place screen can
     * open at the earliest on a later call. It opens only if that tooltip is not marked shown and
     * the current user has no residential prefecture.
     */
    private fun showLivingPlaceActivityIfNeeded() {
        if (!toolTipUseCase.isInitialized()) {
            toolTipUseCase.setInitialized(true)
            return
        }

        if (toolTipUseCase.isTooltipShown("show_living_place")) return
        val user = userUseCase.currentUser() ?: return
        if (user.residentialPrefecture != null) return
        startActivity(LivingPlaceInputActivity.createIntent(requireActivity()))
    }

    private fun loadAggregations(parameter: MapSearchParameter) {
        this.parameter = parameter

        // The first getMapAggregationDisposable call returns the current container and disposes
        // it. The second sees it disposed and creates a fresh one, so only this newest request can
        // deliver a result.
        getMapAggregationDisposable().dispose()
        getMapAggregationDisposable().add(
            mapUseCase.getMapAggregations(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mapAggregationsResponse ->
                        toastMessageOnOnline()
                        mapView.drawAggregation(mapAggregationsResponse.aggregations)
                        // Aggregations replace individual entries, so any selected entry's polygon
                        // is removed too.
                        deselectMapLayer()
                    },
                    { throwable -> toastMessageOnOffline(throwable) },
                ),
        )
    }

    private fun loadMaps(parameter: MapSearchParameter) {
        this.parameter = parameter

        getMapAggregationDisposable().dispose()
        // Fixed arguments 0 and 50 are passed with the filled parameter.
        getMapAggregationDisposable().add(
            mapUseCase.getMaps(0, 50, parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mapsResponse ->
                        toastMessageOnOnline()
                        // The result is stored before drawing so that taps on the map layer can
                        // find entries by id.
                        maps = validateMaps(mapsResponse.maps)
                        mapView.drawMap(maps)
                    },
                    { throwable -> toastMessageOnOffline(throwable) },
                ),
        )
    }

    private fun validateMaps(maps: ArrayList<Map>): ArrayList<Map> {
        return maps
    }

    /**
     * Lazily creates the container, and also replaces one that is already disposed. The field is
     * therefore non-null by the return.
     */
    private fun getMapAggregationDisposable(): CompositeDisposable {
        val disposable = mapAggregationDisposable
        if (disposable == null || disposable.isDisposed) {
            mapAggregationDisposable = CompositeDisposable()
        }
        return mapAggregationDisposable!!
    }

    private fun toastMessageOnOffline(throwable: Throwable) {
        // Connectivity failures redraw from downloadedMaps; any other error gets a long toast with
        // a message from RepositoryErrorBundle, shown on every failure.
        if (isOfflineOrTimeout(throwable)) {
            if (!isAlreadyToastOfflineMessage) {
                isAlreadyToastOfflineMessage = true
                Toast.makeText(context, getString(R.string.map_offline_mode), Toast.LENGTH_SHORT).show()
            }

            // Draws a copy of downloadedMaps; when that list is null, whatever maps already holds
            // is drawn again.
            downloadedMaps?.let { list ->
                maps = validateMaps(ArrayList<Map>().apply { addAll(list) })
            }
            mapView.drawMap(maps)
        } else {
            val errorMessage = RepositoryErrorBundle.getMessage(context, throwable)
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun toastMessageOnOnline() {
        if (isAlreadyToastOfflineMessage) {
            isAlreadyToastOfflineMessage = false
            Toast.makeText(context, getString(R.string.map_online_mode), Toast.LENGTH_LONG).show()
        }
    }

    private fun isOfflineOrTimeout(throwable: Throwable): Boolean {
        val context = requireContext()
        // Counts as offline when the device has no connection, or when the error is a DNS or
        // timeout failure even with a connection present.
        return !NetworkUtils.isConnected(context) || throwable is UnknownHostException || throwable is SocketTimeoutException
    }

    /**
     * Null or invalid coordinates are ignored, leaving any earlier valid value in place.
     */
    fun setForcedLatLng(forcedLatLng: LatLng?) {
        if (forcedLatLng == null || !LatLngValidator.isValid(forcedLatLng)) return
        this.forcedLatLng = forcedLatLng
    }

    /**
     * Reads the bounds array from the first rendered feature at the tap point on the aggregation
     * circle layer. It returns null when nothing is there or the feature has no bounds property.
     */
    private fun consumeAggregationLayerClick(point: PointF): DoubleArray? {
        val innerMapboxMap = mapboxMap ?: return null

        fun parseBounds(features: List<Feature>?): DoubleArray? {
            if (features.isNullOrEmpty()) return null
            val array = features[0].properties()?.getAsJsonArray("bounds") ?: return null
            return DoubleArray(array.size()) { i -> array[i].asDouble }
        }

        return parseBounds(innerMapboxMap.queryRenderedFeatures(point, "cymefen-aggregation-circle-layer"))
    }

    /**
     * Takes the id of the first rendered feature on the map layer as a Long and finds the matching
     * entry in the last drawn list. It returns null if that list is unset or no longer contains
     * the id.
     */
    private fun consumeMapLayerClick(point: PointF): Map? {
        val innerMapboxMap = mapboxMap ?: return null
        val features = innerMapboxMap.queryRenderedFeatures(point, "cymefen-map-layer")
        if (features.isNullOrEmpty()) return null

        val mapId = features[0].getNumberProperty("id")?.toLong() ?: return null
        val innerMaps = maps ?: return null
        return innerMaps.firstOrNull { it.id == mapId }
    }
}
