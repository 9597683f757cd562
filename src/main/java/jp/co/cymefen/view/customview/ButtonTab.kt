/*
 * Single tab for a tab layout that inflates a button with a badge view, sizes itself by the tab
 * mode and reports its position through the click callback.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.view.updateLayoutParams

import jp.co.cymefen.databinding.ButtonTabBinding

@SuppressLint("ViewConstructor")
class ButtonTab(
        context: Context,
        tabMode: RidgeTabLayout.TabMode,
        pageTitle: String,
        position: Int,
        onClick: (Int) -> Unit
) : RelativeLayout(context) {

    private val binding: ButtonTabBinding = ButtonTabBinding.inflate(LayoutInflater.from(context), this, true)
    val button: TextRadioButton = binding.buttonTabViewButton
    val badge: View = binding.buttonTabViewBadge

    init {
        // FIXED mode makes the tab fill the parent's width; any other mode wraps the content.
        val viewWidth = if (tabMode == RidgeTabLayout.TabMode.FIXED) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> { width = viewWidth }

        button.text = pageTitle
        // The listener is on the whole tab, not just the button. It always reports the position
        // captured at construction.
        setOnClickListener {
            onClick(position)
        }
    }
}
