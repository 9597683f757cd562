/*
 * Decides whether switching to a new map needs user confirmation. A confirmation is needed only
 * while a recording is saving and the target map is not the one already shown. If the user
 * confirms, the shown map is switched, the stored course id is cleared, and a CourseIdClearedEvent
 * is broadcast before onPositiveAction runs. In every other case onPositiveAction runs immediately
 * and no dialog is shown.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import bus.EventBus
import event.CourseIdClearedEvent
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.MapUseCase
import app.res.DrawableIds
import app.res.ResourceIds

object MapChangeDialog {
    fun showIfNeeded(
        context: Context,
        mapUseCase: MapUseCase,
        preferenceRepo: PreferenceRepository,
        newMapId: Long,
        onPositiveAction: () -> Unit,
        onDismiss: (() -> Unit)? = null,
    ) {
        val isSaving = preferenceRepo.isSaving()
        if (isSaving && !mapUseCase.isShownMap(newMapId)) {
            RidgeDialog(context).run {
                icon(DrawableIds.ic_activity_24dp)
                title(ResourceIds.alert_course_override_title)
                message(ResourceIds.alert_course_override_watch)
                // The order matters: shown-map id and cleared course id are persisted before the
                // event and the caller's action, so listeners observe the new state.
                positiveButton(ResourceIds.do_alert_course_override) {
                    mapUseCase.setShownMapId(newMapId)
                    preferenceRepo.clearCourseId()
                    EventBus.getInstance().post(CourseIdClearedEvent())
                    onPositiveAction()
                }
                negativeButton(ResourceIds.cancel)
                this.onDismiss {
                    onDismiss?.invoke()
                }
                // The dialog is marked non-cancelable, so the user must pick one of its two
                // buttons.
                this.cancelable(false)
                show()
                showKeyboardIfInputExist()
            }
        } else {
            // In this branch onDismiss is never invoked, because there is no dialog to dismiss.
            onPositiveAction()
        }
    }
}
