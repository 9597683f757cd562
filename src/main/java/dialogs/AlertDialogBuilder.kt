/*
 * Wraps one MaterialDialog, made when the builder is made. Every setter forwards to that dialog
 * and returns the builder through apply, so calls chain. The set-prefixed methods delegate to the
 * chained ones with fixed arguments, so both styles change the same dialog instance. Button
 * callbacks drop the dialog argument that the library passes, and they run the caller's lambda
 * only if one was given.
 */
package dialogs

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.message.DialogMessageSettings
import com.afollestad.materialdialogs.list.listItemsSingleChoice

/**
 * The app's message and choice dialogs, on Material Dialogs. Callers build it in two forms, the
 * dialog's own chained one (`title(...)`, `message(...)`, `positiveButton(...)`, `cancelable(...)`)
 * and the platform builder's `set` one (`setTitle`, `setMessage`, `setPositiveButton`, ...): both
 * set the same dialog.
 */
class AlertDialogBuilder(context: Context) {
    /**
     * This is public, so callers can use library calls not wrapped here. Each builder holds
     * exactly one dialog.
     */
    val materialDialog = MaterialDialog(context)

    fun title(res: Int? = null, text: String? = null) = apply { materialDialog.title(res, text) }

    fun message(res: Int? = null, text: CharSequence? = null, applySettings: (DialogMessageSettings.() -> Unit)? = null) =
        apply { materialDialog.message(res, text, applySettings) }

    /**
     * With click left null, the button still gets a handler, which simply does nothing. The same
     * holds for the negative and neutral buttons.
     */
    fun positiveButton(res: Int? = null, text: CharSequence? = null, click: (() -> Unit)? = null) =
        apply { materialDialog.positiveButton(res, text) { click?.invoke() } }

    fun negativeButton(res: Int? = null, text: CharSequence? = null, click: (() -> Unit)? = null) =
        apply { materialDialog.negativeButton(res, text) { click?.invoke() } }

    fun neutralButton(res: Int? = null, text: CharSequence? = null, click: (() -> Unit)? = null) =
        apply { materialDialog.neutralButton(res, text) { click?.invoke() } }

    fun cancelable(cancelable: Boolean) = apply { materialDialog.cancelable(cancelable) }

    /**
     * An initialSelection of -1 leaves no item checked. selection receives the dialog, the chosen
     * index and that item's text.
     */
    fun singleChoiceItems(res: Int? = null, items: List<CharSequence>? = null, initialSelection: Int = -1, selection: (MaterialDialog, Int, CharSequence) -> Unit) =
        apply { materialDialog.listItemsSingleChoice(res, items, initialSelection = initialSelection, selection = selection) }

    fun setView(viewRes: Int?, view: View?, scrollable: Boolean, noVerticalPadding: Boolean) =
        apply { materialDialog.customView(viewRes, view, scrollable, noVerticalPadding) }

    /**
     * This takes a resource only. setTitle(x) is the same as title(res = x, text = null).
     */
    fun setTitle(res: Int) = title(res)

    /**
     * This passes text with a null resource, so setMessage(null) hands both as null to message.
     */
    fun setMessage(text: CharSequence?) = message(text = text)

    /**
     * Unlike positiveButton, res is required here. The same applies to setNegativeButton and
     * setNeutralButton.
     */
    fun setPositiveButton(res: Int, text: CharSequence? = null, click: (() -> Unit)? = null) = positiveButton(res, text, click)

    fun setNegativeButton(res: Int, text: CharSequence? = null, click: (() -> Unit)? = null) = negativeButton(res, text, click)

    fun setNeutralButton(res: Int, text: CharSequence? = null, click: (() -> Unit)? = null) = neutralButton(res, text, click)

    fun setCancelable(cancelable: Boolean) = cancelable(cancelable)

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { materialDialog.cancelOnTouchOutside(cancel) }

    /**
     * show returns the builder, so a chain can end with it. dismiss does not, so it ends a chain.
     */
    fun show() = apply { materialDialog.show() }

    fun dismiss() = materialDialog.dismiss()
}
