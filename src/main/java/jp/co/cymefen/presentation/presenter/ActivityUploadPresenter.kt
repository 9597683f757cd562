/*
 * Uploads locally stored activities that have not yet reached the server, one at a time, using
 * blocking calls. uploadActivitiesSync checks a skip flag in preferences, loads the unuploaded
 * activities and passes them to postActivitiesToServer. For each activity it builds an
 * ActivityFinishPost from the stored location points, uploads it, and then tries to update network
 * operators and states. After a successful upload of the last activity, it records that activity
 * and either migrates memos or schedules a sync. It then shows a summary toast, enqueues two sync
 * work requests and returns a worker Result; toasts are posted to the main looper so any thread
 * can raise them.
 */
package jp.co.cymefen.presentation.presenter

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.work.ListenableWorker
import d6.Toaster
import h6.SyncTasks
import i6.ActivitySyncWorkRequest
import i6.NetworkSyncWorkRequest
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.NetworkOperator
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.ActivityFinishPost
import jp.co.cymefen.domain.entity.request.NetworkOperatorsPut
import jp.co.cymefen.domain.entity.request.NetworkStatesPost
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.PublicType
import p5.Single
import Q5.DbActivity
import Q5.LocationPoint
import u7.ErrorLogger
import W5.GeoUtils
import W5.SyncHelper

class ActivityUploadPresenter(
    private val context: Context,
    private val activityUseCase: ActivityUseCase,
    private val toolTipUseCase: ToolTipUseCase,
    private val memoUseCase: MemoUseCase,
    private val userUseCase: UserUseCase,
    private val preferenceRepository: PreferenceRepository,
) {

    private fun showToast(message: String) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            Toaster.show(context, message, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Chooses the summary text. For example, 3 successes and 0 failures shows only the success
     * string, 0 and 2 shows only the failure string, and 2 and 1 shows both joined by a space.
     * With 0 and 0 the else branch also shows both strings.
     */
    private fun showToast(successCount: Int, failureCount: Int) {
        val successResource = context.getString(R.string.u, successCount)
        val failureResource = context.getString(R.string.U, failureCount)
        if (successCount > 0 && failureCount == 0) {
            showToast(successResource)
        } else if (failureCount > 0 && successCount == 0) {
            showToast(failureResource)
        } else {
            showToast("$successResource $failureResource")
        }
    }

    /**
     * Adds up the distances between consecutive points, with the first point adding 0. For points
     * A, B and C the total is 0 + d(A,B) + d(B,C). An empty or single-point list gives 0.0.
     */
    private fun getActivityMeters(points: List<LocationPoint>): Double {
        val distances = points.mapIndexed { i, point ->
            if (i == 0) { 0f } else {
                getDistanceBetween(points[i -1], point)
            }
        }
        return distances.sumOf { it.toDouble() }
    }

    private fun getDistanceBetween(point1: LocationPoint, point2: LocationPoint): Float {
        // A pair with a missing coordinate adds no distance to the total.
        if (point1.latitude == null || point1.longitude == null || point2.latitude == null || point2.longitude == null) return 0f
        return GeoUtils.distance(point1.latitude ?: 0.0, point1.longitude ?: 0.0, point2.latitude ?: 0.0, point2.longitude ?: 0.0)
    }

    /**
     * Coordinates are ordered longitude first, then latitude. The recorded time goes from
     * milliseconds to seconds, becoming 0 when missing, and missing altitude or accuracies become
     * 0.0.
     */
    private fun getPoint(point: LocationPoint) = ActivityFinishPost.Point(
        point.altitude ?: 0.0,
        listOf(point.longitude ?: 0.0, point.latitude ?: 0.0),
        point.horizontalAccuracy ?: 0.0,
               point.verticalAccuracy ?: 0.0,
               point.recordedAt?.time?.div(1000) ?: 0
    )

    private fun getPoints(points: List<LocationPoint>): List<ActivityFinishPost.Point> {
        return points.map { getPoint(it) }
    }

    /**
     * Counts each activity as a success or an error. A single error makes the whole result
     * failure, and an empty list returns success.
     */
    private fun postActivitiesToServer(dbActivities: List<DbActivity>): ListenableWorker.Result {
        val preparingToUploadString = context.getString(R.string.Mn)
        showToast(preparingToUploadString)

        var errorCount = 0
        var successCount = 0
        var localUser: User? = null

        userUseCase.currentUser()?.blockingGet()?.let { user ->
            localUser = user
        }

        dbActivities.forEachIndexed { index, dbActivity ->
            // call server api
            val form = ActivityFinishPost(toActivityFinish(dbActivity))
            // A plan is set on the form only when it is positive; a null or 0 plan leaves the
            // form's plan unset.
            dbActivity.plan?.let { plan ->
                if (plan > 0) {
                    form.plan = plan
                }
            }

            val result: Activity? = try {
                // Activities with more than 10000 points go through uploadLarge, and all others go
                // through upload.
                val response = if (form.activity.points.size > 10000) {
                    activityUseCase.uploadLarge(dbActivity, form)
                } else {
                    activityUseCase.upload(dbActivity, form)
                }
                response
                    .doOnError {
                        ErrorLogger.d(it)
                        val errorMessage = RepositoryErrorBundle.getMessage(context, it)
                        showToast(errorMessage)
                    }
                    .flatMap { activity ->
                        val networkOperatorsPut = toNetworkOperatorsPut(dbActivity)
                        // Operators and states are sent only when the built request has operators.
                        // Any error in either call is replaced by the uploaded activity, so this
                        // step can never turn a successful upload into a failure.
                        if (networkOperatorsPut.hasNetworkOperators) {
                            activityUseCase
                                .updateNetworkOperators(networkOperatorsPut)
                                .flatMapCompletable {
                                    activityUseCase.updateNetworkStates(toNetworkStatesPost(dbActivity, it.networkOperators))
                                }.andThen(Single.just(activity)).onErrorResumeNext { Single.just(activity) }
                        } else {
                            Single.just(activity)
                        }
                    }
                    .blockingGet()
            } catch (exception: ApiException) {
                null
            }
            if (result != null) {
                successCount++
            } else {
                errorCount++
            }
            // refresh the last uploaded activity
            result?.let { activity ->
                if (index == dbActivities.lastIndex) {
                    preferenceRepository.setLastUploadedActivity(activity)
                    // Activities with a null id count as 0 here, which would make 0 the oldest id.
                    val activityIds = dbActivities.map { it.activityId ?: 0L }
                    val oldestActivityId = activityIds.minOrNull() ?: 0L
                    if (memoUseCase.hasMemo(oldestActivityId)) {
                        // The tooltip state is read before migrateMemos, which receives
                        // toolTipUseCase. A sync is scheduled only when the memo tooltip had
                        // already been shown.
                        val shouldShowMemoToolTip = !toolTipUseCase.hasShown("key_memo_upload_all")
                        memoUseCase.migrateMemos(context, oldestActivityId, toolTipUseCase)
                        if (!shouldShowMemoToolTip) {
                            SyncHelper.scheduleSync(context)
                        }
                    } else {
                        SyncHelper.scheduleSync(context)
                    }
                }
            }
        }
        // update UI
        showToast(successCount, errorCount)

        // Both requests are enqueued whatever the outcome, even when there were no activities.
        SyncTasks.workManager().enqueue(ActivitySyncWorkRequest())
        SyncTasks.workManager().enqueue(NetworkSyncWorkRequest())

        return if (errorCount > 0) {
            ListenableWorker.Result.failure()
        } else {
            ListenableWorker.Result.success()
        }
    }

    private fun toActivityFinish(dbActivity: DbActivity): Activity {
        val activity = Activity()
        val locationPoints = activityUseCase.findLocationPoints(dbActivity.activityId ?: 0)
        val points = getPoints(locationPoints)
        // A null or non-positive activity type id falls back to 20.
        val activityTypeId = if ((dbActivity.activityTypeId ?: 0) > 0) dbActivity.activityTypeId!!.toLong() else 20L
        val mapId = dbActivity.mapId
        if (mapId != null) {
            activity.map = Map(mapId.toLong())
        }
        // Stored times are converted from milliseconds to seconds. A missing start takes the first
        // point's passAt and a missing finish takes the last point's passAt; with no points both
        // stay 0.
        var startAt = (dbActivity.startedAt?.time ?: 0) / 1000
        var finishAt = (dbActivity.finishedAt?.time ?: 0) / 1000
        if (startAt == 0L) {
            points.firstOrNull()?.let { point ->
                startAt = point.passAt
            }
        }
        if (finishAt == 0L) {
            points.lastOrNull()?.let { point ->
                finishAt = point.passAt
            }
        }
        activity.startAt = startAt
        activity.finishAt = finishAt
        activity.calorie = dbActivity.calorie ?: 0
        // Distance is computed from the raw location points, not from the converted post points.
        activity.distance = getActivityMeters(locationPoints)
        activity.intervalTime = dbActivity.intervalTime?.toDouble() ?: 0.0
        activity.validIntervalTime = dbActivity.validIntervalTime?.toDouble() ?: 0.0
        activity.activityType = ActivityType(activityTypeId)
        activity.points = points
        // Uploaded activities are always marked private.
        activity.publicType = PublicType.PRIVATE
        activity.nearbyUsers = activityUseCase.findNearbyUsers(dbActivity.activityId ?: 0)
        activity.helloCommunicationEnabled = dbActivity.helloCommunicationEnabled ?: false
        activity.locationNotificationEnabled = dbActivity.locationNotificationEnabled ?: false
        return activity
    }

    private fun toNetworkOperatorsPut(dbActivity: DbActivity): NetworkOperatorsPut {
        // The location points are queried again here. toActivityFinish, this method and
        // toNetworkStatesPost each load them separately for the same activity.
        val locationPoints = activityUseCase.findLocationPoints(dbActivity.activityId ?: 0)
        return NetworkOperatorsPut.build(locationPoints)
    }

    private fun toNetworkStatesPost(dbActivity: DbActivity, networkOperators: List<NetworkOperator>): NetworkStatesPost {
        val locationPoints = activityUseCase.findLocationPoints(dbActivity.activityId ?: 0)
        return NetworkStatesPost.build(networkOperators, locationPoints)
    }

    /**
     * Returns failure without uploading while the skip flag is set. The flag is cleared after an
     * attempt completes or after an SQLiteException, but not when another exception escapes.
     */
    fun uploadActivitiesSync(): ListenableWorker.Result {
        if (preferenceRepository.shouldSkipUploadActivities()) return ListenableWorker.Result.failure()

        return try {
            val unuploadedActivities = activityUseCase.findUnuploaded()
            postActivitiesToServer(unuploadedActivities).also {
                preferenceRepository.clearSkipUploadActivities()
            }
        } catch (e: SQLiteException) {
            ErrorLogger.d(e)
            // Shows the failure string with a count of 1.
            showToast(0, 1)
            preferenceRepository.clearSkipUploadActivities()
            ListenableWorker.Result.failure()
        }
    }
}
