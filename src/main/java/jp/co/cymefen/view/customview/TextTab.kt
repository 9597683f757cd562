/*
 * A single tab: a text label plus a badge view, sized by the tab mode, which reports its fixed
 * position when clicked. Callers reach the label and the badge through textView and badge.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.ConstraintTextBinding2
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.view.customview.RidgeTabLayout.TabMode

@SuppressLint("ViewConstructor")
class TextTab(
    context: Context,
    tabMode: TabMode,
    pageTitle: String,
    position: Int,
    edgeTab: Boolean,
    onClick: (position: Int) -> Unit
) : RelativeLayout(context) {
    var isDisabled = false

    val textView: TextView
    val badge: View

    private val binding = ConstraintTextBinding2.inflate(LayoutInflater.from(context), this, true)

    init {
        textView = binding.message
        badge = binding.messageSpace

        // FIXED tabs stretch to fill their slot; other modes wrap the title.
        val width = if (tabMode == TabMode.FIXED) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT

        val params = binding.root.layoutParams
        params.width = width
        binding.root.layoutParams = params

        binding.message.text = pageTitle
        setOnClickListener { onClick.invoke(position) }

        // Edge tabs in FIXED mode get no side padding. Otherwise 8dp goes on both the root and the
        // message, so the text sits 16dp in from each side.
        val paddingSide = if (tabMode == TabMode.FIXED && edgeTab) 0 else DensityUtils.dpToPx(8)
        binding.root.setPadding(paddingSide, 0, paddingSide, 0)
        binding.message.setPadding(paddingSide, 0, paddingSide, 0)
    }
}
