/*
 * Shows a modal progress message whose cancel control appears only when the caller passes a cancel
 * callback. show sets the text and cancel behaviour before displaying, then returns the dialog so
 * the caller can dismiss it later.
 */
package jp.co.cymefen.view.customview

import android.app.Dialog
import android.content.Context
import android.view.View
import jp.co.cymefen.util.setupCustomDialog
import app.res.ResourceIds
import app.res.ResourceIdsQuaternary
import app.ui.binding.ProgressDialogBinding

class ProgressDialog(baseContext: Context) : Dialog(baseContext, ResourceIdsQuaternary.customDialog) {
    private val binding: ProgressDialogBinding = setupCustomDialog { inflater, container, attachToParent ->
        ProgressDialogBinding.inflate(inflater, container, attachToParent)

    }

    init {
        binding.cancelTextView.setOnClickListener { cancel() }
    }

    fun show(messageId: Int = ResourceIds.loading, onCancel: (() -> Unit)? = null): ProgressDialog {
        binding.messageTextView.setText(messageId)

        // A null onCancel makes the dialog non-cancelable, hides the cancel text and skips the
        // listener, so a back press cannot close it.
        val cancelable = onCancel != null
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        binding.cancelTextView.visibility = if (cancelable) View.VISIBLE else View.GONE
        if (cancelable) {
            setOnCancelListener { onCancel?.invoke() }
        }
        show()

        return this
    }
}
