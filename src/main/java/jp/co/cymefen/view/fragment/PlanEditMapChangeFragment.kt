/*
 * Shows a map of selectable map points, lets the user tap one to preview it, and passes the chosen
 * map to the hosting PlanEditMapChangeActivity. onCreateView creates the view binding, and
 * bindMapView sets up the map and loads a style with a vector source of map points plus an empty
 * GeoJSON source for the tapped map's outline. A tap goes to onMapClick, and consumeAsMapClick
 * then shows a loading annotation, pans the camera and calls loadMap. loadMap's coroutine fetches
 * the map and hands it to showMapViewAnnotation, which draws the outline through
 * showMapBoundsLayer. All map work goes through binding, which is only valid between onCreateView
 * and onDestroyView.
 */
package jp.co.cymefen.view.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.map.animateCamera
import app.map.jumpToCamera
import app.map.queryFeaturesAt
import com.google.android.gms.location.LocationServices
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextJustify
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.generated.vectorSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.location
import dagger.hilt.android.AndroidEntryPoint
import databinding.MapScreenBinding
import jp.co.cymefen.util.dp
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.util.MapPointAdjuster
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.activity.PlanEditMapChangeActivity
import jp.co.cymefen.view.customview.annotation.MapChangeViewAnnotation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.extension.requireSerializable

@AndroidEntryPoint
class PlanEditMapChangeFragment : Hilt_PlanEditMapChangeFragment(), OnMapClickListener {
    /**
     * Hilt fills this field when the fragment attaches. loadMap uses it to fetch a map by id.
     */
    @Inject
    lateinit var mapUseCase: MapUseCase

    private var _binding: MapScreenBinding? = null

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView, so any callback
     * that runs outside the view's lifetime and touches binding would crash.
     */
    private val binding get() = _binding!!

    /**
     * Read on first use from the arguments written by createInstance. requireArguments throws if
     * the fragment was created without arguments.
     */
    private val point: Point by lazy { requireArguments().requireSerializable("point") as Point }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. The camera moves only when every requested permission is
     * granted; otherwise the rationale is shown.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        if (PermissionHelper.allGranted(result)) {
            moveCameraToCurrentLocation()
        } else {
            PermissionHelper.showLocationRationale(requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = MapScreenBinding.inflate(inflater, container, false)

        binding.actionButton.setOnClickListener {
            moveCameraToCurrentLocationWithPermissionCheck()
        }

        bindMapView()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the click listener while _binding is still set, because the binding getter would
        // throw once it is nulled.
        binding.mapView.mapboxMap.removeOnMapClickListener(this)
        _binding = null
    }

    private fun bindMapView() {
        binding.mapView.apply {
            // Turning off the compass, rotation and pitch keeps the map north-up and flat.
            compass.enabled = false

            gestures.rotateEnabled = false
            gestures.pitchEnabled = false

            location.updateSettings {
                enabled = true
                pulsingEnabled = false
                locationPuck = LocationPuck2D(
                    topImage = ImageHolder.from(R.drawable.loc_web),
                    shadowImage = ImageHolder.from(R.drawable.dot_web),
                )
            }
        }

        // The fragment handles its own taps through onMapClick. The matching removal is in
        // onDestroyView.
        binding.mapView.mapboxMap.addOnMapClickListener(this)

        // Places the camera at 0,0 until the style exists. The position from point is applied in
        // the style callback below.
        binding.mapView.mapboxMap.jumpToCamera(0.0, 0.0)

        // Every source and layer is added in this callback. Their ids must match the later
        // getSource, getLayer and feature-source lookups, or those lookups return null and the
        // code quietly does nothing.
        binding.mapView.mapboxMap.loadStyle("mapbox://styles/example-user/style-id-placeholder") { style ->
            style.addImage(IMAGE_MAP, DrawableUtils.loadBitmap(requireContext(), R.drawable.map_icon_30))
            style.addImage(IMAGE_MAP_CLIMBING, DrawableUtils.loadBitmap(requireContext(), R.drawable.map_climbing_icon_30))

            // 地図のソース
            val mapsSource =
                vectorSource(SOURCE_MAPS) {
                    url(MAPS_URL)
                }
            style.addSource(mapsSource)

            // 選択した地図の範囲
            val mapBoundsFillLayer =
                fillLayer(LAYER_MAP_BOUNDS_FILL, SOURCE_MAP_BOUNDS) {
                    fillOpacity(0.2)
                }
            style.addLayer(mapBoundsFillLayer.fillColor(ContextCompat.getColor(requireContext(), R.color.teal500)))

            val mapBoundsLineLayer =
                lineLayer(LAYER_MAP_BOUNDS_LINE, SOURCE_MAP_BOUNDS) {
                    lineCap(LineCap.BUTT)
                    lineJoin(LineJoin.MITER)
                    lineWidth(2.0)
                }
            style.addLayer(mapBoundsLineLayer.lineColor(ContextCompat.getColor(requireContext(), R.color.teal500)))
            style.addSource(geoJsonSource(SOURCE_MAP_BOUNDS))

            // 地図の有無
            val mapLayer =
                symbolLayer(LAYER_MAP, SOURCE_MAPS) {
                    sourceLayer(SOURCE_LAYER_MAPS)
                    iconImage(
                        Expression.switchCase(
                            Expression.get(ID_IS_CLIMBING_MAP),
                            Expression.literal(IMAGE_MAP_CLIMBING),
                            Expression.literal(IMAGE_MAP),
                        ),
                    )
                    iconOpacity(0.5)
                    iconOffset(listOf(0.0, -15.0))
                    // The token reads the same name_ja property that consumeAsMapClick reads
                    // through ID_NAME_JP.
                    textField("{name_ja}")
                    textSize(12.0)
                    textJustify(TextJustify.CENTER)
                    textOffset(listOf(0.0, 0.75))
                    textColor(ContextCompat.getColor(requireContext(), R.color.colorBasicBlack))
                    textHaloColor(Color.WHITE)
                    textHaloWidth(1.0)
                    // The feature's order property decides which overlapping symbols are placed
                    // first.
                    symbolSortKey(Expression.get("order"))
                }
            style.addLayer(mapLayer.textAnchor(TextAnchor.BOTTOM))

            // Centres on the point passed to createInstance at zoom 10, once the style is ready.
            binding.mapView.mapboxMap.jumpToCamera(point.latitude(), point.longitude(), zoom = 10.0)
        }
    }

    override fun onMapClick(point: Point): Boolean {
        // The query runs asynchronously. If it finds no usable map feature, the previous
        // annotation and the bounds outline are removed.
        binding.mapView.mapboxMap.queryFeaturesAt(point) { features ->
            if (!consumeAsMapClick(features)) {
                binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
                visibleMapBoundsLayer(false)
            }
        }
        // Always consumes the click, whether or not a feature was hit.
        return true
    }

    private fun consumeAsMapClick(features: List<QueriedFeature>): Boolean {
        // Uses only the first feature from the maps source and ignores hits on other sources. A
        // missing feature, id or geometry returns false, so the caller clears the map.
        val feature = features.find { it.source == SOURCE_MAPS }?.feature ?: return false
        val id = feature.id()?.toLong() ?: return false
        // A feature without name_ja gets an empty label instead of being rejected.
        val name = feature.getStringProperty(ID_NAME_JP) ?: ""
        // This local point shadows the fragment's point field.
        val point = feature.geometry() as Point? ?: return false
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        // The loading annotation is replaced by showMapViewAnnotation once the map has loaded.
        MapChangeViewAnnotation.addLoadingViewAnnotation(binding.mapView, point, name)
        // Computes a camera centre from the tapped coordinate, the map view's pixel size, the top,
        // bottom and offset values, and a zero-size marker.
        val adjustLatLng =
            MapPointAdjuster.adjustCoordinateForPadding(
                point.latitude(),
                point.longitude(),
                binding.mapView.mapboxMap,
                binding.mapView.width,
                binding.mapView.height,
                top = 248.dp,
                bottom = 140.dp,
                markerWidth = 0,
                markerHeight = 0,
                offset = 16.dp,
            )
        binding.mapView.mapboxMap.animateCamera(adjustLatLng.latitude(), adjustLatLng.longitude())
        // Starts the fetch right away, without waiting for the camera animation to finish.
        loadMap(id)
        return true
    }

    private fun loadMap(mapId: Long) {
        // Any exception thrown by getMap or by the annotation code reaches this handler and is
        // shown as a toast, so a failed fetch does not crash the app.
        val handler =
            CoroutineExceptionHandler { _, throwable ->
                showErrorToast(throwable)
            }
        // The view's lifecycleScope cancels the request when the view is destroyed; any exception
        // goes to the handler and is shown as a toast.
        viewLifecycleOwner.lifecycleScope.launch(handler) {
            val map = mapUseCase.getMap(mapId)
            showMapViewAnnotation(map)
        }
    }

    /**
     * Both callers reach this only after the location permissions are granted, either by the
     * direct check or by the launcher result.
     */
    @SuppressLint("MissingPermission")
    private fun moveCameraToCurrentLocation() {
        val locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // lastLocation can be null when there is no recent fix. In that case the camera stays
        // where it is.
        locationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                binding.mapView.mapboxMap.animateCamera(location.latitude, location.longitude, zoom = 10.0)
            }
        }
    }

    private fun moveCameraToCurrentLocationWithPermissionCheck() {
        // Moves right away if permission is already held; otherwise it asks first and the launcher
        // callback makes the move.
        if (PermissionHelper.arePermissionsGranted(requireContext(), PermissionHelper.locationPermissions)) {
            moveCameraToCurrentLocation()
        } else {
            permissionLauncher.launch(PermissionHelper.locationPermissions)
        }
    }

    private fun showMapBoundsLayer(map: Map) {
        // Returns without drawing if the style is not loaded yet or the source is missing.
        val source = binding.mapView.mapboxMap.style?.getSource(SOURCE_MAP_BOUNDS) as GeoJsonSource? ?: return
        // The ring is closed by repeating its first corner and runs from north-west to south-west,
        // south-east, north-east and back. With west 139.0, east 140.0, south 35.0 and north 36.0,
        // it starts and ends at (139.0, 36.0).
        val polygon =
            Polygon.fromLngLats(
                listOf(
                    listOf(
                        Point.fromLngLat(map.west, map.north),
                        Point.fromLngLat(map.west, map.south),
                        Point.fromLngLat(map.east, map.south),
                        Point.fromLngLat(map.east, map.north),
                        Point.fromLngLat(map.west, map.north),
                    ),
                ),
            )
        source.geometry(polygon)
        visibleMapBoundsLayer(true)
    }

    private fun visibleMapBoundsLayer(visible: Boolean) {
        val style = binding.mapView.mapboxMap.style ?: return
        val mapBoundsLineLayer = style.getLayer(LAYER_MAP_BOUNDS_LINE) as LineLayer?
        val mapBoundsFillLayer = style.getLayer(LAYER_MAP_BOUNDS_FILL) as FillLayer?
        mapBoundsLineLayer?.filter(Expression.all(Expression.literal(visible)))
        mapBoundsFillLayer?.filter(Expression.all(Expression.literal(visible)))
    }

    private fun showMapViewAnnotation(map: Map) {
        // Clears the loading annotation added in consumeAsMapClick before adding the result
        // annotation.
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        MapChangeViewAnnotation.addMapChangeViewAnnotation(binding.mapView, map) {
            (activity as PlanEditMapChangeActivity?)?.onMapSelected(map)
        }
        showMapBoundsLayer(map)
    }

    companion object {
        /**
         * These ids link sources and layers added in bindMapView to the lookups in the other
         * methods, so each pair must change together.
         */
        private const val SOURCE_MAPS = "cymefen-source-maps"
        private const val MAPS_URL = "https://api.maps.example/v3/xyz/map"
        private const val SOURCE_LAYER_MAPS = "maps"
        private const val SOURCE_MAP_BOUNDS = "cymefen-source-map-bounds"
        private const val LAYER_MAP = "cymefen-layer-map"
        private const val LAYER_MAP_BOUNDS_LINE = "cymefen-layer-map-bounds-line"
        private const val LAYER_MAP_BOUNDS_FILL = "cymefen-layer-map-bounds-fill"
        private const val IMAGE_MAP = "cymefen-image-map"
        private const val IMAGE_MAP_CLIMBING = "cymefen-image-map-climbing"
        private const val ID_NAME_JP = "name_ja"
        private const val ID_IS_CLIMBING_MAP = "is_climbing_map"

        /**
         * Stores point under the "point" key that the lazy point field reads back.
         */
        fun createInstance(point: Point) =
            PlanEditMapChangeFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable("point", point)
                    }
            }
    }
}
