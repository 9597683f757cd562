package jp.co.cymefen.util

import android.app.Activity
import android.app.Dialog
import android.widget.Toast
import androidx.annotation.StringRes
import app.res.DrawableIds
import java.util.WeakHashMap
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.customview.util.ToastHolder

/**
 * The screens' message, error and confirmation popups (Ridge dialogs). One popup is kept per
 * activity: a new one replaces the one shown, and release() closes it when the activity goes.
 */
object AlertDialogHelper {
    private val shown = WeakHashMap<Activity, Dialog>()

    fun release(activity: Activity) {
        shown.remove(activity)?.dismiss()
    }

    fun show(activity: Activity, @StringRes resId: Int) = showMessage(activity, activity.getString(resId))

    fun showMessageRes(activity: Activity, @StringRes resId: Int) = show(activity, resId)

    fun showMessageResId(activity: Activity, @StringRes resId: Int) = show(activity, resId)

    fun showMessage(activity: Activity, @StringRes resId: Int) = show(activity, resId)

    fun showMessageDialog(activity: Activity, @StringRes resId: Int) = show(activity, resId)

    fun showMessageDialog(activity: Activity, message: String) = showMessage(activity, message)

    fun showDialog(activity: Activity, message: String) = showMessage(activity, message)

    fun showSuccessDialog(activity: Activity, message: String) = showMessage(activity, message)

    fun showInfoDialog(activity: Activity, message: String) = popup(activity, DrawableIds.ic_info, message, null)

    fun showMessage(activity: Activity, message: String, subMessage: String? = null) =
        popup(activity, DrawableIds.ic_checked, message, subMessage)

    fun showError(activity: Activity, message: String) = popup(activity, DrawableIds.ic_alert_triangle_24, message, null)

    fun showErrorDialog(activity: Activity, message: String) = showError(activity, message)

    fun showErrorDialog(activity: Activity, throwable: Throwable) =
        showError(activity, RepositoryErrorBundle.getMessage(activity, throwable))

    fun showRidgeErrorToast(activity: Activity, @StringRes resId: Int) = showError(activity, activity.getString(resId))

    fun showRidgeToast(activity: Activity, message: String, subMessage: String? = null, isSuccess: Boolean = true) {
        if (isSuccess) showMessage(activity, message, subMessage) else showError(activity, message)
    }

    fun showToast(activity: Activity, message: String) {
        ToastHolder.showToast(activity, message, Toast.LENGTH_LONG)
    }

    /**
     * A confirmation with OK and cancel; onOk runs only when OK is tapped.
     */
    fun showAlertDialog(activity: Activity, title: String, message: String, cancelable: Boolean, onOk: () -> Unit) {
        keep(activity, RidgeDialog(activity).show {
            title(text = title)
            message(text = message)
            cancelable(cancelable)
            positiveButton(android.R.string.ok) { onOk() }
            negativeButton(android.R.string.cancel)
        })
    }

    private fun popup(activity: Activity, icon: Int, message: String, subMessage: String?) {
        if (activity.isFinishing) return
        keep(activity, RidgeDialog(activity).show {
            icon(icon)
            title(text = message)
            subMessage?.let { message(text = it) }
            positiveButton(android.R.string.ok)
        })
    }

    private fun keep(activity: Activity, dialog: Dialog) {
        shown.put(activity, dialog)?.dismiss()
    }
}
