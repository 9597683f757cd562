/*
 * Shows a Mapbox map of selectable maps from a vector tile source, lets the user tap one, loads
 * its details and hands the chosen map to the host activity. onCreateView inflates the layout and
 * calls bindMapView, which sets up the map, registers the fragment as click listener, and, once
 * the style loads, adds icons, sources and layers before centring on the point argument. A tap
 * runs onMapClick, and consumeAsMapClick shows a loading annotation, moves the camera and starts
 * loadMap. Its result replaces the annotation and draws the map's bounds, while a tap elsewhere
 * clears both.
 */
package jp.co.cymefen.presentation.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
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
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolZOrder
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.location
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.PlanEditMapChangeBinding
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.activity.PlanEditMapChangeActivity
import jp.co.cymefen.presentation.view.annotation.MapChangeViewAnnotation
import jp.co.cymefen.util.LocationPermissions
import jp.co.cymefen.util.MapImages
import jp.co.cymefen.util.MapProjection
import jp.co.cymefen.util.extension.MapboxCameraUtils
import jp.co.cymefen.util.extension.dpToPx
import jp.co.cymefen.util.extension.getSerializableCompat

@AndroidEntryPoint
class PlanEditMapChangeFragment : CymefenFragment(), OnMapClickListener {
    private lateinit var binding: PlanEditMapChangeBinding
    /**
     * Read lazily from the arguments set by createInstance, first inside the style-loaded
     * callback; it throws if the fragment was built without a "point" argument.
     */
    private val point by lazy { requireArguments().getSerializableCompat("point") as Point }

    @Inject
    lateinit var mapUseCase: MapUseCase

    /**
     * Registered as a field initializer so it exists before the fragment is created; the callback
     * receives each requested permission mapped to whether it was granted.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
        if (LocationPermissions.allGranted(map)) {
            moveCameraToCurrentLocation()
        } else {
            LocationPermissions.showSettings(requireContext())
        }
    }

    /**
     * binding is assigned here, so every other method that touches binding must run after
     * onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = PlanEditMapChangeBinding.inflate(inflater, viewGroup, false).apply {
            currentLocationButton.setOnClickListener { moveCameraToCurrentLocationWithPermissionCheck() }
        }
        bindMapView()
        return binding.root
    }

    /**
     * Undoes the listener added in bindMapView so the map no longer calls back into this fragment
     * after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.mapView.getMapboxMap().removeOnMapClickListener(this)
    }

    /**
     * Always returns true, consuming the tap. The lambda gets the features rendered at the tap; if
     * none of them is a map feature, open annotations are closed and the bounds outline is hidden.
     */
    override fun onMapClick(point: Point): Boolean {
        MapboxCameraUtils.queryRenderedFeatures(binding.mapView.getMapboxMap(), point) {
            if (consumeAsMapClick(it)) return@queryRenderedFeatures
            binding.mapView.viewAnnotationManager.removeAllViewAnnotations()

            visibleMapBoundsLayer(false)
        }
        return true
    }

    private fun bindMapView() {
        binding.mapView.compass.enabled = false
        binding.mapView.gestures.rotateEnabled = false
        binding.mapView.gestures.pitchEnabled = false
        binding.mapView.location.apply {
            updateSettings {
                enabled = true
                pulsingEnabled = false
                // Draws the location puck below the map symbol layer so the map icons stay on top
                // of it.
                layerBelow = LAYER_MAP
                locationPuck = LocationPuck2D(
                    topImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_location_puck),
                    shadowImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_location_puck_shadow),
                )
            }
        }
        binding.mapView.getMapboxMap().addOnMapClickListener(this)

        // Placeholder camera used until the style finishes loading; the real centre is set at the
        // end of the style callback.
        MapboxCameraUtils.setCamera(binding.mapView.getMapboxMap(), latitude = 0.0, longitude = 0.0)
        binding.mapView.getMapboxMap().loadStyleUri("mapbox://styles/example-account/YOUR_STYLE_ID") {
            it.addImage(IMAGE_MAP, MapImages.create(requireContext(), R.drawable.ic_map))
            it.addImage(IMAGE_MAP_CLIMBING, MapImages.create(requireContext(), R.drawable.ic_map_climbing))
            it.addSource(
                VectorSource.Builder(SOURCE_MAPS)
                    .url(MAPS_URL)
                    .build()
            )

            it.addLayer(
                fillLayer(LAYER_MAP_BOUNDS_FILL, SOURCE_MAP_BOUNDS) {
                    fillOpacity(0.2)
                    fillColor(ContextCompat.getColor(requireContext(), R.color.map_bounds))
                }
            )

            it.addLayer(
                lineLayer(LAYER_MAP_BOUNDS_LINE, SOURCE_MAP_BOUNDS) {
                    lineCap(LineCap.ROUND)
                    lineJoin(LineJoin.ROUND)
                    lineWidth(2.0)
                    lineColor(ContextCompat.getColor(requireContext(), R.color.map_bounds))
                }
            )

            // Created with no data; showMapBoundsLayer later sets its geometry to the selected
            // map's bounds rectangle.
            it.addSource(GeoJsonSource.Builder(SOURCE_MAP_BOUNDS).build())

            // Added after the bounds layers, so the icons and labels draw above the fill and
            // outline.
            it.addLayer(
                symbolLayer(LAYER_MAP, SOURCE_MAPS) {
                    sourceLayer(SOURCE_LAYER_MAPS)
                    // Features whose is_climbing_map property is true get the climbing icon, all
                    // others the plain icon.
                    iconImage(Expression.switchCase(Expression.get(ID_IS_CLIMBING_MAP), Expression.literal(IMAGE_MAP_CLIMBING), Expression.literal(IMAGE_MAP)))
                    iconSize(0.5)
                    iconOffset(listOf(0.0, -15.0))
                    // Token syntax that takes each label from the feature's name_ja property.
                    textField("{$ID_NAME_JP}")
                    textSize(12.0)
                    textAnchor(TextAnchor.TOP)
                    textOffset(listOf(0.0, 0.75))
                    textColor(ContextCompat.getColor(requireContext(), R.color.text))
                    textHaloColor(Color.WHITE)
                    textHaloWidth(1.0)
                    // With SymbolZOrder.SOURCE, symbols are placed and drawn in order of their
                    // "order" property rather than by screen position.
                    symbolSortKey(Expression.get("order"))
                    symbolZOrder(SymbolZOrder.SOURCE)
                }
            )

            // Runs only after the style and all layers exist, so the first visible camera is
            // already centred on the point argument at zoom 10.
            MapboxCameraUtils.setCamera(binding.mapView.getMapboxMap(), latitude = point.latitude(), longitude = point.longitude(), zoom = 10.0)
        }
    }

    /**
     * Returns false, leaving the tap to be handled as an empty-map tap, when no feature comes from
     * the maps source or the feature, its id or its geometry is null. A missing name becomes an
     * empty label.
     */
    private fun consumeAsMapClick(features: List<QueriedFeature>): Boolean {
        val feature = features.firstOrNull { it.source == SOURCE_MAPS } ?: return false
        val compatFeature = feature.feature ?: return false
        val id = compatFeature.id()?.toLong() ?: return false
        val name = compatFeature.getStringProperty(ID_NAME_JP) ?: ""
        val featurePoint = compatFeature.geometry() as Point? ?: return false
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        // The loading annotation appears before the request starts, so the user sees feedback
        // while loadMap runs; showMapViewAnnotation later removes it.
        MapChangeViewAnnotation.addLoadingViewAnnotation(binding.mapView, featurePoint, name)

        // The feature position is passed through MapProjection.toPoint together with the map
        // view's size and the given dp values, and the camera eases to the returned point rather
        // than to the feature itself.
        val castedPoint = MapProjection.toPoint(
            featurePoint.latitude(),
            featurePoint.longitude(),
            binding.mapView.getMapboxMap(),
            binding.mapView.width,
            binding.mapView.height,
            0,
            0,
            248.dpToPx(),
            140.dpToPx(),
            16.dpToPx(),
        )
        MapboxCameraUtils.easeTo(binding.mapView.getMapboxMap(), latitude = castedPoint.latitude(), longitude = castedPoint.longitude())

        loadMap(id)
        return true
    }

    /**
     * The subscription is kept in disposables inherited from CymefenFragment. The request runs on
     * the io scheduler and its result is observed on the main thread because both outcomes touch
     * views.
     */
    private fun loadMap(id: Long) {
        disposables.add(
            mapUseCase.getMap(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showMapViewAnnotation(map = it)
                }, {
                    showErrorToast(it)
                })
        )
    }

    /**
     * Both callers reach this only after the location permissions are confirmed, one through the
     * checked branch and one through the launcher callback.
     */
    @SuppressLint("MissingPermission")
    private fun moveCameraToCurrentLocation() {
        LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation.addOnSuccessListener {
            // The last known location can be null, for example when no fix exists yet, and then
            // the camera stays where it is.
            if (it != null) {
                MapboxCameraUtils.easeTo(binding.mapView.getMapboxMap(), latitude = it.latitude, longitude = it.longitude, zoom = 10.0)
            }
        }
    }

    /**
     * If permission is missing, the outcome arrives in the permissionLauncher callback, which
     * either moves the camera or opens the settings.
     */
    private fun moveCameraToCurrentLocationWithPermissionCheck() {
        if (!LocationPermissions.isGranted(requireContext(), LocationPermissions.permissions())) {
            permissionLauncher.launch(LocationPermissions.permissions())
        } else {
            moveCameraToCurrentLocation()
        }
    }

    /**
     * Does nothing when the style is not loaded yet or the bounds source cannot be found. The ring
     * is closed by repeating its first corner; with north 36, east 139, south 35 and west 138 it
     * runs (138,36), (138,35), (139,35), (139,36), (138,36) in longitude, latitude order.
     */
    private fun showMapBoundsLayer(map: Map) {
        val currentStyle = binding.mapView.getMapboxMap().getStyle() ?: return
        val source = currentStyle.getSource(SOURCE_MAP_BOUNDS) as GeoJsonSource? ?: return
        val n = map.north
        val e = map.east
        val s = map.south
        val w = map.west
        val polygon = Polygon.fromLngLats(listOf(listOf(
            Point.fromLngLat(w, n),
            Point.fromLngLat(w, s),
            Point.fromLngLat(e, s),
            Point.fromLngLat(e, n),
            Point.fromLngLat(w, n)
        )))
        source.geometry(polygon)

        visibleMapBoundsLayer(true)
    }

    /**
     * Any earlier annotation, including the loading one, is removed first, so only one annotation
     * is shown at a time.
     */
    private fun showMapViewAnnotation(map: Map) {
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        // When the fragment has no activity at click time, the cast yields null and the click does
        // nothing.
        MapChangeViewAnnotation.addMapChangeViewAnnotation(binding.mapView, map = map, onViewClickListener = {
            val activity = activity as PlanEditMapChangeActivity?
            activity?.onMapSelected(map = map)
        })

        showMapBoundsLayer(map)
    }

    /**
     * Hides by filter instead of removing layers: all(literal(true)) passes every feature and
     * all(literal(false)) passes none, so the source data stays in place. Missing layers or style
     * are skipped.
     */
    private fun visibleMapBoundsLayer(visible: Boolean) {
        val style = binding.mapView.getMapboxMap().getStyle() ?: return

        val lineLayer = style.getLayer(LAYER_MAP_BOUNDS_LINE) as LineLayer?
        val fillLayer = style.getLayer(LAYER_MAP_BOUNDS_FILL) as FillLayer?

        lineLayer?.filter(Expression.all(Expression.literal(visible)))
        fillLayer?.filter(Expression.all(Expression.literal(visible)))
    }

    companion object {
        private const val MAPS_URL = "https://api.maps.example/v3/xyz/map"
        /**
         * These IDs link the sources and layers created in bindMapView to the later getSource and
         * getLayer lookups, so each pair must keep the same value.
         */
        private const val SOURCE_MAPS = "cymefen-source-maps"
        private const val SOURCE_LAYER_MAPS = "maps"
        private const val LAYER_MAP = "cymefen-layer-map"
        /**
         * Feature property names read by the symbol layer expressions and by consumeAsMapClick.
         */
        private const val ID_NAME_JP = "name_ja"
        private const val ID_IS_CLIMBING_MAP = "is_climbing_map"
        private const val IMAGE_MAP = "cymefen-image-map"
        private const val IMAGE_MAP_CLIMBING = "cymefen-image-map-climbing"
        private const val SOURCE_MAP_BOUNDS = "cymefen-source-map-bounds"
        private const val LAYER_MAP_BOUNDS_FILL = "cymefen-layer-map-bounds-fill"
        private const val LAYER_MAP_BOUNDS_LINE = "cymefen-layer-map-bounds-line"

        /**
         * Stores the point under the "point" key that the lazy point field reads back.
         */
        fun createInstance(point: Point): PlanEditMapChangeFragment {
            return PlanEditMapChangeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("point", point)
                }
            }
        }
    }
}
