/*
 * Shows a piece of text in a popup anchored below a target view. Each call inflates a new layout
 * and creates a new focusable PopupWindow sized to its content. `showWithLinkText` also dismisses
 * the popup after the link callback runs.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui.binding.FrameTextBinding
import app.view.setLinkText

object PopupTextWindow {
    fun show(
        context: Context,
        targetView: View,
        text: String,
    ) {
        val binding = inflateBinding(context)
        val popupWindow = createPopupWindow(binding)

        binding.text.text = text
        popupWindow.showAsDropDown(targetView, 0, 0)
    }

    fun showWithLinkText(
        context: Context,
        targetView: View,
        text: Int,
        linkText: Int,
        onLinkClicked: () -> Unit,
    ) {
        val binding = inflateBinding(context)
        val popupWindow = createPopupWindow(binding)

        // The callback runs first and the popup is then dismissed.
        binding.text.setLinkText(text, linkText) {
            onLinkClicked()
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(targetView, 0, 0)
    }

    private fun inflateBinding(context: Context): FrameTextBinding {
        // With no parent, the root view's layout params are not resolved here; the PopupWindow
        // supplies the wrap-content size.
        return FrameTextBinding.inflate(LayoutInflater.from(context), null, false)
    }

    private fun createPopupWindow(binding: FrameTextBinding): PopupWindow {
        // The final true makes the window focusable, so it takes input focus and a touch outside
        // dismisses it.
        return PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }
}
