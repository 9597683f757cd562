/*
 * Saves another activity's route points as the user's own data. download checks the id, the points
 * and the route quota, then either calls saveTrack or opens the premium landing screen. saveTrack
 * loads the activity and saves the points in the caller's scope, shows progress around the work
 * and reports the outcome through Callback.
 */
package jp.co.cymefen.view.presenter

import app.analytics.AppAnalytics
import logging.AppLogger
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.activity.CymefenBaseAppCompatActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapRouteDownloadHelper(
    private val activity: CymefenBaseAppCompatActivity,
    private val activityId: Long,
    private val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    private val otherTrackUseCase: OtherActivityUseCase,
    private val callback: Callback
) {
    fun download(lifecycleScope: CoroutineScope, points: List<Point>) {
        // A zero id or an empty list does nothing, and no callback fires.
        if (activityId == 0L || points.isEmpty()) return
        if (userUseCase.canSaveRoute()) {
            saveTrack(lifecycleScope, points)
        } else {
            // Over the quota, the premium screen opens with ROUTE_LIMIT and no callback fires.
            activity.startActivity(PremiumShortLpActivity.createIntent(activity, PremiumShortLpActivity.LimitType.ROUTE_LIMIT))
        }
    }

    private fun saveTrack(scope: CoroutineScope, points: List<Point>) {
        if (activityId == 0L) return
        AppAnalytics.getInstance(activity).logActivityRouteDownload(activityId)

        activity.showProgress()
        // Any throwable from the launched block is logged, hides progress and triggers the error
        // callback, so progress is hidden on both paths.
        val handler = CoroutineExceptionHandler { _, throwable ->
            AppLogger.log(throwable)
            activity.hideProgress()
            callback.onErrorMapRouteDownload()
        }
        scope.launch(handler) {
            val activityEntity = activityUseCase.getActivity(activityId)
            otherTrackUseCase.saveOtherActivity(activityEntity, points)
            activity.hideProgress()
            callback.onCompletedMapRouteDownload()
        }
    }

    /**
     * Each launch in saveTrack ends in exactly one of these calls: the completion call from the
     * coroutine, or the error call from the handler.
     */
    interface Callback {
        fun onCompletedMapRouteDownload()
        fun onErrorMapRouteDownload()
    }
}
