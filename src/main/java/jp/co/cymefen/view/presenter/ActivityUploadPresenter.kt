/*
 * Uploads locally stored activities to the server and turns the outcome into a WorkManager result.
 * uploadActivitiesSync is the entry point: it checks a skip flag, loads the activities not yet
 * uploaded and passes them to postActivitiesToServer. For each activity, that method builds a
 * finish request from its stored tracks, posts it, tracks the finish, sends network operator and
 * state data, and counts successes and failures. After the loop, a summary toast and two EventBus
 * events are posted.
 */
package jp.co.cymefen.view.presenter

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Handler
import android.os.Looper
import androidx.work.ListenableWorker
import app.analytics.BrazeTracker
import app.db2.DbActivity
import app.db2.Track2
import app.extension.isPowerSaveMode2
import app.extension.showToast
import app.res.ResourceIds
import bus.EventBus
import event.ActivityUploadEvent
import event.DomoAmountChangedEvent
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.NetworkOperator
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.domain.entity.request.ActivityFinishPost
import jp.co.cymefen.domain.entity.request.NetworkOperatorsPut
import jp.co.cymefen.domain.entity.request.NetworkStatesPost
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.NotificationHelper
import logging.AppLogger

class ActivityUploadPresenter(
	private val context: Context,
	private val activityUseCase: ActivityUseCase,
	private val toolTipUseCase: ToolTipPreferences,
	private val memoUseCase: MemoUseCase,
	private val userUseCase: UserUseCase,
	private val preferenceRepository: PreferenceRepository,
	private val brazeTracker: BrazeTracker
) {
	/**
	 * A null message shows nothing; posting to a main-looper Handler lets callers on any thread
	 * show the toast.
	 */
	private fun showToast(str: String?) {
		str ?: return
		Handler(Looper.getMainLooper()).post { context.showToast(str, 0) }
	}

	/**
	 * Shows only the success count when nothing failed and only the failure count when nothing
	 * succeeded; otherwise both are joined, so 0 and 0 shows both strings.
	 */
	private fun showToast(i: Int, i2: Int) {
		val string = context.getString(ResourceIds.activity_upload_success_count, Integer.valueOf(i))
		val string2 = context.getString(ResourceIds.activity_upload_failure_count, Integer.valueOf(i2))
		if (i > 0 && i2 == 0) {
			showToast(string)
		} else if (i2 > 0 && i == 0) {
			showToast(string2)
		} else {
			showToast(string + " " + string2)
		}
	}

	/**
	 * Sums the distances between consecutive tracks, with the first track adding 0, so tracks A,
	 * B, C give d(A,B)+d(B,C) and an empty list gives 0.0.
	 */
	private fun getActivityMeters(list: List<Track2>): Double {
		return list.mapIndexed { index, track ->
			if (index == 0) 0.0f else getDistanceBetween(list[index - 1], track)
		}.sum().toDouble()
	}

	private fun getDistanceBetween(track: Track2, track2: Track2): Float {
		// A pair with a missing coordinate adds no distance to the total.
		if (track.latitude == null || track.longitude == null || track2.latitude == null || track2.longitude == null) return 0f
		return CoordinateDistanceUtils.distanceMeters(track.latitude, track.longitude, track2.latitude, track2.longitude)
	}

	/**
	 * Coordinates go in longitude-then-latitude order, and missing values become 0.0. Time is
	 * converted from milliseconds to seconds, so 1500 ms becomes 1.
	 */
	private fun getPoint(track: Track2): ActivityFinishPost.Point {
		return ActivityFinishPost.Point(track.altitude ?: 0.0, listOf(track.longitude ?: 0.0, track.latitude ?: 0.0), track.verticalAccuracy ?: 0.0, track.horizontalAccuracy ?: 0.0, (track.time?.time ?: 0) / 1000)
	}

	private fun getPoints(list: List<Track2>): List<ActivityFinishPost.Point> {
		return list.map { getPoint(it) }
	}

	private suspend fun postActivitiesToServer(list: List<DbActivity>): ListenableWorker.Result {
		var z: Boolean
		showToast(context.getString(ResourceIds.activity_uploading))
		userUseCase.saveHealthAttributes()
		var activity: Activity? = null
		var i = 0
		var i2 = 0
		// A request that throws ApiException leaves activity null and counts as a failure; any
		// other exception from the finish calls leaves this method.
		for ((index, dbActivity) in list.withIndex()) {
			val activityFinishPost = ActivityFinishPost(toActivityFinish(dbActivity))
			// A plan is attached only for a positive id; a null id becomes 0 and is skipped.
			val planId = dbActivity.planId ?: 0L
			if (planId > 0) {
				activityFinishPost.setPlan(planId)
			}
			try {
				// Activities with more than 10000 points go through a separate finish call
				activity = if (activityFinishPost.activity.points.size > 10000) {
					activityUseCase.finishActivityDirectly(dbActivity, activityFinishPost)
				} else {
					activityUseCase.finishActivity(dbActivity, activityFinishPost)
				}
			} catch (e: ApiException) {
				AppLogger.logException(e)
				showToast(RepositoryErrorBundle.getMessage(context, e))
				activity = null
			}

			// A failed upload is still tracked, with id 0 and distance 0; latitude and longitude
			// are read from coord indices 1 and 0 to match the order used in getPoint.
			val id = activity?.id ?: 0L
			val mapId = activity?.map?.id
			val point = activityFinishPost.activity.points.lastOrNull()
			brazeTracker.trackActivityFinish(
				activityId = id,
				mapId = mapId,
				latitude = point?.coord?.getOrNull(1) ?: 0.0,
				longitude = point?.coord?.getOrNull(0) ?: 0.0,
				distance = activity?.distance?.toInt() ?: 0,
				cumulativeUp = dbActivity.cumulativeUp.toInt(),
				isPowerSaveMode = context.isPowerSaveMode2()
			)
			val networkOperatorsPut = toNetworkOperatorsPut(dbActivity)
			// Network operator errors are only logged and do not change the success or failure
			// counts.
			if (networkOperatorsPut.getHasNetworkOperators()) {
				try {
					val putNetworkOperators = activityUseCase.putNetworkOperators(networkOperatorsPut)
					val networkOperatorsPost = toNetworkStatesPost(dbActivity, putNetworkOperators.networkOperators)
					activityUseCase.postMyNetworkStates(networkOperatorsPost)
				} catch (e2: Exception) {
					AppLogger.log("e: $e2")
				}
			}
			if (activity != null) {
				i += 1
			} else {
				i2 += 1
			}
			// Memo upload and the notification run only for the last activity in the list, and
			// only if that upload succeeded.
			if (index == list.lastIndex) {
				if (activity != null) {
					preferenceRepository.setLastUploadedActivity(activity)
					// Uses the largest local id in the whole list, with missing ids counted as 0.
					val longValue = list.maxOfOrNull { it.id ?: 0L } ?: 0L
					// z is true only when memos can be uploaded and the key_memo_upload_all flag,
					// read before uploading, is not set; in that case the notification is skipped.
					z = if (memoUseCase.canUploadActivityMemos(longValue)) {
						val isOff = toolTipUseCase.getFlag("key_memo_upload_all").not()
						memoUseCase.uploadLocalMemos(context, longValue, toolTipUseCase)
						isOff
					} else {
						false
					}
					if (!z) {
						NotificationHelper.showMypageNotification(context)
					}
				}
			}
		}
		// Any single failure makes the whole run report failure, even when other activities were
		// uploaded.
		z = i2 > 0
		showToast(i, i2)
		// These events are posted even for an empty list, which also shows the toast with both
		// zero counts.
		EventBus.getInstance().post(DomoAmountChangedEvent())
		EventBus.getInstance().post(ActivityUploadEvent())

		return if (z) {
			ListenableWorker.Result.failure()
		} else {
			ListenableWorker.Result.success()
		}
	}

	/**
	 * When the stored start or end date is missing, the start and finish times in seconds fall
	 * back to the first and last point's passAt, or 0 if there are no points.
	 */
	private fun toActivityFinish(dbActivity: DbActivity): Activity {
		val activity = Activity()
		val dbTracksByDbActivity = activityUseCase.getDbTracksByDbActivity(dbActivity.id ?: 0L)
		val points = getPoints(dbTracksByDbActivity)
		var longValue = (dbActivity.activityType ?: 0).toLong()
		// Activity type 20 is used when none is stored
		if (longValue <= 0L) {
			longValue = 20L
		}
		dbActivity.cymefen?.let { activity.map = Map(it.toLong()) }
		var time = (dbActivity.dateStart?.time ?: 0L) / 1000
		if (time == 0L) {
			time = points.firstOrNull()?.passAt ?: 0L
		}
		activity.startAt = time
		var time2 = (dbActivity.dateEnd?.time ?: 0L) / 1000
		if (time2 == 0L) {
			time2 = points.lastOrNull()?.passAt ?: 0L
		}
		activity.finishAt = time2
		activity.calorie = (dbActivity.calorie ?: 0).toInt()
		activity.distance = getActivityMeters(dbTracksByDbActivity)
		activity.intervalTime = dbActivity.activeTime?.toDouble() ?: 0.0
		activity.validIntervalTime = dbActivity.realActivityTimeinterval?.toDouble() ?: 0.0
		activity.activityType = ActivityType(longValue)
		activity.points = points
		activity.publicType = PublicType.PRIVATE
		activity.nearbyUsers = activityUseCase.getNearbyUsers(dbActivity.id ?: 0L)
		activity.helloCommunicationEnabled = dbActivity.helloCommunicationEnabled ?: false
		activity.locationNotificationEnabled = dbActivity.locationNotificationEnabled ?: false
		return activity
	}

	/**
	 * Loads the activity's tracks again, separately from the load in toActivityFinish.
	 */
	private fun toNetworkOperatorsPut(dbActivity: DbActivity): NetworkOperatorsPut {
		return NetworkOperatorsPut.build(activityUseCase.getDbTracksByDbActivity(dbActivity.id ?: 0L))
	}

	private fun toNetworkStatesPost(dbActivity: DbActivity, list: List<NetworkOperator>): NetworkStatesPost {
		val dbTracksByDbActivity = activityUseCase.getDbTracksByDbActivity(dbActivity.id ?: 0L)
		return NetworkStatesPost.build(list, dbTracksByDbActivity)
	}

	/**
	 * When the skip flag is set, this returns failure without clearing the flag. A SQLiteException
	 * shows one failure toast and clears the flag, while other exceptions propagate and leave it
	 * set.
	 */
	suspend fun uploadActivitiesSync(): ListenableWorker.Result {
		var success = ListenableWorker.Result.success()
		if (preferenceRepository.shouldSkipUploadActivities()) {
			return ListenableWorker.Result.failure()
		}
		try {
			val unUploadedDbActivities = activityUseCase.getUnUploadedDbActivities()
			success = postActivitiesToServer(unUploadedDbActivities)
			preferenceRepository.clearSkipUploadActivities()
		} catch (e: SQLiteException) {
			AppLogger.logException(e)
			showToast(0, 1)
			preferenceRepository.clearSkipUploadActivities()
			return ListenableWorker.Result.failure()
		}
		return success
	}
}
