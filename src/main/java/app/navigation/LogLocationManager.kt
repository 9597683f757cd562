package app.navigation

import android.content.Context
import android.location.Location
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.MapTileCache
import jp.co.cymefen.view.service.LogService

/**
 * The recording side of the location updates: it takes the fixes of a [LocationTracker], keeps the
 * totals of the recorded activity (distance, active time, cumulative climb and descent, calories)
 * and hands each fix with them to [LocationListener].
 *
 * A fix counts as trackable when its accuracy is within [LogService.LOCATION_LOGGABLE_ACCURACY_FINE]
 * and it lies at least [LogService.LOCATION_MINIMUM_MOVED_METER] from the last trackable one; only
 * trackable fixes add to the totals. Fixes less accurate than
 * [LogService.LOCATION_LOGGABLE_ACCURACY_POOR] are dropped. The altitude is read from the shown
 * map's downloaded altitude tile where there is one, else the fix's own altitude is taken above the
 * geoid.
 */
class LogLocationManager(
    context: Context,
    private val preferenceRepo: PreferenceRepository,
    private val userUseCase: UserUseCase,
    private var locationListener: LocationListener?,
) {
    interface LocationListener {
        fun onGpsStatusChanged(satelliteNumber: Int)

        fun onLocationChanged(
            trackable: Boolean,
            location: Location,
            accuracy: Double,
            hasAltitudeTile: Boolean,
            meters: Float,
            timeSeconds: Long,
            cumulativeUp: Float,
            cumulativeDown: Float,
            calorie: Int
        )
    }

    private val appContext = context.applicationContext
    private val tracker = LocationTracker(context)
    private val history = ArrayDeque<Location>()

    /** The latest trackable fixes, oldest first; the Bluetooth exchange sends them as our user's. */
    val locationHistory: List<Location>
        get() = history.toList()

    var lastLocation: Location? = null
        private set

    private var lastHasAltitudeTile = false
    private var meters = 0f
    private var cumulativeUp = 0f
    private var cumulativeDown = 0f
    private var activeMillisBeforeResume = 0L
    private var resumedAt = 0L
    private var activityType: ActivityType? = null

    init {
        tracker.listener = object : LocationTracker.TrackingListener {
            override fun onLocationChanged(location: Location) = onFix(location)

            override fun onGpsStatusChanged(status: Int) {
                locationListener?.onGpsStatusChanged(status)
            }
        }
    }

    /**
     * Starts or resumes the updates from the saved totals, so that they continue where the last
     * fix left them.
     */
    fun start(meters: Float, realActivityTimeMillis: Long, cumulativeUp: Float, cumulativeDown: Float, activityType: ActivityType) {
        this.meters = meters
        this.cumulativeUp = cumulativeUp
        this.cumulativeDown = cumulativeDown
        this.activityType = activityType
        activeMillisBeforeResume = realActivityTimeMillis
        resumedAt = System.currentTimeMillis()
        tracker.start()
    }

    /** Stops the updates; the time until now counts as active, the time until the next start not. */
    fun pause() {
        if (resumedAt != 0L) {
            activeMillisBeforeResume = activeMillis()
            resumedAt = 0L
        }
        tracker.stop()
    }

    fun release() {
        pause()
        locationListener = null
        history.clear()
    }

    /** Calories of the active time so far: the activity type's METs times the user's weight (kg) times hours. */
    fun calculateCalories(activityType: ActivityType): Int {
        val weight = userUseCase.getUser()?.weight ?: 0.0
        val hours = activeMillis() / 3_600_000.0
        return (activityType.mets * weight * hours).toInt()
    }

    fun hasAltitudeTile(): Boolean = lastHasAltitudeTile

    private fun activeMillis(): Long =
        if (resumedAt == 0L) activeMillisBeforeResume
        else activeMillisBeforeResume + (System.currentTimeMillis() - resumedAt)

    private fun onFix(location: Location) {
        if (location.accuracy > LogService.LOCATION_LOGGABLE_ACCURACY_POOR) return
        lastHasAltitudeTile = applyAltitude(location)
        lastLocation = location

        val previous = history.lastOrNull()
        val moved = previous?.let {
            CoordinateDistanceUtils.distanceMeters(it.latitude, it.longitude, location.latitude, location.longitude)
        }
        val trackable = location.accuracy <= LogService.LOCATION_LOGGABLE_ACCURACY_FINE &&
                (moved == null || moved >= LogService.LOCATION_MINIMUM_MOVED_METER)
        if (trackable) {
            if (previous != null && moved != null) {
                meters += moved
                val climb = (location.altitude - previous.altitude).toFloat()
                if (climb > 0) cumulativeUp += climb else cumulativeDown -= climb
            }
            history.addLast(location)
            if (history.size > HISTORY_SIZE) history.removeFirst()
        }

        val calorie = activityType?.let { calculateCalories(it) } ?: 0
        locationListener?.onLocationChanged(
            trackable,
            location,
            location.altitude,
            lastHasAltitudeTile,
            meters,
            activeMillis(),
            cumulativeUp,
            cumulativeDown,
            calorie
        )
    }

    /** Sets the fix's altitude; true when it came from an altitude tile. */
    private fun applyAltitude(location: Location): Boolean {
        val tile = MapTileCache.loadTileBitmap(
            appContext, ALTITUDE_TILES, preferenceRepo.shownMapId, location.latitude, location.longitude, ALTITUDE_TILE_ZOOM
        )
        if (tile != null) {
            val offset = MapTileCache.getTileOffset(location.latitude, location.longitude, ALTITUDE_TILE_ZOOM)
            location.altitude = MapTileCache.decodeAltitude(tile, offset.x, offset.y)
            return true
        }
        if (location.hasAltitude()) {
            val geoidHeight = GeoidHeightCalculator.getGeoidHeight(appContext, location.latitude, location.longitude)
            if (geoidHeight != GeoidHeightCalculator.GEOID_OUT_OF_RANGE) {
                location.altitude = location.altitude - geoidHeight
            }
        }
        return false
    }

    companion object {
        // The altitude tiles that TileDownloadUseCase saves with a map (zoom 14).
        private const val ALTITUDE_TILES = "altitude_tiles"
        private const val ALTITUDE_TILE_ZOOM = 14
        private const val HISTORY_SIZE = 10
    }
}
