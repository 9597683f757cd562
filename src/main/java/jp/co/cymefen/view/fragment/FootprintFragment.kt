/*
 * Shows footprint paths as one translucent line layer on a Mapbox map and fits the camera around
 * them. onCreateView inflates the binding, sets up the map and loads a style. The style's load
 * callback starts loadFootprints, which fetches data through footprintUseCase in a coroutine tied
 * to the view lifecycle, toggles the progress bar and the empty or error text, then posts
 * drawFootprints to the main thread. The is_full_screen argument, set by createInstance, decides
 * touch interception and, once insets arrive, whether a close image is shown. _binding is the
 * shared view state: onDestroyView nulls it, and the later callbacks check it.
 */
package jp.co.cymefen.view.fragment

import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import jp.co.cymefen.util.DensityUtils
import app.map.jumpToPointsUniform
import app.map.moveCameraWithPadding
import app.ui.binding.MapViewBinding
import app.view.setTopMarginPx
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.graphics.Insets as SystemBarInsets
import javax.inject.Inject
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Footprint
import jp.co.cymefen.domain.usecase.FootprintUseCase
import jp.co.cymefen.util.applyTopEndLayout
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import resources.R

@AndroidEntryPoint
class FootprintFragment : Hilt_FootprintFragment() {
    /**
     * Read once, on first use, from the key that createInstance writes. requireArguments throws if
     * the fragment has no arguments at all, and a missing key gives false.
     */
    private val isFullScreen by lazy { requireArguments().getBoolean("is_full_screen", false) }
    private var _binding: MapViewBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Reading it outside that window throws,
     * so callbacks that may run later check _binding first.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var footprintUseCase: FootprintUseCase

    companion object {
        /**
         * Use this instead of the bare constructor so the flag sits in the arguments Bundle, which
         * the framework restores when it recreates the fragment.
         */
        fun createInstance(isFullScreen: Boolean): FootprintFragment {
            val fragment = FootprintFragment()
            fragment.arguments = Bundle().also { it.putBoolean("is_full_screen", isFullScreen) }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = MapViewBinding.inflate(inflater, container, false)
        binding.mapView.compass.enabled = false
        binding.mapView.gestures.rotateEnabled = false
        binding.mapView.gestures.pitchEnabled = false
        // Gets true only for the embedded, non-full-screen instance.
        binding.mapView.setInterceptTouchEvent(!isFullScreen)
        binding.mapView.mapboxMap.moveCameraWithPadding(0.0, 0.0)
        // Footprints are requested only after this style loads, because drawFootprints adds its
        // source and layer to the loaded style.
        binding.mapView.mapboxMap.loadStyle("mapbox://styles/example-user/STYLE_ID") {
            loadFootprints()
        }
        return binding.root
    }

    private fun loadFootprints() {
        // Guards calls made without a loaded style: nothing is fetched and the progress bar is
        // left as it was.
        if (binding.mapView.mapboxMap.isStyleLoaded().not()) return
        showProgressBar()
        // This handler runs if getFootprints throws. It hides the progress bar and shows the
        // message from RepositoryErrorBundle in titleText.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            dismissProgressBar()
            renderEmptyOrErrorText(false, e)
        }) {
            val footprints = footprintUseCase.getFootprints().footprints
            if (footprints.isEmpty()) {
                renderEmptyOrErrorText(true, null)
            } else {
                // With isEmpty false and no throwable, the text is hidden.
                renderEmptyOrErrorText(false, null)
                // Drawing is queued on the main looper, so it can run after onDestroyView has
                // cleared the binding; the check skips it in that case.
                Handler(Looper.getMainLooper()).post {
                    if (_binding == null) return@post
                    drawFootprints(footprints)
                }
            }
            // The bar hides right after the draw is posted, which can be before the lines appear.
            dismissProgressBar()
        }
    }

    private fun renderEmptyOrErrorText(isEmpty: Boolean, e: Throwable?) {
        if (isEmpty) {
            // The empty title is formatted with the empty message as its argument, and the hint is
            // added on a new line.
            binding.titleText.text = getString(R.string.empty_footprints_title, getString(R.string.empty_footprints_message)) + "\n" + getString(R.string.empty_footprints_hint)
        } else if (e != null) {
            binding.titleText.text = RepositoryErrorBundle.getMessage(context, e)
        }
        // The text shows for the empty case or an error. Otherwise it is gone but keeps whatever
        // text it last held.
        binding.titleText.visibility = if (isEmpty || e != null) View.VISIBLE else View.GONE
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun dismissProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    private fun drawFootprints(footprints: List<Footprint>) {
        if (footprints.isNotEmpty() && binding.mapView.mapboxMap.isStyleLoaded()) {
            // A null style ends drawing quietly, with no source or layer added.
            val style = binding.mapView.mapboxMap.style ?: return
            // 緯度経度の全体範囲を計算する
            var maxLatitude = -180.0
            var minLatitude = 180.0
            var maxLongitude = -90.0
            var minLongitude = 90.0
            val multiLineString = mutableListOf<List<Point>>()
            val bound = mutableListOf<Point>()
            // Only footprints with at least two coordinates become lines. Null coordinates count
            // as zero and are dropped. Index 0 is passed as longitude and index 1 as latitude to
            // Point.fromLngLat, so the max/min pairs track those two indexes whatever their names
            // say.
            footprints.filter {
                it.coordinates?.size ?: 0 >= 2
            }.map {
                it.coordinates
            }.forEach { coordinates ->
                coordinates?.forEach { point ->
                    maxLatitude = max(maxLatitude, point[0])
                    minLatitude = min(minLatitude, point[0])
                    maxLongitude = max(maxLongitude, point[1])
                    minLongitude = min(minLongitude, point[1])
                }
                multiLineString.add(coordinates?.map {
                    Point.fromLngLat(it[0], it[1])
                } ?: emptyList())
            }
            // With one line, every point is a camera target. With several lines, two corners are
            // used instead. For lines [139.7,35.6],[139.8,35.7] and [135.5,34.7],[135.6,34.8], the
            // corners are (139.8,35.7) and (135.5,34.7). With no kept lines, the else branch uses
            // the untouched start values.
            if (multiLineString.size == 1) {
                bound.addAll(multiLineString[0])
            } else {
                bound.add(Point.fromLngLat(maxLatitude, maxLongitude))
                bound.add(Point.fromLngLat(minLatitude, minLongitude))
            }

            // 足跡を描画する
            val sourceId = "cymefen-footprint-source"
            // All kept lines go into one MultiLineString in a single source, so one layer draws
            // them all.
            val source = GeoJsonSource.Builder(sourceId)
                .geometry(MultiLineString.fromLngLats(multiLineString))
                .build()
            val layer = LineLayer("cymefen-footprint-layer", sourceId).apply {
                lineCap(LineCap.ROUND)
                lineJoin(LineJoin.ROUND)
                lineWidth(7.0)
            }
            // The source is added before the layer that refers to it. Both IDs are fixed, so
            // drawing a second time on the same style would reuse IDs that already exist.
            style.addSource(source)
            // Alpha 100 out of 255 makes the line partly transparent over the map.
            style.addLayer(layer.lineColor(Color.argb(100, 30, 136, 229)))

            // カメラ移動する
            val padding = DensityUtils.dpToPx(16).toDouble()
            // Fits the camera to the bound points, with 16 dp converted to pixels as padding.
            binding.mapView.mapboxMap.jumpToPointsUniform(bound, padding)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSystemBarInsetsAttached(insets: SystemBarInsets) {
        super.onSystemBarInsetsAttached(insets)
        // Insets can arrive when no view exists, and binding would throw without this check.
        if (_binding == null) return
        // Only the full-screen instance shows the image below the top inset; tapping it finishes
        // the whole host activity. The embedded map keeps its layout.
        if (isFullScreen) {
            binding.imageView.setTopMarginPx(insets.top + DensityUtils.dpToPx(16))
            binding.imageView.setOnClickListener {
                requireActivity().finish()
            }
            binding.imageView.visibility = View.VISIBLE
            binding.mapView.applyTopEndLayout(insets.top, DensityUtils.dpToPx(64))
        }
    }
}
