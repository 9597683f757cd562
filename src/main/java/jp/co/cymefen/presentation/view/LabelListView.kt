/*
 * A wrapping row of labels spaced 4dp apart in both directions. setup clears the row and adds one
 * LabelView per SummitLabel, using its name, icon and colour resource, so an empty list leaves the
 * row empty.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import d6.DimenUtil
import jp.co.cymefen.domain.entity.SummitLabel

class LabelListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WrapHorizontalLinearLayout(context, attrs, defStyleAttr) {
    init {
        setSpacingHorizontal(DimenUtil.dpToPx(4))
        setSpacingVertical(DimenUtil.dpToPx(4))
    }

    fun setup(items: List<SummitLabel>) {
        removeAllViews()
        for (item in items) {
            val labelView = LabelView(context)
            labelView.setText(item.name)
            labelView.setIcon(item.iconResId)
            labelView.setBackgroundResource(item.colorResId)
            addView(labelView)
        }
    }
}
