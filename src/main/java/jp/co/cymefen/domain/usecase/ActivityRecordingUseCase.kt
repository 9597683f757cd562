/*
 * Records a single activity session by keeping its running state in PreferenceRepository and
 * writing activities and tracks through LocalDbRepository. saveNewActivity inserts the activity
 * row and stamps the start time. recordLocation appends tracks and stores the latest distance,
 * time, climb and calorie values. pauseRecording and resumeRecording add up the paused time.
 * finishActivity copies those stored values into the activity row and then calls
 * resetRecordingState, which clears them, so they must be read first. Plan selection works on the
 * cached future-plans response, and the group-sharing calls go to the remote repository while the
 * joined group id is kept in preferences.
 */
package jp.co.cymefen.domain.usecase

import app.analytics.AppAnalytics
import android.content.Context
import android.location.Location
import app.cymefen.core.CourseDepartureMode
import app.db2.DbActivity
import app.db2.DbActivityType
import app.db2.Track2 as DbTrack
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.co.cymefen.data.repository.GroupLocationSharingRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.LocalNetworkState
import jp.co.cymefen.domain.entity.LocationSharingGroup
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.view.model.WalkingPace
import kotlin.math.abs

/**
 * All four repositories are injected, and the class holds no state of its own; every value that
 * must survive between calls lives in PreferenceRepository.
 */
class ActivityRecordingUseCase(
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository,
    private val safeWatchRepo: SafeWatchRepository,
    private val groupLocationSharingRepository: GroupLocationSharingRepository,
) {

    // =====================================================================
    //  inner types
    // =====================================================================

    inner class SavedActivityResult(
        var dbActivity: DbActivity? = null,
        var dbTrack: DbTrack? = null,
        var map: Map? = null,
        var plan: Plan? = null,
        var activityType: ActivityType? = null,
    )

    // =====================================================================
    //  recording control
    // =====================================================================

    fun pauseRecording() {
        /**
         * The pause start is stored so resumeRecording can measure the pause, and so
         * recordingElapsedMillis can stop the clock at this moment while paused.
         */
        preferenceRepo.pauseTime = System.currentTimeMillis()
        preferenceRepo.isPause = true
    }

    fun resumeRecording() {
        // Adds the pause span just ended to the running total; e.g. paused at 10,000 ms, resumed
        // at 13,000 ms, previous total 2,000 ms gives 5,000 ms.
        val pauseTime = System.currentTimeMillis() - preferenceRepo.pauseTime + preferenceRepo.totalPauseRestartTime
        preferenceRepo.totalPauseRestartTime = pauseTime
        preferenceRepo.isPause = false
    }

    fun isSaving(): Boolean = preferenceRepo.isSaving

    /**
     * Zeroing lastSaveActivity makes discardActivity skip deletion afterwards;
     * currentActivityTypeId, lastActivityTypeId and isGroupLocationSharingActive are not cleared
     * here.
     */
    fun resetRecordingState(isMapReset: Boolean) {
        preferenceRepo.lastSaveActivity = 0
        if (isMapReset) {
            // With shownMapId at 0, hasShownMap and so isCourseDepartureActive return false.
            preferenceRepo.shownMapId = 0
        }
        preferenceRepo.clearIsPause()
        preferenceRepo.saveStartTimeInMills = 0
        preferenceRepo.clearOtherTrack()
        preferenceRepo.clearCourseId()
        preferenceRepo.clearLastMeters()
        preferenceRepo.clearLastCalorie()
        preferenceRepo.clearLastRealActivityTimeMillis()
        preferenceRepo.clearLastCumulativeUp()
        preferenceRepo.clearLastCumulativeDown()
        preferenceRepo.clearTotalPauseRestartTime()
        preferenceRepo.clearPauseTime()
        preferenceRepo.clearCurrentPlan()
        preferenceRepo.clearCourseDepartureMode()
        preferenceRepo.clearLocationSharingGroupId()
        preferenceRepo.clearIsGroupMemberLocationsVisible()
    }

    /**
     * Start time and total pause are subtracted from either the pause moment or now; e.g. started
     * at 0, now 60,000, pauses 10,000 gives 50,000 ms, and if paused at 40,000 it stays 30,000
     * whatever the current time.
     */
    val recordingElapsedMillis: Long
        get() = ((if (preferenceRepo.isPause) preferenceRepo.pauseTime else System.currentTimeMillis()) - preferenceRepo.saveStartTimeInMills) - preferenceRepo.totalPauseRestartTime

    // =====================================================================
    //  save / finish / discard
    // =====================================================================

    fun saveNewActivity(mapId: Long): Long {
        // The activity is created with the current plan's id, or 0 when no plan is selected.
        localDbRepo.deleteArrivalTimePredictionData()
        val dbActivity = createDbActivity(mapId, currentPlan?.id ?: 0L)
        val id = localDbRepo.insertDbActivity(dbActivity)
        // This id is what recordLocation, finishActivity and discardActivity later act on.
        preferenceRepo.lastSaveActivity = id
        // This is the start point that recordingElapsedMillis measures from.
        preferenceRepo.saveStartTimeInMills = System.currentTimeMillis()
        // Street-pass data is dropped only when the repository reports no un-uploaded activities.
        if (localDbRepo.unUploadedDbActivities.isEmpty()) {
            localDbRepo.deleteStreetPassData()
        }
        localDbRepo.deleteDbSafeWatchLocation()
        preferenceRepo.lastLocationSharedCount = 0
        return id
    }

    /**
     * The result's fields stay null when no activity is found.
     */
    fun finishActivity(): SavedActivityResult {
        val result = SavedActivityResult()
        val lastActivityId = preferenceRepo.lastSaveActivity
        val dbActivity = localDbRepo.getDbActivity(lastActivityId)
        // A missing row or an id of -1 still clears all recording state, so nothing carries over
        // to the next session.
        if (dbActivity == null || lastActivityId == -1L) {
            resetRecordingState(true)
            return result
        }
        dbActivity.helloCommunicationEnabled = preferenceRepo.isHelloCommSwitchedOn
        dbActivity.locationNotificationEnabled = safeWatchRepo.hasSafeWatchRecipient
        dbActivity.dateEnd = Date()
        dbActivity.isSaved = true
        // Recorded real time minus paused time, converted to seconds only when positive; e.g.
        // 125,000 ms minus 5,000 ms gives 120, while zero or negative values are stored unchanged.
        var realActivityTimeInterval = preferenceRepo.lastRealActivityTimeMillis - preferenceRepo.totalPauseRestartTime
        if (realActivityTimeInterval > 0) {
            realActivityTimeInterval /= 1000
        }
        dbActivity.realActivityTimeinterval = realActivityTimeInterval
        dbActivity.calorie = preferenceRepo.lastCalorie
        dbActivity.isPublic = false
        // The plan is moved from preferences into the result and cleared, so it is not reused for
        // the next activity.
        if (preferenceRepo.currentPlan != null) {
            val plan = preferenceRepo.currentPlan
            dbActivity.planId = plan!!.id
            result.plan = plan
            preferenceRepo.clearCurrentPlan()
        } else {
            dbActivity.planId = 0
        }
        val activityType = currentActivityType
        // An id of -1 is the fallback from currentActivityType, so the activity type chosen at
        // creation is kept.
        if (activityType.id != -1L) {
            dbActivity.activityType = activityType.id.toInt()
        }
        // Each term is truncated to seconds separately; e.g. start 1,000,500 ms, end 1,061,200 ms,
        // pause 10,900 ms gives 1061 - 1000 - 10 = 51.
        dbActivity.activeTime = (dbActivity.dateEnd?.time ?: 0L) / 1000 - (dbActivity.dateStart?.time ?: 0L) / 1000 - preferenceRepo.totalPauseRestartTime / 1000
        dbActivity.cumulativeUp = preferenceRepo.lastCumulativeUp.toDouble()
        localDbRepo.updateDbActivity(dbActivity)
        result.dbActivity = dbActivity
        // Descending order with a limit of 1 gives the latest track; the result holds null when
        // none were recorded.
        val tracks = localDbRepo.getDbTracksByDbActivityDescLimit(lastActivityId, 1)
        result.dbTrack = tracks.firstOrNull()
        // The map is looked up by the activity's cymefen value, using 0 when that is null.
        result.map = Map.fromDbMap(localDbRepo.getDbMap(dbActivity.cymefen ?: 0L))
        result.activityType = currentActivityType
        // The reset has to come last, because it clears the preference values read above.
        resetRecordingState(true)
        return result
    }

    /**
     * Deletes the tracks before their activity, and only when an activity id is stored.
     */
    fun discardActivity() {
        val lastActivityId = preferenceRepo.lastSaveActivity
        if (lastActivityId != 0L) {
            localDbRepo.deleteDbTracksByDbActivityId(lastActivityId)
            localDbRepo.deleteDbActivityById(lastActivityId)
            localDbRepo.deleteArrivalTimePredictionData()
        }
        resetRecordingState(true)
    }

    // =====================================================================
    //  activity type
    // =====================================================================

    val currentActivityType: ActivityType
        get() {
            // 0 means no type was chosen; an unknown id also falls through to the placeholder with
            // id -1.
            val currentActivityTypeId = preferenceRepo.currentActivityTypeId
            if (currentActivityTypeId != 0L) {
                val dbActivityType = localDbRepo.getDbActivityType(currentActivityTypeId)
                if (dbActivityType != null) {
                    return ActivityType(dbActivityType)
                }
            }
            return ActivityType(-1, "", 0.0f, 0.0f, 9999.0f)
        }

    /**
     * Each row is converted by ActivityTypeMapper and the list is collected with a blocking call
     * on the caller's thread.
     */
    fun getActivityTypes(): List<ActivityType> =
        Observable.fromIterable(localDbRepo.dbActivityTypes).map(ActivityTypeMapper()).toList().blockingGet()

    /**
     * An id of 0 falls back to the last type used; on a hit only currentActivityTypeId is updated,
     * not lastActivityTypeId.
     */
    fun loadActivityType(activityTypeId: Long): ActivityType {
        var typeId = activityTypeId
        if (typeId == 0L) {
            typeId = preferenceRepo.lastActivityTypeId
        }
        val dbActivityType = localDbRepo.getDbActivityType(typeId)
        if (dbActivityType != null) {
            preferenceRepo.currentActivityTypeId = typeId
            return ActivityType(dbActivityType)
        }
        return ActivityType(-1, "", 0.0f, 0.0f, 9999.0f)
    }

    /**
     * Both ids are set, so later loadActivityType(0) calls pick this type again.
     */
    fun setActivityTypeId(activityTypeId: Long) {
        preferenceRepo.currentActivityTypeId = activityTypeId
        preferenceRepo.lastActivityTypeId = activityTypeId
    }

    // =====================================================================
    //  plan
    // =====================================================================

    val currentPlan: Plan?
        get() = preferenceRepo.currentPlan

    val routeSearchResultPlan: Plan?
        get() = preferenceRepo.routeSearchResultPlan

    /**
     * A route-search result takes priority over the selected plan.
     */
    val activePlan: Plan?
        get() {
            val plan = routeSearchResultPlan
            return plan ?: currentPlan
        }

    /**
     * Returns null for both a missing response and an empty list, never an empty list; plans
     * without a start time sort last.
     */
    val futurePlans: List<Plan>?
        get() {
            val futurePlansResponse = preferenceRepo.futurePlansResponse
            if (futurePlansResponse == null) {
                return null
            }
            val plans = futurePlansResponse.futurePlans
            if (plans.isEmpty()) {
                return null
            }
            return plans.sortedWith(PlanStartTimeComparator())
        }

    /**
     * Zero clears the selection; an id not found among future plans leaves the current plan as it
     * was, and a match replaces it with the instance from the latest response.
     */
    fun setCurrentPlanById(planId: Long) {
        if (planId == 0L) {
            preferenceRepo.clearCurrentPlan()
            return
        }
        val plans = futurePlans
        if (plans != null) {
            for (plan in plans) {
                if (plan.id == planId) {
                    preferenceRepo.currentPlan = plan
                    return
                }
            }
        }
    }

    /**
     * An existing plan is looked up again by id; otherwise the nearest active plan for the map is
     * stored, which may be null.
     */
    fun selectCurrentPlan(mapId: Long) {
        val plan = currentPlan
        if (plan != null) {
            setCurrentPlanById(plan.id)
        } else {
            preferenceRepo.currentPlan = findNearestPlan(mapId)
        }
    }

    // =====================================================================
    //  location recording
    // =====================================================================

    fun recordLocation(context: Context, location: Location, totalDistance: Double, distanceMeters: Float, realActivityTimeMillis: Long, cumulativeUp: Float, cumulativeDown: Float, calorie: Int, networkState: LocalNetworkState?) {
        // Analytics is logged before the track is written, with the current time and the location.
        AppAnalytics.getInstance(context).logLocationTimeOverwritten(Date().time, location)
        val lastActivityId = preferenceRepo.lastSaveActivity
        // -1.0 marks a location without vertical accuracy.
        val verticalAccuracyMeters = if (location.hasVerticalAccuracy()) location.verticalAccuracyMeters.toDouble() else -1.0
        // The last track is read before the insert, so the pace is computed against the previous
        // point, not the new one.
        val walkingPace = WalkingPace(distanceMeters, totalDistance, Date(location.time), localDbRepo.getLastDbTrack(lastActivityId))
        val dbTrack = DbTrack(
            null,
            lastActivityId,
            null,
            totalDistance,
            location.accuracy.toDouble(),
            location.latitude,
            location.longitude,
            Date(location.time),
            verticalAccuracyMeters,
            distanceMeters,
            networkState?.operator,
            networkState?.level,
            networkState?.type,
            walkingPace.splitIndex,
            walkingPace.subSplitIndex,
            walkingPace.distance,
            walkingPace.altitude,
            walkingPace.millis,
        )
        localDbRepo.insertDbTrack(dbTrack)
        // These latest values feed finishActivity (real time, cumulative up, calorie) and are
        // cleared by resetRecordingState.
        preferenceRepo.lastMeters = distanceMeters
        preferenceRepo.lastRealActivityTimeMillis = realActivityTimeMillis
        preferenceRepo.lastCumulativeUp = cumulativeUp
        preferenceRepo.lastCumulativeDown = cumulativeDown
        preferenceRepo.lastCalorie = calorie
    }

    // =====================================================================
    //  map
    // =====================================================================

    fun hasShownMap(): Boolean = preferenceRepo.shownMapId != 0L

    // =====================================================================
    //  location sharing group
    // =====================================================================

    val locationSharingGroupId: Long
        get() = preferenceRepo.locationSharingGroupId

    /**
     * 0 means no group is joined.
     */
    fun hasLocationSharingGroup(): Boolean = preferenceRepo.locationSharingGroupId != 0L

    suspend fun getLocationSharingGroup(groupId: Long) =
        groupLocationSharingRepository.getLocationSharingGroup(groupId)

    suspend fun getLocationSharingGroupMembers(groupId: Long) =
        groupLocationSharingRepository.getLocationSharingGroupMembers(groupId).locationSharingGroupMembers

    /**
     * The id of the group the server creates is stored as the current group.
     */
    suspend fun createLocationSharingGroup(): LocationSharingGroup {
        val group = groupLocationSharingRepository.postLocationSharingGroup()
        preferenceRepo.locationSharingGroupId = group.id
        return group
    }

    /**
     * The id returned by the repository is stored, not the argument.
     */
    suspend fun joinLocationSharingGroup(groupId: Long): Long {
        val joinedGroupId = groupLocationSharingRepository.postLocationSharingGroupMember(groupId)
        preferenceRepo.locationSharingGroupId = joinedGroupId
        return joinedGroupId
    }

    suspend fun joinLocationSharingGroup(code: String): Long {
        val joinedGroupId = groupLocationSharingRepository.postLocationSharingGroupMember(code)
        preferenceRepo.locationSharingGroupId = joinedGroupId
        return joinedGroupId
    }

    /**
     * Always sends true with the group id.
     */
    suspend fun putLocationSharingGroupMember(groupId: Long) {
        groupLocationSharingRepository.putLocationSharingGroupMember(groupId, true)
    }

    suspend fun deleteLocationSharingGroupMember(groupId: Long) {
        groupLocationSharingRepository.deleteLocationSharingGroupMember(groupId)
    }

    fun setGroupMemberLocationsVisible(visible: Boolean) {
        preferenceRepo.isGroupMemberLocationsVisible = visible
    }

    val isGroupMemberLocationsVisible: Boolean
        get() = preferenceRepo.isGroupMemberLocationsVisible

    /** True once the member has left the sharing from the log screen (see setGroupLocationSharingActive). */
    fun isInactivated(): Boolean = !preferenceRepo.isGroupLocationSharingActive

    /**
     * isInactivated reads the negation of this flag, and clearGroupSharingState leaves it
     * unchanged.
     */
    fun setGroupLocationSharingActive(active: Boolean) {
        preferenceRepo.isGroupLocationSharingActive = active
    }

    /**
     * Clears only the group id and the visibility flag, the same pair resetRecordingState clears.
     */
    fun clearGroupSharingState() {
        preferenceRepo.clearLocationSharingGroupId()
        preferenceRepo.clearIsGroupMemberLocationsVisible()
    }

    // =====================================================================
    //  course departure
    // =====================================================================

    fun isCourseDepartureActive(): Boolean = preferenceRepo.isCourseDepartureEnable && hasShownMap()

    /**
     * Values come straight from preferences with no check on hasShownMap; isCourseDepartureActive
     * is the combined check.
     */
    fun getCourseDepartureMode(): CourseDepartureMode = preferenceRepo.courseDepartureMode

    fun getCourseDepartureMeter(): Int = preferenceRepo.courseDepartureMeter

    fun setCourseDepartureEnabled(enabled: Boolean) {
        preferenceRepo.isCourseDepartureEnable = enabled
    }

    fun setCourseDepartureMeter(meter: Int) {
        preferenceRepo.courseDepartureMeter = meter
    }

    val isPremiumUser: Boolean
        get() = preferenceRepo.isPremium

    // =====================================================================
    //  private helpers
    // =====================================================================

    // Positional arguments follow DbActivity's constructor order.
    private fun createDbActivity(mapId: Long, planId: Long): DbActivity {
        // Gives -1 when no activity type is set, through currentActivityType's fallback.
        val activityTypeId = currentActivityType.id.toInt()
        // Date() here becomes the start that finishActivity subtracts when computing activeTime.
        return DbActivity(
            null,
            null,
            false,
            false,
            false,
            false,
            false,
            0,
            false,
            false,
            activityTypeId,
            1,
            mapId,
            null,
            Date(),
            null,
            0,
            0L,
            0L,
            0.0,
            planId,
            false,
            false,
        )
    }

    // Among the plans active for the map, picks the one whose start is closest to today.
    private fun findNearestPlan(mapId: Long): Plan? {
        // No future plans means no candidate.
        val plans = futurePlans ?: return null
        var nearestPlan: Plan? = null
        for (plan in plans) {
            if (isPlanActiveForMap(plan, mapId)) {
                if (nearestPlan != null) {
                    // Distances are measured from the start of today in epoch seconds; with >= a
                    // tie keeps the plan that sorts earlier by start time.
                    val currentDtm = DateUtils.startOfDayEpochSeconds(System.currentTimeMillis() / 1000)
                    if (abs(currentDtm - plan.startAt) >= abs(currentDtm - nearestPlan.startAt)) {
                        continue
                    }
                }
                // The first active plan is taken unconditionally; later ones replace it only when
                // strictly closer.
                nearestPlan = plan
            }
        }
        return nearestPlan
    }

    // A plan is active when it contains the map and now lies within one day of its start/finish.
    private fun isPlanActiveForMap(plan: Plan?, mapId: Long): Boolean {
        if (plan == null) {
            return false
        }
        // Both now and the plan's times are in epoch seconds.
        val now = System.currentTimeMillis() / 1000
        val oneDayDuration = TimeUnit.DAYS.toSeconds(1)
        var hasMap = false
        for (map in plan.maps) {
            if (map.id == mapId) {
                hasMap = true
            }
        }
        // Inclusive window widened by 86,400 s on each side; e.g. startAt 1,000,000 and finishAt
        // 1,050,000 accept now from 913,600 to 1,136,400.
        return hasMap && now in ((plan.startAt - oneDayDuration)..(plan.finishAt + oneDayDuration))
    }

    // =====================================================================
    //  nested helpers
    // =====================================================================

    // Orders plans by start time; plans without a start time go last.
    private class PlanStartTimeComparator : Comparator<Plan> {
        override fun compare(a: Plan, b: Plan): Int {
            // A startAt of 0 is treated as Long.MAX_VALUE, so such plans compare after every plan
            // that has a start; two of them compare equal.
            val ta = if (a.startAt == 0L) Long.MAX_VALUE else a.startAt
            val tb = if (b.startAt == 0L) Long.MAX_VALUE else b.startAt
            return ta.compareTo(tb)
        }
    }

    /**
     * Adapts the ActivityType constructor to RxJava's Function for the map step in
     * getActivityTypes.
     */
    private class ActivityTypeMapper : Function<DbActivityType, ActivityType> {
        override fun apply(dbData: DbActivityType): ActivityType {
            return ActivityType(dbData)
        }
    }
}
