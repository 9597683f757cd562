/*
 * Shows a list of SummitLabel items as LabelView chips that wrap across rows, with 4 dp gaps both
 * horizontally and vertically.
 */
package jp.co.cymefen.view.customview

import mapping.SummitLabelResources

import jp.co.cymefen.util.dpToPx

import android.content.Context
import android.util.AttributeSet

import jp.co.cymefen.domain.entity.SummitLabel

class LabelListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WrapHorizontalLinearLayout(context, attrs, defStyle) {
    init {
        spacingHorizontal = 4.dpToPx()
        spacingVertical = 4.dpToPx()
    }

    fun setup(items: List<SummitLabel>) {
        // Old chips are cleared first, so calling setup again replaces the list instead of adding
        // to it, and an empty list leaves the view empty.
        removeAllViews()

        for (label in items) {
            val labelView = LabelView(context)
            labelView.setText(label.name)
            // Icon and background are looked up per label; an icon of null or 0 hides the chip's
            // icon view (see LabelView.setIcon).
            labelView.setIcon(SummitLabelResources.iconRes(label))
            labelView.setBackgroundResource(SummitLabelResources.backgroundRes(label))
            addView(labelView)
        }
    }
}
