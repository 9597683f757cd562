/*
 * Extension helpers that inflate a view binding and install its root as a dialog's content with no
 * title bar and no window background. The window gets wrap-content height and a width of the
 * display width minus 48 dp. Both public entry points return the binding so callers can reach its
 * views.
 */
package jp.co.cymefen.util

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ext.prepareForDialog

fun <TViewBinding : ViewBinding> Dialog.setupCustomDialog(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> TViewBinding
): TViewBinding {
    // The no-title feature must be requested before setContentView runs in applyDialogLayout, or
    // Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    val binding = inflate(LayoutInflater.from(context), null, false)
    applyDialogLayout(this, binding.root)
    return binding
}

fun <TViewBinding : ViewBinding> Fragment.inflateFragmentDialog(
    dialog: Dialog,
    cancelable: Boolean = true,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> TViewBinding
): TViewBinding {
    val binding = inflate(LayoutInflater.from(context), null, false)
    applyFragmentDialogLayout(this, dialog, binding.root, cancelable)
    return binding
}

/**
 * Example: on a display 1080 px wide where 48 dp converts to 144 px, the dialog is 936 px wide.
 */
private fun dialogWidth(context: Context): Int {
    return DisplayHelper.getDisplaySize(context).x - DensityUtils.dpToPx(48)
}

private fun applyDialogLayout(dialog: Dialog, rootView: View) {
    rootView.prepareForDialog()
    dialog.setContentView(rootView)
    dialog.window?.setBackgroundDrawable(null)
    dialog.window?.setLayout(dialogWidth(dialog.context), ViewGroup.LayoutParams.WRAP_CONTENT)
}

private fun applyFragmentDialogLayout(fragment: Fragment, dialog: Dialog, rootView: View, cancelable: Boolean) {
    rootView.prepareForDialog()
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(rootView)
    dialog.window?.setBackgroundDrawable(null)
    dialog.window?.setLayout(dialogWidth(fragment.requireContext()), ViewGroup.LayoutParams.WRAP_CONTENT)
    // Only the fragment variant sets this; setupCustomDialog leaves the dialog's touch-outside
    // setting as it was.
    dialog.setCanceledOnTouchOutside(cancelable)
}
