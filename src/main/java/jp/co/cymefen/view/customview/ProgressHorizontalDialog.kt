/*
 * Wraps a progress-bar alert that is built on the first show call and afterwards only has its bar
 * and text refreshed. The caller-supplied progressText lambda formats each count. dismiss, or the
 * optional cancel button, clears the held dialog so that the next show builds it again.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import dialogs.AlertDialogBuilder
import app.view.setBottomPaddingDp
import app.res.ResourceIds
import app.ui.binding.ProgressTextBinding

class ProgressHorizontalDialog(private val context: Context, private val dialogTitleResId: Int? = null, private val progressText: (Int, Int) -> String, private val onCancel: (() -> Unit)? = null) {
    private var dialog: AlertDialogBuilder? = null
    private var binding: ProgressTextBinding? = null

    @SuppressLint("InflateParams")
    fun show(progress: Int, max: Int) {
        // Once both the dialog and the binding exist, later calls only update the views instead of
        // creating another dialog.
        if (dialog != null && binding != null) {
            updateProgress(progress, max)
            return
        }
        dialog?.dismiss()

        binding = ProgressTextBinding.inflate(LayoutInflater.from(context)).also {
            dialogTitleResId?.let { resId ->
                it.progressText.setText(resId)
                it.progressText.visibility = View.VISIBLE
            }
        }
        updateProgress(progress, max)

        // With a cancel button below the content the bottom padding is 8 instead of 24.
        val bottomPadding = when {
            onCancel != null -> 8
            else -> 24
        }
        binding?.root?.setBottomPaddingDp(bottomPadding)

        val builder = AlertDialogBuilder(context).apply {
            setView(null, binding?.root, false, true)
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            if (onCancel != null) {
                setNegativeButton(ResourceIds.cancel, null) {
                    onCancel.invoke()
                    dialog?.dismiss()
                    dialog = null
                }
            }
        }
        dialog = builder
        builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    private fun updateProgress(progress: Int, max: Int) {
        val text = progressText.invoke(progress, max)
        binding?.progressNum?.text = text
        binding?.progressNum?.visibility = if(text.isNotEmpty()) View.VISIBLE else View.GONE
        binding?.progressBar?.max = max
        binding?.progressBar?.progress = progress
        // A max of 1 switches the bar to indeterminate, so show(0, 1) gives an animated bar rather
        // than an empty one.
        binding?.progressBar?.isIndeterminate = max == 1
    }
}
