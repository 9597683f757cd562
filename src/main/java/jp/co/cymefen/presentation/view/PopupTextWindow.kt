/*
 * Shows a short text, or a text with a link, in a focusable PopupWindow that is sized to its
 * content and anchored just below a target view. Each call inflates its own layout and window, so
 * the object keeps no state between calls.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.PopupTextBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import d6.TextLinkUtil

object PopupTextWindow {
    private fun inflateBinding(context: Context): PopupTextBinding {
        // Inflated with no parent, since the popup window rather than a view tree hosts it.
        return DataBindingUtil.inflate<PopupTextBinding>(LayoutInflater.from(context), R.layout.popup_text, null, false)
    }

    fun show(context: Context, targetView: View, text: String) {
        val binding = inflateBinding(context)
        val popupWindow = createPopupWindow(binding)
        binding.textView.text = text
        popupWindow.showAsDropDown(targetView, 0, 0)
    }

    fun showWithLinkText(context: Context, targetView: View, linkTextResId: Int, linkUrlResId: Int, onLinkClicked: () -> Unit) {
        val binding = inflateBinding(context)
        val popupWindow = createPopupWindow(binding)
        TextLinkUtil.setLinkText(binding.textView, linkTextResId, linkUrlResId) {
            // Runs the caller's action first and then closes the popup; the window is created
            // before this handler so the lambda can capture it.
            onLinkClicked.invoke()
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(targetView, 0, 0)
    }

    private fun createPopupWindow(binding: PopupTextBinding): PopupWindow {
        return PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }
}
