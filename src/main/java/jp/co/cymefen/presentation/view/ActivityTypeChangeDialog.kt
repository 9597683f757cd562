/*
 * Runs onAction right away, or only after the user confirms in a dialog when the activity type
 * would change.
 */
package jp.co.cymefen.presentation.view

import N5.H_2
import N5.N_2
import android.content.Context
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.x_2

object ActivityTypeChangeDialog {
    fun showIfNeeded(
        context: Context,
        logUseCase: x_2,
        preferenceRepo: PreferenceRepository,
        activityTypeId: Long,
        onAction: () -> Unit
    ) {
        // No dialog when y() returns false or the stored current type id already equals
        // activityTypeId.
        if (!logUseCase.y() || preferenceRepo.currentActivityTypeId == activityTypeId) {
            onAction.invoke()
            return
        }

        RidgeDialog(context).apply {
            icon(H_2.J0)
            title(N_2.M1)
            message(N_2.L1)
            negativeButton(N_2.G1)
            // The negative button only closes the dialog, so onAction runs only from this button.
            positiveButton(N_2.N1) {
                onAction.invoke()
            }
            show()
        }
    }
}
