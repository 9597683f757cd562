package app.navigation

import android.content.Context
import android.location.Location
import app.db2.DbLandmark
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.NotificationHelper

/**
 * Checks whether the current GPS position is near any landmark of the currently shown map.
 *
 * Sends an arrival notification when the user enters a landmark's alert radius, and a
 * surrounding notification when the user first enters the wider surrounding area.  Each
 * landmark triggers its arrival and surrounding alerts at most once per session.
 *
 * @param context      Context; needed by [NotificationHelper].
 * @param preferences  Repository for loading the shown map ID.
 * @param localDb      Repository for loading landmarks and landmark types from the local DB.
 *
 * @see LocationTracker
 */
class LandmarkAlertChecker(
    private val context: Context,
    private val preferences: PreferenceRepository,
    private val localDb: LocalDbRepository,
) {

    /** Map ID for which [landmarks] were last loaded; triggers a reload on map change. */
    private var lastMapId: Long = 0

    /** Cached landmark list for the current map — avoids re-querying on every GPS tick. */
    private var landmarks: List<DbLandmark>? = null

    /** IDs of landmarks for which an arrival alert has already been sent this session. */
    private val enteredIds: MutableList<Long> = ArrayList()

    /** IDs of landmarks for which a surrounding alert has already been sent this session. */
    private val exitedIds: MutableList<Long> = ArrayList()

    /**
     * Returns the remote activity ID of the last saved activity, or `null`
     * if no activity has been saved yet or the DB record is missing.
     *
     * @return Remote activity ID, or `null`.
     */
    private fun getLatestActivityId(): Long? {
        // A stored ID of 0 means no activity was saved.
        val localActivityId = preferences.getLastSaveActivity()
        if (localActivityId != 0L) {
            val record = localDb.getDbActivity(localActivityId)
            if (record != null) {
                return record.remoteId
            }
        }
        return null
    }

    /**
     * Checks [location] against all landmarks on the currently shown map and enqueues
     * arrival / surrounding notifications as needed.
     *
     * The landmark list is cached and reloaded only when the shown map changes.
     * Alerts are triggered at most once per landmark per session; each call returns
     * immediately after the first qualifying landmark is found (one alert per update cycle).
     *
     * @param location Latest GPS location fix.
     */
    fun checkLandmarks(location: Location) {
        val mapId = preferences.getShownMapId()
        if (mapId == 0L) return

        // The cache is keyed only on map ID; landmarks added to the same map are not seen until
        // the map changes.
        if (landmarks == null || mapId != lastMapId) {
            landmarks = localDb.getAlertDbLandmarks(mapId)
            lastMapId = mapId
        }

        val currentLandmarks = landmarks ?: return
        if (currentLandmarks.isEmpty()) return

        for (landmark in currentLandmarks) {
            val distance = CoordinateDistanceUtils.distanceToDbLandmark(landmark, location)
            // Landmark types are queried for each landmark on every fix; a landmark whose type is
            // missing is skipped.
            val landmarkType = localDb.getDbLandmarkType(landmark.landmarkTypeId ?: 0L) ?: continue
            val arrivalDistance = landmarkType.arrivalDistance ?: 0
            // A null arrival distance becomes 0, so an arrival alert then needs the distance to be
            // at most 0.
            if (landmarkType.arrivalAlert == true &&
                distance <= arrivalDistance &&
                !enteredIds.contains(landmark.id)
            ) {
                // Without a saved activity no notification is shown, but the landmark is still
                // marked, so it never alerts later.
                val activityId = getLatestActivityId()
                if (activityId != null) {
                    NotificationHelper.showLandmarkNotification(context, activityId, landmark, true)
                }
                // A null ID is stored as 0, but contains() compares against the null ID, so such a
                // landmark can alert again.
                enteredIds.add(landmark.id ?: 0)
                // Arrival also marks the surrounding alert as sent, so the wider alert cannot fire
                // after arrival.
                if (!exitedIds.contains(landmark.id)) {
                    exitedIds.add(landmark.id ?: 0)
                }
                // Only one alert is sent per fix; the remaining landmarks are checked on the next
                // update.
                return
            }

            val surroundingDistance = landmarkType.surroundingDistance ?: 0
            if (landmarkType.surroundingAlert == true &&
                distance <= surroundingDistance &&
                !exitedIds.contains(landmark.id)
            ) {
                val activityId = getLatestActivityId()
                if (activityId != null) {
                    NotificationHelper.showLandmarkNotification(context, activityId, landmark, false)
                }
                exitedIds.add(landmark.id ?: 0)
                return
            }
        }
    }
}
