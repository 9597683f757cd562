/*
 * Shows the user's footprints as semi-transparent lines on a map, inside a fragment that runs
 * either embedded or full screen. createInstance stores the full-screen flag in the arguments, and
 * onCreateView inflates the layout, locks map rotation and pitch, and loads the map style, whose
 * callback starts loadFootprints. loadFootprints fetches footprints through the use case in a
 * lifecycle-bound coroutine, toggles the progress bar and message text, and hands a non-empty list
 * to drawFootprints. drawFootprints turns the list into one multi-line GeoJSON source with a line
 * layer and fits the camera to the bounds. Every method after onCreateView reads binding, so it
 * must be set first.
 */
package jp.co.cymefen.presentation.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import d6.DisplayUtils
import d6.MapboxUtils
import d6.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Footprint
import jp.co.cymefen.domain.usecase.FootprintUseCase
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import N5.R
import R5.FragmentFootprintBinding
import W5.MapViewUtils

@AndroidEntryPoint
class FootprintFragment : Hilt_FootprintFragment() {

    @Inject
    lateinit var footprintUseCase: FootprintUseCase

    /**
     * Read lazily from the arguments that createInstance sets, with false when the key is absent;
     * requireArguments throws if the fragment has no arguments at all.
     */
    private val isFullScreen: Boolean by lazy {
        requireArguments().getBoolean("is_full_screen", false)
    }

    /**
     * Set in onCreateView and shared by every later method, so none of them may run before it.
     */
    private lateinit var binding: FragmentFootprintBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentFootprintBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.mapView.compass.enabled = false
        binding.mapView.gestures.rotateEnabled = false
        binding.mapView.gestures.pitchEnabled = false
        // The flag is inverted here, so embedded and full-screen modes pass opposite values.
        binding.mapView.setInterceptTouchEvent(isFullScreen.not())

        MapboxUtils.moveCamera(binding.mapView.mapboxMap, 0.0, 0.0)

        // Footprints are loaded only from this callback, so the style exists before any source or
        // layer is added.
        binding.mapView.mapboxMap.loadStyleUri("mapbox://styles/example/footprint-style") { loadFootprints() }

        return binding.root
    }

    override fun onSystemBarInsetsAttached(insets: Insets) {
        super.onSystemBarInsetsAttached(insets)
        // Insets can arrive before onCreateView has set binding; reading an unset lateinit would
        // throw.
        if (!::binding.isInitialized) return

        if (isFullScreen) {
            // The back button sits below the status bar, at the inset's top height plus dp(16).
            ViewUtils.setTopMargin(binding.backImageView, insets.top + DisplayUtils.dp(16))
            binding.backImageView.setOnClickListener { requireActivity().finish() }
            binding.backImageView.isVisible = true

            MapViewUtils.setPadding(binding.mapView, insets.top, DisplayUtils.dp(64))
        }
    }

    private fun loadFootprints() {
        // Skipped when the map is not ready, which also leaves the progress bar hidden.
        if (MapboxUtils.isMapReady(binding.mapView.mapboxMap).not()) return

        showProgressBar()

        // The handler covers failures from the use case or drawing: it hides the progress bar and
        // shows the exception's message.
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                dismissProgressBar()
                renderEmptyOrErrorText(false, throwable)
            },
        ) {
            val response = footprintUseCase.execute()

            val footprints = response.footprints

            // An empty list shows the empty message. Otherwise the text is hidden before drawing,
            // which clears any earlier message.
            if (footprints.isEmpty()) {
                renderEmptyOrErrorText(true, null)
            } else {
                renderEmptyOrErrorText(false, null)
                drawFootprints(footprints)
            }

            dismissProgressBar()
        }
    }

    private fun drawFootprints(footprints: List<Footprint>) {
        if (footprints.isEmpty().not() && MapboxUtils.isMapReady(binding.mapView.mapboxMap)) {
            val style = binding.mapView.mapboxMap.style ?: return

            // Each bound starts at the opposite extreme of its valid range, so the first point
            // replaces all four.
            var maxLatitude = -90.0
            var minLatitude = 90.0
            var maxLongitude = -180.0
            var minLongitude = 180.0
            val coordinateList = footprints
                .filter { (it.coordinates?.size ?: 0) >= 2 }
                .map { it.coordinates }

            val listPoint = mutableListOf<List<Point>>()
            val listBound = mutableListOf<Point>()

            for (coordinate in coordinateList) {
                // Bounds are taken from every point of each footprint
                coordinate?.forEach { point ->
                    maxLongitude = max(maxLongitude, point[0])
                    minLongitude = min(minLongitude, point[0])
                    maxLatitude = max(maxLatitude, point[1])
                    minLatitude = min(minLatitude, point[1])
                }

                listPoint.add(
                    coordinate?.map { Point.fromLngLat(it[0], it[1]) } ?: listOf(),
                )
            }

            // With one footprint, all of its points set the bounds. With several, the two corners
            // of the box around all their points are used. For example, points (139.0, 35.0) and
            // (140.0, 36.0) give corners (140.0, 36.0) and (139.0, 35.0).
            if (listPoint.size == 1) {
                listBound.addAll(listPoint.first())
            } else {
                listBound.add(Point.fromLngLat(maxLongitude, maxLatitude))
                listBound.add(Point.fromLngLat(minLongitude, minLatitude))
            }

            val sourceBuilder = GeoJsonSource.Builder("cymefen-heat-map-source")
            // All footprints share one geometry, so one source and one layer draw them all.
            val multiLineString = MultiLineString.fromLngLats(listPoint)
            val geoJsonSource = sourceBuilder
                .geometry(multiLineString)
                .build()
            // The layer names the source by its ID, so the source must be added to the style
            // before the layer. An alpha of 100 out of 255 lets the map show through the lines.
            val lineLayer = LineLayer("cymefen-heat-map-layer", "cymefen-heat-map-source")
                .lineCap(LineCap.ROUND)
                .lineJoin(LineJoin.ROUND)
                .lineWidth(7.0)
                .lineColor(Color.argb(100, 30, 136, 229))

            style.addSource(geoJsonSource)
            style.addLayer(lineLayer)

            // The camera is fitted with a padding of dp(16) around the bound points.
            MapboxUtils.fitBounds(binding.mapView.mapboxMap, listBound, DisplayUtils.dp(16).toDouble())
        }
    }

    private fun renderEmptyOrErrorText(
        empty: Boolean,
        exception: Throwable?,
    ) {
        // When empty is true, it takes priority over any exception. When both are unset, the text
        // stays the same and is only hidden.
        if (empty) {
            val linkText = getString(R.string.footprint_empty_link)
            binding.emptyOrErrorText.text = getString(R.string.footprint_empty_message, linkText) +
                "\n" + getString(R.string.footprint_empty_suffix)
        } else if (exception != null) {
            binding.emptyOrErrorText.text = RepositoryErrorBundle.getMessage(context, exception)
        }

        binding.emptyOrErrorText.isVisible = empty || exception != null
    }

    private fun showProgressBar() {
        binding.progressBar.isVisible = true
    }

    private fun dismissProgressBar() {
        binding.progressBar.isVisible = false
    }

    companion object {
        /**
         * The flag goes into the arguments Bundle rather than a field, and isFullScreen reads it
         * from there.
         */
        fun createInstance(isFullScreen: Boolean): FootprintFragment {
            return FootprintFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_full_screen", isFullScreen)
                }
            }
        }
    }
}
