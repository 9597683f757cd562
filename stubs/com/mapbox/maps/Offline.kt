// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// offline regions, the map tiles of an area kept for use without a network. The stand-in counts
// the tiles of the region's zoom levels and bounds, but no tile server can be had, so a download
// fetches none: once started it reports the tiles as required and then as done, with no bytes.
// The regions, with their metadata, are kept in memory for the process's life (there are no tiles
// to keep across a restart) until purged; listing, metadata and purging answer at once, on the
// calling thread. Nothing is fetched, so there is no ambient cache: clearing it always succeeds.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

enum class GlyphsRasterizationMode { ALL_GLYPHS_RASTERIZED_LOCALLY }

enum class OfflineRegionDownloadState { ACTIVE, INACTIVE }

enum class OfflineRegionErrorType { TILE_COUNT_LIMIT_EXCEEDED }

class OfflineRegionError(val type: OfflineRegionErrorType, val message: String) {
    override fun toString() = "OfflineRegionError(type=$type, message=$message)"
}

class OfflineRegionStatus(
    val downloadState: OfflineRegionDownloadState,
    val completedResourceCount: Long,
    val completedResourceSize: Long,
    val completedTileCount: Long,
    val requiredTileCount: Long,
    val requiredResourceCount: Long,
) {
    override fun toString() =
        "OfflineRegionStatus(downloadState=$downloadState, completedResourceCount=$completedResourceCount, " +
            "completedResourceSize=$completedResourceSize, completedTileCount=$completedTileCount, " +
            "requiredTileCount=$requiredTileCount, requiredResourceCount=$requiredResourceCount)"
}

interface OfflineRegionObserver {
    fun statusChanged(status: OfflineRegionStatus)

    fun errorOccurred(error: OfflineRegionError)
}

fun interface OfflineRegionCreateCallback {
    fun run(region: Expected<String, OfflineRegion>)
}

fun interface OfflineRegionCallback {
    fun run(regions: Expected<String, List<OfflineRegion>>)
}

fun interface AsyncOperationResultCallback {
    fun run(result: Expected<String, None>)
}

class OfflineRegionTilePyramidDefinition private constructor(builder: Builder) {
    internal val styleURL = builder.styleURL
    internal val bounds = builder.bounds
    internal val pixelRatio = builder.pixelRatio
    internal val minZoom = builder.minZoom
    internal val maxZoom = builder.maxZoom
    internal val glyphsRasterizationMode = builder.glyphsRasterizationMode

    class Builder {
        internal var styleURL: String? = null
        internal var bounds: CoordinateBounds? = null
        internal var pixelRatio = 1f
        internal var minZoom = 0.0
        internal var maxZoom = 0.0
        internal var glyphsRasterizationMode = GlyphsRasterizationMode.ALL_GLYPHS_RASTERIZED_LOCALLY

        fun styleURL(styleURL: String) = apply { this.styleURL = styleURL }

        fun bounds(bounds: CoordinateBounds) = apply { this.bounds = bounds }

        fun pixelRatio(pixelRatio: Float) = apply { this.pixelRatio = pixelRatio }

        fun minZoom(minZoom: Double) = apply { this.minZoom = minZoom }

        fun maxZoom(maxZoom: Double) = apply { this.maxZoom = maxZoom }

        fun glyphsRasterizationMode(mode: GlyphsRasterizationMode) = apply { glyphsRasterizationMode = mode }

        fun build() = OfflineRegionTilePyramidDefinition(this)
    }
}

class OfflineRegionManager {
    fun createOfflineRegion(definition: OfflineRegionTilePyramidDefinition, callback: OfflineRegionCreateCallback) {
        val result: Expected<String, OfflineRegion> =
            if (definition.bounds == null) Expected.failure("The region has no bounds") else Expected.success(OfflineRegion(definition))
        result.value?.let { synchronized(regions) { regions += it } }
        Handler(Looper.getMainLooper()).post { callback.run(result) }
    }

    /** The regions created and not purged yet, oldest first. */
    fun getOfflineRegions(callback: OfflineRegionCallback) {
        callback.run(Expected.success(synchronized(regions) { regions.toList() }))
    }

    fun clearAmbientCache(callback: AsyncOperationResultCallback) {
        callback.run(Expected.success(None))
    }

    internal companion object {
        val regions = mutableListOf<OfflineRegion>()
    }
}

class OfflineRegion internal constructor(private val definition: OfflineRegionTilePyramidDefinition) {
    var metadata = ByteArray(0)
        private set
    private val handler = Handler(Looper.getMainLooper())
    private var state = OfflineRegionDownloadState.INACTIVE
    private var observer: OfflineRegionObserver? = null

    fun setOfflineRegionObserver(observer: OfflineRegionObserver) {
        this.observer = observer
    }

    /** Starting reports the required tiles, then, unless stopped first, all of them done. */
    fun setOfflineRegionDownloadState(state: OfflineRegionDownloadState) {
        this.state = state
        if (state == OfflineRegionDownloadState.ACTIVE) {
            val tiles = tileCount()
            handler.post {
                if (this.state == OfflineRegionDownloadState.ACTIVE) {
                    observer?.statusChanged(OfflineRegionStatus(state, 0, 0, 0, tiles, tiles))
                    this.state = OfflineRegionDownloadState.INACTIVE
                    observer?.statusChanged(OfflineRegionStatus(this.state, tiles, 0, tiles, tiles, tiles))
                }
            }
        }
    }

    fun setMetadata(metadata: ByteArray, callback: AsyncOperationResultCallback) {
        this.metadata = metadata.copyOf()
        callback.run(Expected.success(None))
    }

    /** Forgets the region; purging one already purged fails. */
    fun purge(callback: AsyncOperationResultCallback) {
        val removed = synchronized(OfflineRegionManager.regions) { OfflineRegionManager.regions.remove(this) }
        callback.run(if (removed) Expected.success(None) else Expected.failure("The region was purged already"))
    }

    /** The Web Mercator tiles that cover the bounds at each whole zoom level of the region. */
    private fun tileCount(): Long {
        val bounds = definition.bounds!!
        var count = 0L
        for (zoom in definition.minZoom.toInt()..definition.maxZoom.toInt()) {
            val n = 2.0.pow(zoom)
            fun column(longitude: Double) = floor((longitude + 180) / 360 * n).coerceIn(0.0, n - 1).toLong()
            fun row(latitude: Double): Long {
                val radians = Math.toRadians(latitude.coerceIn(-85.0511, 85.0511))
                return floor((1 - ln(tan(radians) + 1 / cos(radians)) / PI) / 2 * n).coerceIn(0.0, n - 1).toLong()
            }
            val columns = column(bounds.northeast().longitude()) - column(bounds.southwest().longitude()) + 1
            val rows = row(bounds.southwest().latitude()) - row(bounds.northeast().latitude()) + 1
            count += columns * rows
        }
        return count
    }
}
