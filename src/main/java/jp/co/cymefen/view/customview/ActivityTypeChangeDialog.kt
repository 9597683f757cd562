/*
 * Runs an action at once, or first asks the user to confirm it. Confirmation is needed when a
 * recording is being saved and the requested activity type differs from the stored current one.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase

object ActivityTypeChangeDialog {

    fun showIfNeeded(
            context: Context,
            logUseCase: ActivityRecordingUseCase,
            preferenceRepo: PreferenceRepository,
            activityTypeId: Long,
            onAction: () -> Unit
    ) {
        // If either check fails, onAction runs immediately with no dialog.
        if (logUseCase.isSaving() && preferenceRepo.currentActivityTypeId != activityTypeId) {
            RidgeDialog(context).apply {
                icon(R.drawable.ic_warning)
                title(R.string.activity_type_after_landing)
                message(R.string.activity_type_change_in_saving)
                negativeButton(R.string.modal_close)
                // Only the positive button runs onAction; the close button has no action attached.
                positiveButton(R.string.activity_type_analyse_and_change) { onAction.invoke() }
            }.also {
                it.show()
                it.showKeyboardIfInputExist()
            }
        } else{
            onAction.invoke()
        }
    }
}
