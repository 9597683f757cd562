/*
 * Deletes maps after checking for conflicts and asking the user to confirm. If the download
 * service is running, it shows a dialog that can stop the service and deletes nothing. If a save
 * is in progress and any selected map is downloaded, it shows a refusal instead. A confirmed
 * delete runs the use case on an io thread and updates one shared progress dialog. Each emitted
 * list is then removed from the offline store and posted as an event, and the dialog is dismissed
 * with a toast.
 */
package jp.co.cymefen.presentation.presenter

import android.widget.Toast

import d6.ToastUtil

import e6.OfflineMapStore

import i6.MapsDeletedEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.presentation.service.MapDownloadService
import jp.co.cymefen.presentation.view.ForbiddenOperationDialog
import jp.co.cymefen.presentation.view.ProgressDialog
import jp.co.cymefen.presentation.view.RidgeDialog

import h6.EventBus

class MapDeleteHelper(
        private val activity: CymefenBaseAppCompatActivity,
        private val preferenceRepo: PreferenceRepository,
        private val mapUseCase: MapUseCase
) {
    /**
     * Built on first deletion and reused by every later call of this helper.
     */
    private val progressDialog by lazy {
        ProgressDialog(activity, null, format = { progress: Int, maxProgress: Int ->
            if (maxProgress > 1) {
                activity.getString(R.string.Q3, progress, maxProgress)
            } else {
                activity.getString(R.string.P3)
            }
        })
    }

    fun delete(maps: List<Map>, onCompleted: (() -> Unit)? = null) {
        // ダウンロード中の場合は削除しない
        if (MapDownloadService.isServiceRunning(activity)) {
            val d = RidgeDialog(activity)
            d.icon(R.drawable.J0)
            d.title(R.string.O3)
            d.message(R.string.M3)
            d.positiveButton(R.string.N3) {
                // This only stops the service. The user must start the delete again.
                MapDownloadService.stop(activity)
            }
            d.enableHeaderCloseButton()
            d.useVerticalWideButton()
            d.show()
            return
        }

        // 保存中に対象のマップが含まれる場合は削除不可
        val hasDownloaded = maps.firstOrNull { mapUseCase.isDownloaded(it.id) } != null
        if (preferenceRepo.isSaving() && hasDownloaded) {
            ForbiddenOperationDialog.show(activity, R.string.v7)
            return
        }

        showConfirmDeleteMaps(maps, onCompleted)
    }

    fun delete(map: Map, onCompleted: (() -> Unit)? = null) {
        delete(listOf(map), onCompleted)
    }

    private fun deleteMaps(maps: List<Map>, onCompleted: (() -> Unit)? = null) {
        // Shows 0 of the total before the use case reports any progress.
        progressDialog.show(0, maps.size)
        activity.disposables.add(mapUseCase.deleteAll(maps) { progress, total ->
            progressDialog.show(progress, total)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.forEach { map -> OfflineMapStore.getInstance(activity).deleteMap(map.id) }
                    EventBus.getDefault().post(MapsDeletedEvent(it))
                }, {
                    // On error the onCompleted callback is never invoked.
                    progressDialog.dismiss()
                    ToastUtil.showError(activity, it)
                }, {
                    progressDialog.dismiss()
                    ToastUtil.show(activity, R.string.c4, Toast.LENGTH_SHORT)
                    onCompleted?.invoke()
                }))
    }

    private fun showConfirmDeleteMaps(maps: List<Map>, onCompleted: (() -> Unit)? = null) {
        val d = RidgeDialog(activity)
        d.icon(R.drawable.M2)
        d.title(R.string.K3)
        d.message(R.string.L3)
        d.negativeButton(R.string.G1)
        // Deletion starts only from this button.
        d.positiveButton(R.string.B3, dismissOnClick = true) { deleteMaps(maps, onCompleted) }
        d.show()
    }
}
