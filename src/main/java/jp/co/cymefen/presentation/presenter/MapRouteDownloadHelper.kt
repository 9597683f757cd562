/*
 * Saves another user's activity route as a track for the current user. download rejects a zero
 * activity id or empty point list, then either runs saveTrack or shows the route limit dialog.
 * saveTrack fetches the activity, saves it with the points, and reports the outcome through
 * Callback after hiding the progress indicator.
 */
package jp.co.cymefen.presentation.presenter

import e6.Analytics
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.OtherTrackUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.presentation.view.LimitDialog
import jp.co.cymefen.presentation.view.LimitType
import q5.a_2

class MapRouteDownloadHelper(
    private val activity: CymefenBaseAppCompatActivity,
    private val activityId: Long,
    private val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    private val otherTrackUseCase: OtherTrackUseCase,
    private val callback: Callback,
) {
    interface Callback {
        fun onCompletedMapRouteDownload()
        fun onErrorMapRouteDownload()
    }

    fun download(disposables: a_2, points: List<Point>) {
        // These early returns fire no callback, so a caller waiting on Callback gets no answer.
        if (activityId == 0L || points.isEmpty()) return

        if (userUseCase.canDownloadRoute()) {
            saveTrack(disposables, points)
        } else {
            LimitDialog.show(activity, LimitType.ROUTE_LIMIT)
        }
    }

    private fun saveTrack(disposables: a_2, points: List<Point>) {
        if (activityId == 0L) return

        Analytics.get(activity).logRouteDownload(activityId)
        // Shown progress is hidden in both the error and completion handlers; the first, empty
        // handler ignores emitted items.
        activity.showProgress()
        disposables.a(activityUseCase.fetchActivity(activityId)
            .D { activity -> otherTrackUseCase.saveOtherTrack(activity = activity, points = points) }
            .m0(K5.a_2.c())
            .X(o5.b_2.e())
            .k0({}, { t ->
                u7.a_2.a.d(t)
                activity.hideProgress()
                callback.onErrorMapRouteDownload()
            }, {
                activity.hideProgress()
                callback.onCompletedMapRouteDownload()
            })
        )
    }
}
