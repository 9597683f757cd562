/*
 * Starts map downloads from a screen and offers to open a map once its download finishes.
 * showMapDownloadDialog either downloads a given style at once or shows a chooser whose callbacks
 * log the choice and pass a style URL to downloadMap. downloadMap checks the save quota inside the
 * activity's lifecycle scope, records the request, shows the progress dialog and starts
 * MapDownloadService. A coroutine exception handler turns failures into a limit dialog or an error
 * toast. The companion's openMapIfPossible reacts to a completed download event by offering to
 * open the map in LogActivity.
 */
package jp.co.cymefen.view.presenter

import android.os.Bundle
import app.analytics.AppAnalytics
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.res.ResourceIds
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.view.activity.LogActivity
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.view.customview.MapChangeDialog
import jp.co.cymefen.view.fragment.dialog.LimitMapDialogFragment
import jp.co.cymefen.view.fragment.dialog.LimitType
import jp.co.cymefen.view.fragment.dialog.MapDownloadDialogFragment
import jp.co.cymefen.view.fragment.dialog.MapDownloadProgressDialogFragment
import jp.co.cymefen.view.service.MapDownloadService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MapDownloadHelper(
    private val activity: CymefenBaseAppCompatActivity,
    private val userUseCase: UserUseCase,
    private val mapUseCase: MapUseCase
) {
    companion object {
        const val FROM_ACTIVITY = "activity"
        const val FROM_RENTAL_MAP = "rental_map"
        const val FROM_PLAN = "plan"
        const val FROM_MODEL_COURSE_DETAIL = "model_course_detail"
        const val FROM_MODEL_COURSE_MIDOKORO = "model_course_midokoro"
        const val FROM_MODEL_COURSE_ACCESS = "model_course_access"
        const val FROM_PREVIEW = "preview"

        /**
         * Acts only when the activity is in the foreground, no progress dialog is attached, and
         * the event reports a completed download that is not an update.
         */
        fun openMapIfPossible(
            activity: CymefenBaseAppCompatActivity,
            mapUseCase: MapUseCase,
            preferenceRepo: PreferenceRepository,
            event: MapDownloadEvent,
            map: Map? = null,
            coord: Coord? = null,
            from: String? = null,
            finisher: (() -> Unit)? = null,
        ) {
            if (!activity.isOnForeground) return
            // Returns early while a fragment tagged MapDownloadProgressDialogFragment is attached,
            // so this prompt never shows on top of it.
            if (activity.supportFragmentManager.findFragmentByTag("MapDownloadProgressDialogFragment") != null) return
            // A null map accepts any completed map; otherwise the ids must match. For example, an
            // event for map 5 with map id 7 shows nothing, and the same event with map null
            // prompts for map 5.
            if (event.statusType == MapDownloadEvent.STATUS_TYPE_COMPLETE && event.info != null && !event.info!!.isUpdate && (map == null || map.id == event.info!!.map.id)) {
                val title = activity.getString(ResourceIds.openMapDialogTitle)
                val message = activity.getString(ResourceIds.openMapDialogMessage)
                val mapId = event.info!!.map.id
                // The dialog's lambda hands mapId to MapChangeDialog; that dialog's callback runs
                // finisher before LogActivity starts, so the caller's cleanup comes first.
                AlertDialogHelper.showAlertDialog(activity,
                    title,
                    message,
                    false) {
                    MapChangeDialog.showIfNeeded(activity, mapUseCase, preferenceRepo, mapId, {
                        finisher?.invoke()
                        activity.startActivity(LogActivity.createIntent(activity, mapId, coord, from))
                    })
                }
            }
        }
    }

    /**
     * A non-null styleUrl skips the chooser and downloads that style directly. Otherwise the
     * chooser is shown, unless one is already attached.
     */
    fun showMapDownloadDialog(
        map: Map,
        fromForMapDl: String,
        fromForLogActivity: String,
        coords: List<Coord>? = null,
        modelCourseId: Long = 0,
        planId: Long = 0,
        styleUrl: String? = null
    ) {
        // Checked before any analytics is logged, so a map already saved or in progress logs
        // nothing on either path.
        if (showErrorToastIfMapIsDownloadedOrDownloading(map.id)) return
        if (styleUrl != null) {
            var downloadType = ""
            // The first matching branch wins. If styleUrl matches none of the four URLs,
            // downloadType stays empty, but the download still goes ahead with that URL.
            when (styleUrl) {
                map.normalStyleUrl -> downloadType = "basic"
                map.vectorStyleUrl -> downloadType = "vector"
                map.r2gStyleUrl -> downloadType = "r2g"
                map.premiumStyleUrl -> downloadType = "premium"
            }
            AppAnalytics.getInstance(activity).logMapDownload(map.id, fromForMapDl, downloadType)
            downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, styleUrl)
            return
        }
        if (activity.supportFragmentManager.findFragmentByTag("MapDownloadDialogFragment") != null) return

        // Logged only when isNewUser returns true; a null user logs nothing.
        if (userUseCase.getUser()?.isNewUser() == true) AppAnalytics.getInstance(activity).logEvent("x_view_map_dl_dialog")

        MapDownloadDialogFragment.show(activity.supportFragmentManager, map, object : MapDownloadDialogFragment.Callback {
            override fun onFreeMapClick() {
                AppAnalytics.getInstance(activity).logMapDownload(map.id, fromForMapDl, "basic")
                // Each option prefers the heatmap variant and falls back to the plain style URL
                // when the variant is null. The analytics label is the same either way.
                downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, map.normalStyleWithHeatmapUrl ?: map.normalStyleUrl)
            }

            override fun onVectorMapClick() {
                AppAnalytics.getInstance(activity).logMapDownload(map.id, fromForMapDl, "vector")
                downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, map.vectorStyleWithHeatmapUrl ?: map.vectorStyleUrl)
            }

            override fun onPremiumGSIMapClick() {
                AppAnalytics.getInstance(activity).logMapDownload(map.id, fromForMapDl, "premium")
                downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, map.premiumStyleWithHeatmapUrl ?: map.premiumStyleUrl)
            }

            override fun onPremiumR2GMapClick() {
                AppAnalytics.getInstance(activity).logMapDownload(map.id, fromForMapDl, "r2g")
                downloadMap(map, fromForLogActivity, coords, modelCourseId, planId, map.r2gStyleWithHeatmapUrl ?: map.r2gStyleUrl)
            }

            // Starts no download: it logs a Firebase select_content event and opens the premium
            // landing screen.
            override fun onUpgradeClick() {
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "supporter")
                params.putString(FirebaseAnalytics.Param.LOCATION, "map_dl_dialog")
                FirebaseAnalytics.getInstance(activity).logEvent("select_content_premium_map", params)
                activity.startActivity(PremiumShortLpActivity.createIntent(activity, "premium_map", true))
            }
        })
    }

    private fun downloadMap(
        map: Map,
        fromForLogActivity: String,
        coords: List<Coord>? = null,
        modelCourseId: Long,
        planId: Long,
        styleUrl: String?
    ) {
        // Checked again because the chooser callbacks run later, after a user tap, when the map's
        // state may have changed.
        if (showErrorToastIfMapIsDownloadedOrDownloading(map.id)) return

        // styleUrlがnullの場合はデフォルトのスタイルを使う
        val requestStyleUrl = styleUrl ?: "https://file.maps.example/cyberjapandata.json"

        // An ApiException with code 402 shows the download-limit dialog with the server's message.
        // SaveLimitException shows the saved-map limit dialog with the maximum count. Any other
        // throwable becomes an error toast.
        val handler = CoroutineExceptionHandler { _, throwable ->
            when {
                throwable is ApiException && throwable.code() == 402 -> {
                    val message = throwable.message()
                    LimitMapDialogFragment.show(activity.supportFragmentManager, LimitType.DOWNLOAD_MAP_LIMIT, null, message, userUseCase.isPremium(), map, requestStyleUrl)
                }
                throwable is SaveLimitException -> {
                    val maxSaveCount = userUseCase.getMaxMapSaveCount()
                    LimitMapDialogFragment.show(activity.supportFragmentManager, LimitType.SAVED_MAP_LIMIT, maxSaveCount, null, userUseCase.isPremium(), map, requestStyleUrl)
                }
                else -> activity.showErrorToast(throwable)
            }
        }

        activity.lifecycleScope.launch(handler) {
            val isServiceRunning = MapDownloadService.isServiceRunning(activity)
            // The quota check takes the service's running state into account. requestMapDownload
            // runs before the progress dialog and the service start, so if it throws, the handler
            // runs and neither of them appears.
            if (userUseCase.canSaveMap(map.id, isServiceRunning)) {
                mapUseCase.requestMapDownload(map.id)

                MapDownloadProgressDialogFragment.show(activity.supportFragmentManager, map, coords, modelCourseId, planId, fromForLogActivity)
                MapDownloadService.start(activity, map, requestStyleUrl)

            } else {
                // Thrown so that the quota case reaches the same handler as API failures.
                throw SaveLimitException()
            }
        }
    }

    /**
     * Returns true and shows a toast when the map is already saved (a description exists) or is in
     * the downloading set. The saved check is tested first.
     */
    private fun showErrorToastIfMapIsDownloadedOrDownloading(mapId: Long): Boolean {
        if (mapUseCase.hasMapDescription(mapId)) {
            activity.showFormattedToast(ResourceIds.mapAlreadyDownloaded)
            return true
        } else if (mapUseCase.containsDownloadingMap(mapId, MapDownloadService.isServiceRunning(activity))) {
            activity.showFormattedToast(ResourceIds.mapDownloading)
            return true
        }

        return false
    }

    /**
     * Private marker type that only the handler in downloadMap matches on.
     */
    private class SaveLimitException: Exception()
}
