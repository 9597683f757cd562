package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

/** A plan's box on the premium page: a radio mark and the plan's title; a tap on the box picks it. */
class BoostRadioBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val radioButton = RadioButton(context).apply {
        isClickable = false
        isFocusable = false
    }
    private val titleText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(radioButton)
        addView(titleText)
    }

    fun setRadioChecked(checked: Boolean) {
        radioButton.isChecked = checked
        isSelected = checked
    }

    fun setTitleText(text: String) {
        titleText.text = text
    }
}
