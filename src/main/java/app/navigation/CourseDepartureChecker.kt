package app.navigation

import android.content.Context
import android.location.Location
import app.analytics.AppAnalytics
import app.imagecache.parseDoubleMatrixList
import app.cymefen.core.CourseDepartureMode
import com.google.gson.Gson
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.NotificationHelper

/**
 * Checks whether the current GPS position has departed from the reference course.
 *
 * Sends a "departure" notification when the detector reports a departure for the
 * configured course-departure distance, and a "return" notification when the user
 * comes back within tolerance.
 *
 * @param context     Context; needed by [NotificationHelper].
 * @param preferences Repository for loading persisted course settings.
 * @param localDb     Repository for loading course geometry from the local DB.
 *
 * @see LocationTracker
 */
class CourseDepartureChecker(
    private val context: Context,
    private val preferences: PreferenceRepository,
    private val localDb: LocalDbRepository,
) {

    /** Whether the user is currently off-course. */
    private var departed = false

    /** Cached coordinate lists for the current mode — avoids re-querying on every GPS tick. */
    private var coordinateLists: List<List<DoubleArray>>? = null
    /** Cache key combining mode and entity IDs; used to detect mode switches. */
    private var cacheKey = ""
    /** Detector that checks a location against the course geometry. */
    private val departureDetector = CourseDepartureDetector()

    /**
     * Evaluates whether [location] has departed from the reference course.
     *
     * @param location Latest GPS fix.
     * @param coordinateLists Course geometry as a list of segment point-lists.
     * @return `true` if the detector reports a departure for the configured distance.
     */
    private fun checkDeparture(location: Location, coordinateLists: List<List<DoubleArray>>): Boolean {
        // The threshold is read on every fix, so a changed departure distance takes effect on the
        // next update without reloading geometry.
        val threshold = preferences.getCourseDepartureMeter()
        val result = departureDetector.isOffRoute(location, coordinateLists, threshold)
        applyGpsStrength(departureDetector.getGpsStrength())
        return result
    }

    /**
     * Resolves model course geometry from the DB and delegates to [checkDeparture].
     *
     * @param location GPS fix to evaluate.
     * @return `true` if the user has departed from the model course.
     */
    private fun checkModelCourse(location: Location): Boolean {
        val modelCourseId = preferences.getCourseId()
        if (modelCourseId == 0L) return false

        val key = "model_course_$modelCourseId"
        // The cache is rebuilt when the mode or entity ID changes, since all four modes share one
        // cacheKey and coordinateLists; e.g. switching from "plan_7" to "model_course_7" misses
        // the cache.
        val list = if (cacheKey != key || coordinateLists == null) {
            // Departure state is cleared before loading, so a departure on the old course cannot
            // trigger a return notification for the new one.
            resetDeparture()
            val modelCourseData = localDb.getDbModelCourse(modelCourseId) ?: return false
            if (modelCourseData.tracksJson.isNullOrEmpty()) return false
            // A malformed tracks JSON returns false for this fix; because the cache stays unset,
            // the parse is retried on every later fix.
            try {
                val tracks = Gson().fromJson(modelCourseData.tracksJson, Array<DoubleArray>::class.java)
                val nl = ArrayList<List<DoubleArray>>()
                // The model course becomes a single segment, so the detector sees one continuous
                // line.
                nl.add(tracks.toList())
                coordinateLists = nl
                cacheKey = key
                nl
            } catch (e: Exception) {
                return false
            }
        } else {
            coordinateLists!!
        }

        return checkDeparture(location, list)
    }

    /**
     * Resolves the other track's geometry from the DB and delegates to [checkDeparture].
     *
     * @param location GPS fix to evaluate.
     * @return `true` if the user has departed from the other track.
     */
    private fun checkOtherTrack(location: Location): Boolean {
        val otherUserId = preferences.getOtherTrack()
        if (otherUserId == 0L) return false

        val key = "other_track_$otherUserId"
        val nl = if (cacheKey != key || coordinateLists == null) {
            resetDeparture()
            val otherTrackList = localDb.getDbOtherTrackListByRemoteId(otherUserId)
            if (otherTrackList.isEmpty()) return false
            // A null coordinate becomes 0.0, producing a point at longitude or latitude zero
            // within the line. Points are stored as [longitude, latitude].
            val l = otherTrackList.map { doubleArrayOf(it.longitude ?: 0.0, it.latitude ?: 0.0) }
            val nl = ArrayList<List<DoubleArray>>()
            nl.add(l)
            coordinateLists = nl
            cacheKey = key
            nl
        } else {
            coordinateLists!!
        }

        return checkDeparture(location, nl)
    }

    /**
     * Resolves the active plan's track geometry from the DB and delegates to [checkDeparture].
     *
     * Returns `false` early if the plan is deprecated or not found.
     *
     * @param location GPS fix to evaluate.
     * @return `true` if the user has departed from the plan route.
     */
    private fun checkPlan(location: Location): Boolean {
        val plan = preferences.getCurrentPlan() ?: return false
        if (plan.isDeprecated) return false

        // Plan coordinates are fetched on every fix, even on a cache hit, because the lookup
        // happens before the key check.
        val planTrackCoords = localDb.getDbPlanTrackCoords(plan.id) ?: return false
        val key = "plan_${plan.id}"
        val nl = if (cacheKey != key || coordinateLists == null) {
            resetDeparture()
            val l = planTrackCoords.map { doubleArrayOf(it.longitude, it.latitude) }
            val nl = ArrayList<List<DoubleArray>>()
            nl.add(l)
            coordinateLists = nl
            cacheKey = key
            nl
        } else {
            coordinateLists!!
        }

        return checkDeparture(location, nl)
    }

    /**
     * Resolves the currently displayed route's line geometry from the DB and delegates to [checkDeparture].
     *
     * Returns `false` early if no map is currently displayed.
     *
     * @param location GPS fix to evaluate.
     * @return `true` if the user has departed from the route.
     */
    private fun checkRoute(location: Location): Boolean {
        val mapId = preferences.getShownMapId()
        if (mapId == 0L) return false

        val key = "route_$mapId"
        val nl = if (cacheKey != key || coordinateLists == null) {
            resetDeparture()
            val mapLines = localDb.getMapLinesByIds(mapId, null)
            // With no map lines the cache is left unset, so the DB is queried again on the next
            // fix.
            if (mapLines.isEmpty()) return false
            val nl = ArrayList<List<DoubleArray>>()
            mapLines.forEach { fragment ->
                val coordinates = fragment.parseDoubleMatrixList().orEmpty()
                if (coordinates.isNotEmpty()) {
                    nl.add(coordinates)
                }
            }
            coordinateLists = nl
            cacheKey = key
            nl
        } else {
            coordinateLists!!
        }

        return checkDeparture(location, nl)
    }

    /**
     * Clears the departure state when the course geometry is reloaded.
     */
    private fun resetDeparture() {
        departed = false
    }

    /**
     * Receives the detector's GPS strength value after every [checkDeparture] call; currently unused.
     *
     * @param gpsStrength Value from [CourseDepartureDetector.getGpsStrength].
     */
    private fun applyGpsStrength(gpsStrength: Float) {
    }

    /**
     * Dispatches to the mode-specific check based on [preferences.getCourseDepartureMode]
     * and enqueues the appropriate departure or return notification.
     *
     * Returns immediately if course-departure detection is disabled in preferences.
     *
     * @param location Latest GPS location fix.
     */
    fun update(location: Location) {
        if (!preferences.isCourseDepartureEnable()) return

        // The mode is read on every fix; a mode change is picked up through the cache key in each
        // check method.
        val departed = when (preferences.getCourseDepartureMode()) {
            CourseDepartureMode.ROUTE -> checkRoute(location)
            CourseDepartureMode.OTHER_TRACK -> checkOtherTrack(location)
            CourseDepartureMode.MODEL_COURSE -> checkModelCourse(location)
            CourseDepartureMode.PLAN -> checkPlan(location)
        }
        // While off course, the departure notification and analytics event fire only on the
        // transition, not on every fix.
        if (departed) {
            if (this.departed) return
            this.departed = true
            NotificationHelper.showCoursePremiumDepartureNotification(context)
            // The mode and meter are read again here, so the logged values can differ from those
            // used by the check if the preferences change in between.
            AppAnalytics.getInstance(context).logCourseDepartureAlert(preferences.getCourseDepartureMode().getIndex(), preferences.getCourseDepartureMeter(), location)
        } else if (this.departed) {
            // Returning to within tolerance — notify the user
            NotificationHelper.showCoursePremiumReturnNotification(context)
            this.departed = false
        } else {
            this.departed = false
        }
    }
}
