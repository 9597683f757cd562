/*
 * Sits between callers and the preference, local database, activity, user and map repositories,
 * and mostly forwards suspend calls to the remote activity and user repositories. A few methods
 * combine sources: finishing an activity posts it and then writes the returned server id back into
 * the local row, and un-uploaded local rows become placeholder activities. Track points from
 * either the raw tracks or the regularized track pass through accumulatePoints, which fills
 * running totals in place. Search suggestions come from three map endpoints fetched concurrently
 * and merged into one sorted list.
 */
package jp.co.cymefen.domain.usecase

import android.location.Location
import app.db2.DbActivity
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.MemoReviewSectionHideActivity
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.Track
import jp.co.cymefen.domain.entity.ble.NearbyUser
import jp.co.cymefen.domain.entity.request.ActivityAveragePacePublicTypePut
import jp.co.cymefen.domain.entity.request.ActivityBestShotPut
import jp.co.cymefen.domain.entity.request.ActivityFinishPost
import jp.co.cymefen.domain.entity.request.ActivityImagesPut
import jp.co.cymefen.domain.entity.request.ActivityOtherContentsPut
import jp.co.cymefen.domain.entity.request.ActivityPublicTypePut
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.request.ActivityTitleMemoPut
import jp.co.cymefen.domain.entity.request.AveragePacePublicTypeAllPut
import jp.co.cymefen.domain.entity.request.NetworkOperatorsPut
import jp.co.cymefen.domain.entity.request.NetworkStatesPost
import jp.co.cymefen.domain.entity.request.PointCut
import jp.co.cymefen.domain.entity.request.PointCutsPost
import jp.co.cymefen.domain.entity.request.SearchParameterComparator
import jp.co.cymefen.domain.entity.response.ClapAggregationsResponse
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.GpxFileSaver
import jp.co.cymefen.view.model.CommentsWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own; every result comes from the injected repositories, and preferenceRepo
 * also decides which endpoint getUserActivities uses.
 */
class ActivityUseCase(
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository,
    private val activityRepo: ActivityRepository,
    private val userRepo: UserRepository,
    private val mapRepo: MapRepository,
) {
    // Fills in accumulated distance and time for each point, relative to the first point
    private fun accumulatePoints(points: List<Point>): List<Point> {
        // Points are changed in place and the same list is returned, so callers see the totals on
        // the objects they passed in; an empty list skips the loop and comes back empty.
        var prevPoint: Point? = null

        for (point in points) {
            if (prevPoint == null) {
                point.accumulatedDistance = 0.0
                point.accumulatedTime = 0.0
            } else if (point.distanceFromPrevious == null || point.timeFromPrevious == null) {
                // If either per-point delta is missing, both are derived: distance from the two
                // coordinates, time from the passAt difference. For example, a previous
                // accumulatedTime of 120, a previous passAt of 1000 and a passAt of 1030 give 150.
                val diffDistance = CoordinateDistanceUtils
                    .distanceMeters(point.latitude, point.longitude, prevPoint.latitude, prevPoint.longitude)

                point.accumulatedDistance = prevPoint.accumulatedDistance + diffDistance
                point.accumulatedTime = prevPoint.accumulatedTime + point.passAt - prevPoint.passAt
            } else {
                // Both deltas are present here; the !! only restates the null check above.
                point.accumulatedDistance = prevPoint.accumulatedDistance + point.distanceFromPrevious!!
                point.accumulatedTime = prevPoint.accumulatedTime + point.timeFromPrevious!!
            }

            prevPoint = point
        }

        return points
    }

    suspend fun getActivitySplitSections(id: Long) = activityRepo.getActivitySplitSections(id)

    suspend fun activityTracks(activityId: Long): List<Track> = activityRepo.getActivityTracks(activityId).tracks

    suspend fun getActivityTypes() = activityRepo.getActivityTypes()

    fun getDbTracksByDbActivity(dbActivityId: Long) = localDbRepo.getDbTracksByDbActivity(dbActivityId)

    suspend fun searchActivities(parameter: ActivitySearchParameter) = activityRepo.getActivitiesSearch(parameter)

    suspend fun getMyAllowUsersList(id: Long) = userRepo.getMyAllowUsersList(id)

    suspend fun getMyAllowUsersLists() = userRepo.getMyAllowUsersLists()

    fun getUnUploadedDbActivities() = localDbRepo.unUploadedDbActivities

    /**
     * Returns null instead of an empty list when there are no street passes or none of them is
     * kept, so callers must handle null.
     */
    fun getNearbyUsers(activityId: Long): ArrayList<NearbyUser>? {
        var nearbyUsers: ArrayList<NearbyUser>? = null

        val streetPasses = localDbRepo.getNearByUserList(activityId)

        if (streetPasses.isNotEmpty()) {
            nearbyUsers = ArrayList()
            for (streetPass in streetPasses) {
                val userId = streetPass.userId
                // Entries with a null, zero or negative user id are dropped.
                if (userId != null && userId > 0) {
                    nearbyUsers.add(NearbyUser.fromDbStreetPass(streetPass))
                }
            }

            if (nearbyUsers.isEmpty()) {
                nearbyUsers = null
            }
        }

        return nearbyUsers
    }

    suspend fun getTagGroups() = activityRepo.getTagGroups("activity")

    /**
     * Builds one placeholder Activity for each local row that is not yet uploaded, named after its
     * local map.
     */
    fun getUnUploadedActivities(): List<Activity> {
        val unUploadedActivities = ArrayList<Activity>()
        val unUploadedDbActivities = getUnUploadedDbActivities()
        if (!unUploadedDbActivities.isEmpty()) {
            for (dbActivity in unUploadedDbActivities) {
                val mapId = dbActivity.cymefen
                // A missing map id is looked up as 0. When no map is found, the name falls back
                // to an empty string.
                val dbMap = localDbRepo.getDbMap(mapId ?: 0L)
                val name = dbMap?.name ?: ""
                // Both times go from milliseconds to seconds, and a missing date becomes 0;
                // finishedAt is taken from dateStart and finishedAt2 from dateEnd. For example,
                // 1,700,000,000,123 ms becomes 1,700,000,000.
                val finishedAt = (dbActivity.dateStart?.time ?: 0L) / 1000
                val finishedAt2 = (dbActivity.dateEnd?.time ?: 0L) / 1000
                // Inserting at index 0 reverses the repository order, so the last local row ends
                // up first.
                unUploadedActivities.add(0, Activity.makeUnUploadedActivity(name, finishedAt, finishedAt2))
            }
        }
        return unUploadedActivities
    }

    suspend fun getUserActivities(userId: Long, period: String?) =
        if (userId == preferenceRepo.userId) {
            userRepo.getMyActivities(period)
        } else {
            userRepo.getUserActivities(userId, period)
        }

    suspend fun postActivityClap(activityId: Long, clapCount: Int) {
        activityRepo.postActivityClap(activityId, clapCount)
    }

    suspend fun finishActivity(dbActivity: DbActivity?, activity: ActivityFinishPost): Activity {
        val result = activityRepo.postActivityFinish(activity)
        // The post runs first, so if it throws, the local row is left unchanged; dbActivity must
        // be non-null, and the !! only fails after a successful post.
        dbActivity!!.remoteId = result.id
        dbActivity.isUploaded = true
        localDbRepo.updateDbActivity(dbActivity)
        return result
    }

    suspend fun finishActivityDirectly(dbActivity: DbActivity?, activity: ActivityFinishPost): Activity {
        // Uses the same write-back as finishActivity, but the post goes directly to the API.
        val result = activityRepo.postActivityFinishDirectlyToApi(activity)
        // Same write-back as finishActivity, but the post goes directly to the API.
        dbActivity!!.remoteId = result.id
        dbActivity.isUploaded = true
        localDbRepo.updateDbActivity(dbActivity)
        return result
    }

    suspend fun postActivityImageClap(activityId: Long, imageId: Long, clapCount: Int) {
        activityRepo.postActivityImageClap(activityId, imageId, clapCount)
    }

    suspend fun postActivityPointCuts(activityId: Long, points: List<PointCut>) = activityRepo.postActivityPointCuts(activityId, PointCutsPost(points))

    suspend fun postMyAllowUsersList(allowUsersList: AllowUsersList) = userRepo.postMyAllowUsersList(allowUsersList)

    suspend fun postMyNetworkStates(networkStates: NetworkStatesPost) {
        activityRepo.postMyNetworkStates(networkStates)
    }

    suspend fun postTag(name: String) = activityRepo.postTag(name)

    suspend fun putActivityBestShot(activityId: Long, bestShotImageId: ActivityBestShotPut) = activityRepo.putActivity(activityId, bestShotImageId)

    suspend fun putActivityImages(activityId: Long, images: ActivityImagesPut) = activityRepo.putActivity(activityId, images)

    suspend fun putActivityOtherContents(activityId: Long, otherContentsPut: ActivityOtherContentsPut) = activityRepo.putActivity(activityId, otherContentsPut)

    suspend fun putActivityPublicType(activityId: Long, put: ActivityPublicTypePut) = activityRepo.putActivity(activityId, put)

    suspend fun putActivityTitleMemo(activityId: Long, put: ActivityTitleMemoPut) = activityRepo.putActivity(activityId, put)

    suspend fun putActivityAveragePacePublicType(activityId: Long, activityAveragePacePublicTypePut: ActivityAveragePacePublicTypePut) = activityRepo.putActivity(activityId, activityAveragePacePublicTypePut)

    suspend fun putAveragePacePublicTypeAll(typePrivate: Boolean) = activityRepo.putAveragePacePublicTypeAll(AveragePacePublicTypeAllPut.create(typePrivate))

    /**
     * Records that the memo review section is hidden for this activity, and prunes old entries
     * from the stored list at the same time.
     */
    fun updateHideMemoReviewSectionActivities(activity: Activity) {
        val hiddenActivities = ArrayList<MemoReviewSectionHideActivity>()

        // Only entries whose activity finished within the last three days are kept
        for (item in preferenceRepo.hideMemoReviewSectionActivities) {
            // finishAt is compared in seconds, and three days is 259,200 seconds. An entry
            // finished 259,199 seconds ago is kept, and one finished 259,200 seconds ago is
            // dropped.
            if (System.currentTimeMillis() / 1000 - item.finishAt < TimeUnit.DAYS.toSeconds(3)) {
                hiddenActivities.add(item)
            }
        }

        // Keeps one entry per activity id; an entry that already exists keeps its original
        // finishAt.
        val alreadyHiddenActivity = hiddenActivities.firstOrNull { it.activityId == activity.id }
        if (alreadyHiddenActivity == null) {
            hiddenActivities.add(MemoReviewSectionHideActivity(activity.id, activity.finishAt))
        }

        // The whole pruned list replaces the stored one, even when nothing was added.
        preferenceRepo.hideMemoReviewSectionActivities = hiddenActivities
    }

    suspend fun putMyAllowUsersList(listId: Long, allowUsersList: AllowUsersList) = userRepo.putMyAllowUsersList(listId, allowUsersList)

    suspend fun deleteActivity(activityId: Long) = activityRepo.deleteActivity(activityId)

    suspend fun putNetworkOperators(networkOperators: NetworkOperatorsPut) = activityRepo.putNetworkOperators(networkOperators)

    suspend fun deleteMyAllowUsersList(listId: Long) = userRepo.deleteMyAllowUsersList(listId)

    suspend fun searchTags(keyword: String, page: Int) = activityRepo.searchTags(keyword, page)

    // Returns the file name taken from the response together with the response body
    suspend fun downloadGpx(activityId: Long) = run {
        // Both values come from the same response; the body is returned as it is and not saved
        // here.
        val response = activityRepo.downloadGpx(activityId)
        val filename = GpxFileSaver.getFileNameFromResponse(response)
        filename to response.body()
    }

    suspend fun getActivities(next: String?, limit: Int) = activityRepo.getActivities(next, limit)

    suspend fun getTagActivities(tagId: Long, finishedAt: String?) = activityRepo.getTagActivities(tagId, finishedAt)

    /**
     * Throws a NullPointerException when parameter is null; otherwise it behaves exactly like
     * searchActivities.
     */
    suspend fun searchActivitiesNonNull(parameter: ActivitySearchParameter?) = activityRepo.getActivitiesSearch(parameter!!)

    suspend fun getSuggestParameters(keyword: String, currentLocation: Location?): List<ActivitySearchParameter> {
        // The three suggest calls run concurrently on the IO dispatcher. If one fails, awaiting it
        // rethrows, and the scope cancels the others.
        return withContext(Dispatchers.IO) {
            val prefectureSuggestsDeferred = async { mapRepo.getPrefecturesSuggest(keyword).toSearchParameters().map(ActivitySearchParameter::from) }
            val mapSuggestsDeferred = async { mapRepo.getMapsSuggest(keyword, currentLocation).toSearchParameters().map(ActivitySearchParameter::from) }
            val summitSuggestsDeferred = async { mapRepo.getSummitsSuggest(keyword, currentLocation).toSearchParameters().map(ActivitySearchParameter::from) }

            val results = mutableListOf<ActivitySearchParameter>()

            // The fixed await order only sets the insertion order; the final order comes from
            // SearchParameterComparator.
            results.addAll(prefectureSuggestsDeferred.await())
            results.addAll(mapSuggestsDeferred.await())
            results.addAll(summitSuggestsDeferred.await())

            // Collections.sort is stable, so entries the comparator treats as equal keep the
            // prefecture, map, summit order.
            Collections.sort(results, SearchParameterComparator())

            results
        }
    }

    suspend fun getActivity(activityId: Long) = activityRepo.getActivity(activityId)

    suspend fun getActivityClapAggregationSum(activityId: Long) = activityRepo.getActivityClapAggregationSum(activityId)

    suspend fun getActivityClapAggregations(activityId: Long, parameter: String?): ClapAggregationsResponse {
        val activityClapAggregationsResponse = activityRepo.getActivityClapAggregations(activityId, parameter)
        // Converts the activity-level aggregation response into the shared
        // ClapAggregationsResponse shape.
        return ClapAggregationsResponse.fromActivityClapAggregations(activityClapAggregationsResponse)
    }

    suspend fun getActivityComments(activityId: Long, page: Int): CommentsWrapper {
        val actualResponse = activityRepo.getActivityComments(activityId, page)
        // Only the comments and the hasMore flag are kept; any other response fields are dropped.
        return CommentsWrapper(actualResponse.comments, actualResponse.hasMore())
    }

    suspend fun getActivityDailySections(activityId: Long) = activityRepo.getActivityDailySections(activityId)

    suspend fun getActivityImageClapAggregationSum(activityId: Long, imageId: Long) = activityRepo.getActivityImageClapAggregationSum(activityId, imageId)

    suspend fun getActivityImageClapAggregations(activityId: Long, imageId: Long, parameter: String?): ClapAggregationsResponse {
        val activityImageClapAggregationsResponse = activityRepo.getActivityImageClapAggregations(activityId, imageId, parameter)
        // Converts the image-level aggregation response into the same ClapAggregationsResponse
        // shape used for activities.
        return ClapAggregationsResponse.fromActivityImageClapAggregations(activityImageClapAggregationsResponse)
    }

    /**
     * The parameter named page defaults to 300 and is passed through unchanged.
     */
    suspend fun getActivityMemoMarkers(activityId: Long, page: Int = 300) = activityRepo.getActivityMemoMarkers(activityId, page)

    suspend fun attachDetailMemos(activityId: Long, memoUseCase: MemoUseCase): List<MemoMarker> {
        // Makes one getAllMemos call per marker, one after another, and stores each result on its
        // marker in place.
        val markers = getActivityMemoMarkers(activityId)
        markers.forEach { marker ->
            val memoIds = marker.memos.map { it.id }
            marker.detailMemos = memoUseCase.getAllMemos(memoIds)
        }
        return markers
    }

    suspend fun getActivityModelCourse(activityId: Long) = activityRepo.getActivityModelCourse(activityId)

    suspend fun getActivityTracks(activityId: Long): List<Point> {
        // Copies the track points into a new ArrayList before the running totals are filled in.
        val points = activityRepo.getActivityTracks(activityId).tracks.map { it.point }.toCollection(ArrayList())
        return accumulatePoints(points)
    }

    suspend fun getActivityPoints(activity: Activity): List<Point> {
        // Activities without points give an empty list with no network call. Activities still
        // waiting for regularization use the raw tracks, and the rest use the regularized track;
        // both paths end in accumulatePoints.
        return if (activity.hasPoints) {
            if (activity.isWaitingRegularization) {
                getActivityTracks(activity.id)
            } else {
                getActivityRegularizedTrack2(activity.id)
            }
        } else {
            emptyList()
        }
    }

    suspend fun getActivityRecommendation(page: Int) = activityRepo.getActivityRecommendation(page)

    suspend fun getActivityRegularizedTrack2(activityId: Long): List<Point> {
        // The regularized points are accumulated in place, just like the raw track points.
        val points = activityRepo.getActivityRegularizedTrack(activityId).activityRegularizedTrack.points
        return accumulatePoints(points)
    }

    /**
     * Returns only the rest points field of the response.
     */
    suspend fun getActivityRestPoints2(activityId: Long) = activityRepo.getActivityRestPoints(activityId).activityRestPoints
}
