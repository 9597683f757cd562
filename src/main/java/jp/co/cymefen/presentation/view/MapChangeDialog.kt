/*
 * Runs onPositiveAction at once unless preferenceRepo.isSaving() is true and mapUseCase.P0(mapId)
 * is false; in that case a non-cancelable dialog asks first. Confirming calls V0(mapId), clears
 * the stored course id and passes a new E_2 to b_2.a().a before onPositiveAction, so the callback
 * runs after that state is reset. Dismissal only invokes onDismissAction, when one is given.
 */
package jp.co.cymefen.presentation.view

import N5.N_2

import android.content.Context

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.H_2

import h6.b_2

import i6.E_2

object MapChangeDialog {

    fun showIfNeeded(
        context: Context,
        mapUseCase: H_2,
        preferenceRepo: PreferenceRepository,
        mapId: Long,
        onPositiveAction: () -> Unit,
        onDismissAction: (() -> Unit)? = null
    ) {
        if (preferenceRepo.isSaving() && !mapUseCase.P0(mapId)) {
            RidgeDialog(context).apply {
                icon(N5.H_2.J0)
                title(N_2.P1)
                message(N_2.O1)
                positiveButton(N_2.N1) {
                    mapUseCase.V0(mapId)
                    preferenceRepo.clearCourseId()
                    b_2.a().a(E_2())
                    onPositiveAction()
                }
                negativeButton(N_2.G1)
                onDismiss {
                    onDismissAction?.invoke()
                }
                cancelable(false)
            }.show()
        } else {
            onPositiveAction()
        }
    }
}
