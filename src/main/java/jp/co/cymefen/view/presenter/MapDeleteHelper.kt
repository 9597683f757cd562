/*
 * Runs a guarded deletion of one or more maps for an activity. A delete request first checks
 * whether the map download service is running, then whether a save is in progress while a
 * requested map is shown, and only then asks for confirmation. Confirming launches a coroutine in
 * the activity's lifecycle scope that deletes through the use case while updating one lazily built
 * progress dialog, then logs each deleted map, posts a delete event and shows the count.
 */
package jp.co.cymefen.view.presenter

import app.analytics.AppAnalytics
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.res.DrawableIds
import app.res.ResourceIds
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import event.MapDeleteEvent
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.view.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.view.customview.ForbiddenOperationDialog
import jp.co.cymefen.view.customview.ProgressHorizontalDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.service.MapDownloadService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MapDeleteHelper(private val activity: CymefenBaseAppCompatActivity, private val preferenceRepo: PreferenceRepository, private val mapUseCase: MapUseCase) {

    /**
     * The label uses the plural format only when max is above 1 (for example 2 and 5 fill the
     * current and max slots); a single map gets a fixed message.
     */
    private val progressDialog: ProgressHorizontalDialog by lazy {
        ProgressHorizontalDialog(activity, null, { current: Int, max: Int ->
            if (max > 1) activity.getString(ResourceIds.deletingMapsProgress, current, max) else activity.getString(ResourceIds.deletingMapProgress)
        })
    }

    fun delete(map: Map, onCompleted: (() -> Unit)? = null) {
        delete(listOf(map), onCompleted)
    }

    fun delete(maps: List<Map>, onCompleted: (() -> Unit)? = null) {
        // This dialog only offers to stop the download; deletion does not resume afterwards, so
        // the caller must call delete again.
        if (MapDownloadService.isServiceRunning(activity)) {
            RidgeDialog(activity).apply {
                icon(DrawableIds.downloadRunningIcon)
                title(ResourceIds.downloadRunningTitle)
                message(ResourceIds.downloadRunningMessage)
                positiveButton(ResourceIds.stopDownload) {
                    MapDownloadService.stop(activity)
                }
                enableHeaderCloseButton()
                useVerticalWideButton()
                show()
                showKeyboardIfInputExist()
            }
            return
        }

        // Maps in use can't be deleted while saving
        val isPreviewMapBeingShown: Boolean = maps.any { mapUseCase.isShownMap(it.id) }
        // Both conditions are needed; saving alone, or showing a map alone, does not block
        // deletion.
        if (preferenceRepo.isSaving() && isPreviewMapBeingShown) {
            ForbiddenOperationDialog.show(activity, ResourceIds.deleteForbiddenWhileSaving)
            return
        }

        showConfirmDeleteMaps(maps, onCompleted)
    }

    private fun deleteMaps(maps: List<Map>, onCompleted: (() -> Unit)? = null) {
        // Starts at 0 of maps.size before the coroutine begins.
        progressDialog.show(0, maps.size)

        // Any failure dismisses the dialog and shows an error toast, and onCompleted is then not
        // invoked.
        activity.lifecycleScope.launch(
            CoroutineExceptionHandler { _, t ->
                progressDialog.dismiss()
                activity.showErrorToast(t)
            }
        ) {
            // Later steps use the returned list, so the toast counts the maps actually deleted,
            // not the maps requested.
            val deletedMaps = mapUseCase.deleteMaps(maps) { current: Int, max: Int -> progressDialog.show(current, max) }
            deletedMaps.forEach {
                AppAnalytics.getInstance(activity).logMapDelete(it.id)
            }
            EventBus.getInstance().post(MapDeleteEvent(deletedMaps))

            progressDialog.dismiss()
            activity.showFormattedToast(ResourceIds.mapsDeleted, deletedMaps.size)
            onCompleted?.invoke()
        }
    }

    private fun showConfirmDeleteMaps(maps: List<Map>, onCompleted: (() -> Unit)? = null) {
        RidgeDialog(activity).apply {
            icon(DrawableIds.deleteIcon)
            title(ResourceIds.deleteMapsTitle)
            message(ResourceIds.deleteMapsMessage)
            negativeButton(ResourceIds.cancel)
            // The qualified call reaches the helper's method instead of a member of the dialog
            // receiver inside apply.
            positiveButton(ResourceIds.delete, null, true) {
                this@MapDeleteHelper.deleteMaps(maps, onCompleted)
            }
            show()
            showKeyboardIfInputExist()
        }
    }
}
