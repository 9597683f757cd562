/*
 * Builds a popup menu of icon-and-text rows anchored to a target view. addItem appends rows to a
 * content view that is inflated once. showPopupWindow wraps it in a PopupWindow and opens it below
 * the target, or above it when the target is in the lower half of the screen. show runs a builder
 * block and then opens the popup.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.ui.binding.IconTextItemBinding
import jp.co.cymefen.util.DisplayHelper

class MenuPopupWindow(
    private val context: Context,
    private val target: View
) {
    /**
     * Inflated once per instance, so rows pile up across calls to addItem and show.
     */
    private val contentView =
        LayoutInflater.from(context).inflate(ResourceIdsPrimary.O8, null)

    private var popupWindow: PopupWindow? = null

    fun addItem(
        text: CharSequence? = null,
        stringResId: Int? = null,
        iconResId: Int? = null,
        onClick: () -> Unit
    ) {
        val inflater = LayoutInflater.from(context)
        val itemBinding = IconTextItemBinding.inflate(inflater, null, false)
        // The label uses text first, then a non-zero string resource, and otherwise an empty
        // string.
        itemBinding.label.text =
            text ?: stringResId?.takeIf { it != 0 }?.let { context.getString(it) } ?: ""
        itemBinding.icon.apply {
            // The icon is hidden when no resource is given, so rows without icons show only text.
            visibility = iconResId?.let { View.VISIBLE } ?: View.GONE
            iconResId?.let {
                setImageResource(it)
            }
        }
        itemBinding.container.setOnClickListener {
            onClick()
            // Runs the action first and then closes the popup.
            popupWindow?.dismiss()
        }

        contentView.findViewById<LinearLayout>(ViewIds.ko)
            .addView(itemBinding.root)
    }

    fun show(func: MenuPopupWindow.() -> Unit): MenuPopupWindow {
        func(this)
        showPopupWindow()
        return this
    }

    fun showPopupWindow() {
        // The fourth argument makes the popup focusable, so it takes focus and a touch outside it
        // dismisses it.
        popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // The popup has not been shown yet, so it is measured by hand to learn its height for the
        // offset.
        contentView.measure(
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )

        val screenSize = DisplayHelper.getDisplaySize(context)
        val targetLocation = IntArray(2)
        target.getLocationOnScreen(targetLocation)
        // Open above the target when it sits in the lower half of the screen
        val yOffset = if (screenSize.y / 2 < targetLocation[1]) {
            -target.height - contentView.measuredHeight
        } else {
            0
        }

        // Example: screen height 2000, target top at 1500 (past 1000), target height 100, popup
        // height 300. The offset is -400, so the popup moves from 1600 up to 1200 and ends at the
        // target's top.
        popupWindow?.showAsDropDown(target, 0, yOffset)
    }
}
