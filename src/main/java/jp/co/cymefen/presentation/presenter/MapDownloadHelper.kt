/*
 * Starts map downloads from the UI and, on a qualifying MapDownloadEvent, offers to open the
 * downloaded map. showMapDownloadDialog either downloads a given style URL directly or shows a
 * style-choice dialog whose callbacks each log analytics and call downloadMap. downloadMap checks
 * the save limit, prepares the download, then shows a progress dialog and starts
 * MapDownloadService; failures go to limit dialogs or generic error handling.
 * showErrorToastIfMapIsDownloadedOrDownloading guards both entry points, and the companion's
 * openMapIfPossible leads through a confirm dialog and MapChangeDialog to LogActivity.
 */
package jp.co.cymefen.presentation.presenter

import K5.a_2
import N5.R
import W5.DialogUtils
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import d6.Messages
import e6.Analytics
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.LogActivity
import jp.co.cymefen.presentation.activity.PremiumLpActivity
import jp.co.cymefen.presentation.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.presentation.fragment.dialog.LimitMapDialogFragment
import jp.co.cymefen.presentation.fragment.dialog.LimitType
import jp.co.cymefen.presentation.fragment.dialog.MapDownloadDialogFragment
import jp.co.cymefen.presentation.fragment.dialog.MapDownloadProgressDialogFragment
import jp.co.cymefen.presentation.service.MapDownloadService
import jp.co.cymefen.presentation.view.MapChangeDialog
import p5.b_2

class MapDownloadHelper(
    private val activity: CymefenBaseAppCompatActivity,
    private val userUseCase: UserUseCase,
    private val mapUseCase: MapUseCase,
) {
    companion object {
        const val FROM_ACTIVITY = "activity"
        const val FROM_RENTAL_MAP = "rental_map"
        const val FROM_PLAN = "plan"
        const val FROM_PREVIEW = "preview"
        const val FROM_MODEL_COURSE_DETAIL = "model_course_detail"
        const val FROM_MODEL_COURSE_MIDOKORO = "model_course_midokoro"
        const val FROM_MODEL_COURSE_ACCESS = "model_course_access"

        /**
         * Static so it can react to download events without a helper instance; it needs only the
         * activity and the use case and repository passed in.
         */
        fun openMapIfPossible(
            activity: CymefenBaseAppCompatActivity,
            mapUseCase: MapUseCase,
            preferenceRepo: PreferenceRepository,
            event: MapDownloadEvent,
            map: Map? = null,
            coord: Coord? = null,
            fromForLogActivity: String? = null,
            onBeforeOpenMap: (() -> Unit)? = null,
        ) {
            // A background activity drops the event here; nothing is queued to show later.
            if (activity.isOnForeground) {
                val dialog = activity.supportFragmentManager.findFragmentByTag("MapDownloadProgressDialogFragment")
                // The prompt is shown only when no progress dialog is present, the status type is
                // 3, the event has non-update info, and either no map filter was passed or its id
                // matches the event's map.
                if (dialog == null && event.statusType == 3 && event.info != null && !event.info.isUpdate && (map == null || map.id == event.info.map.id)) {
                    val title = activity.getString(R.string.Za)
                    val message = activity.getString(R.string.Ya)
                    val mapId = event.info.map.id
                    DialogUtils.showConfirm(
                        activity,
                        title,
                        message,
                        false,
                    ) {
                        // Opening is deferred to MapChangeDialog's proceed callback, so
                        // onBeforeOpenMap runs only if the user actually proceeds, and just before
                        // LogActivity starts.
                        MapChangeDialog.showIfNeeded(activity, mapUseCase, preferenceRepo, mapId, onProceedCallback = {
                            onBeforeOpenMap?.invoke()
                            activity.startActivity(LogActivity.createIntent(activity, mapId, coord, fromForLogActivity))
                        })
                    }
                }
            }
        }
    }

    /**
     * Private marker type that lets the error handler in downloadMap tell a local save-limit
     * refusal apart from API errors.
     */
    private class SaveLimitException: Exception()

    /**
     * With a styleUrl the style dialog is skipped and the download starts at once; without one the
     * choice is left to the user.
     */
    fun showMapDownloadDialog(map: Map, fromForMapDl: String, fromForLogActivity: String, coords: List<Coord>? = null, modelCourseId: Long = 0, planId: Long = 0, styleUrl: String? = null) {
        if (showErrorToastIfMapIsDownloadedOrDownloading(map.id)) {
            return
        }

        if (styleUrl != null) {
            // The first matching style URL wins, so if two of the map's URLs are equal the earlier
            // label is logged; a URL matching none is logged with an empty label but still
            // downloaded.
            val styleType = when (styleUrl) {
                map.normalStyleUrl -> "basic"
                map.vectorStyleUrl -> "vector"
                map.r2gStyleUrl -> "r2g"
                map.premiumStyleUrl -> "premium"
                else -> ""
            }
            Analytics.get(activity).logMapDownload(map.id, fromForMapDl, styleType)
            downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, styleUrl)
        } else {
            // A dialog already present under this tag means a previous tap is still open, so a
            // second one is not stacked.
            val isClicked = activity.supportFragmentManager.findFragmentByTag("MapDownloadDialogFragment") != null
            if (isClicked) {
                return
            }
            MapDownloadDialogFragment.show(activity.supportFragmentManager, map, object : MapDownloadDialogFragment.Callback {
                override fun onFreeMapClick() {
                    Analytics.get(activity).logMapDownload(map.id, fromForMapDl, "basic")
                    downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, map.normalStyleUrl)
                }

                override fun onVectorMapClick() {
                    Analytics.get(activity).logMapDownload(map.id, fromForMapDl, "vector")
                    downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, map.vectorStyleUrl)
                }

                override fun onPremiumR2GMapClick() {
                    Analytics.get(activity).logMapDownload(map.id, fromForMapDl, "r2g")
                    downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, map.r2gStyleUrl)
                }

                override fun onPremiumGSIMapClick() {
                    Analytics.get(activity).logMapDownload(map.id, fromForMapDl, "premium")
                    downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, map.premiumStyleUrl)
                }

                // This path only logs and opens the premium landing page; no download starts.
                override fun onUpgradeClick() {
                    run {
                        val bundle = Bundle()
                        bundle.putString("content_type", "supporter")
                        bundle.putString("location", "map_dl_dialog")
                        FirebaseAnalytics.getInstance(activity).a("select_content_premium_map", bundle)
                    }

                    val intent = PremiumLpActivity.createIntent(activity, from = "premium_map", isWarmPrompt = true)
                    activity.startActivity(intent)
                }
            })
        }
    }

    private fun downloadMap(map: Map, fromForLogActivity: String, coords: List<Coord>? = null, modelCourseId: Long, planId: Long, styleUrl: String?) {
        // Checked again because the style callbacks run after the user chooses, by which time a
        // download may already have started or finished.
        if (showErrorToastIfMapIsDownloadedOrDownloading(map.id)) {
            return
        }

        // A null style URL falls back to a fixed style file, so the service always receives a URL.
        val mapUrl = styleUrl ?: "https://files.trailmaps.example/cyberjapandata.json"
        val prepareDownload = mapUseCase.prepareDownload(map.id)
        activity.disposables.a(
            // Fails with SaveLimitException when no more maps can be saved
            b_2.h { emitter ->
                if (userUseCase.canSaveMap(map.id, MapDownloadService.isServiceRunning(activity))) {
                    emitter.onComplete()
                } else {
                    emitter.onError(SaveLimitException())
                }
            }
                .c(prepareDownload)
                .w(a_2.c())
                .p(o5.b_2.e())
                .u({
                    // The progress dialog is shown before the service starts, and both happen only
                    // after the save-limit check and download preparation succeed.
                    MapDownloadProgressDialogFragment.show(activity.supportFragmentManager, map, coords, modelCourseId, planId, fromForLogActivity)
                    MapDownloadService.start(activity, map, mapUrl)
                }, { e: Throwable ->
                    if (e is ApiException && e.code() == 402) {
                        val body = e.message()
                        LimitMapDialogFragment.show(activity.supportFragmentManager, LimitType.DOWNLOAD_MAP_LIMIT, savedMapCount = null, apiErrorBody = body, plan = userUseCase.plan, map = map, styleUrl = mapUrl)
                    } else if (e is SaveLimitException) {
                        // The current saved count is read when the failure arrives, not when the
                        // download was requested.
                        val savedMapCount = userUseCase.savedMapCount
                        LimitMapDialogFragment.show(activity.supportFragmentManager, LimitType.SAVED_MAP_LIMIT, savedMapCount = savedMapCount, apiErrorBody = null, plan = userUseCase.plan, map = map, styleUrl = mapUrl)
                    } else {
                        Messages.handleError(activity, e)
                    }
                })
        )
    }

    /**
     * Returns true after showing a toast, telling callers to stop; the downloaded check comes
     * first, so a map that is both downloaded and downloading gets only the first toast.
     */
    private fun showErrorToastIfMapIsDownloadedOrDownloading(mapId: Long): Boolean {
        if (mapUseCase.isMapDownloaded(mapId)) {
            Messages.showToast(activity, R.string.Wa)
            return true
        }

        if (mapUseCase.isMapDownloading(mapId, MapDownloadService.isServiceRunning(activity))) {
            Messages.showToast(activity, R.string.cb)
            return true
        }

        return false
    }
}
