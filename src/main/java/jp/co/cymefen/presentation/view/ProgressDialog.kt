/*
 * Wraps a MaterialDialog that shows an optional title, a progress bar and the text returned by
 * progressText. The first show builds and shows the dialog, and later calls only refresh the
 * progress on the existing binding. After dismiss clears the dialog, the next show rebuilds
 * everything. When onCancel is set, a negative button calls it and then dismisses.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.DialogProgressBinding
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import b1.MaterialDialog
import d6.setPaddingBottom
import f1.customView

class ProgressDialog(
    private val context: Context,
    private val dialogTitleResId: Int? = null,
    private val progressText: (Int, Int) -> String,
    private val onCancel: (() -> Unit)? = null
) {
    private var binding: DialogProgressBinding? = null
    private var dialog: MaterialDialog? = null

    private fun updateProgress(progress: Int, max: Int) {
        val text = progressText(progress, max)
        binding?.progressText?.text = text
        binding?.progressText?.isVisible = text.isNotEmpty()
        binding?.progressBar?.max = max
        binding?.progressBar?.progress = progress
        // A max of 1 makes the bar indeterminate, so show(0, 1) displays an indeterminate bar
        // rather than 0 of 1.
        binding?.progressBar?.isIndeterminate = max == 1
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    @SuppressLint("InflateParams")
    fun show(progress: Int, max: Int) {
        // dismiss nulls only dialog, so this branch also runs after dismiss and inflates a fresh
        // binding.
        if (dialog == null || binding == null) {
            dialog?.dismiss()

            binding = DialogProgressBinding.inflate(LayoutInflater.from(context))

            dialogTitleResId?.let {
                binding?.titleTextView?.setText(it)
                binding?.titleTextView?.isVisible = true
            }

            updateProgress(progress, max)

            binding?.root?.setPaddingBottom(if (onCancel == null) 24 else 8)
            dialog = MaterialDialog(context).apply {
                customView(view = binding!!.root, scrollable = false, noVerticalPadding = true)
                cancelable(false)
                cancelOnTouchOutside(false)
                if (onCancel != null) negativeButton(R.string.g_1) {
                    onCancel.invoke()
                    this@ProgressDialog.dismiss()
                }
            }

            dialog?.show()
        } else {
            updateProgress(progress, max)
        }
    }
}
