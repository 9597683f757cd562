/*
 * A MaterialButton, styled through a fixed theme wrapper, that switches between filtered and
 * unfiltered colors. Setting isFiltered stores the flag and repaints the background, stroke, text
 * and ripple.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import app.res.ColorRes
import app.res.ResourceIdsQuaternary

class TextRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialButton(
    ContextThemeWrapper(context, ResourceIdsQuaternary.textRadioButtonTheme), attrs, defStyleAttr
) {
    var isFiltered = false
        set(value) {
            field = value
            renderFiltered(value)
        }

    init {
        // Zero vertical insets let the drawn background fill the button's full height.
        insetTop = 0
        insetBottom = 0
    }

    /**
     * When filtered, the stroke uses the fill color, so no separate border shows; colors stay as
     * the theme defines them until isFiltered is first assigned.
     */
    private fun renderFiltered(isFiltered: Boolean) {
        backgroundTintList = ContextCompat.getColorStateList(context, if (isFiltered) ColorRes.filteredFill else {
            ColorRes.unfilteredFill
        })
        strokeColor = ContextCompat.getColorStateList(context, if (isFiltered) ColorRes.filteredFill else {
            ColorRes.unfilteredStroke
        })
        setTextColor(ContextCompat.getColorStateList(context, if (isFiltered) ColorRes.filteredText else {
            ColorRes.unfilteredText
        }))
        rippleColor = ContextCompat.getColorStateList(context, if (isFiltered) ColorRes.filteredRipple else {
            ColorRes.unfilteredRipple
        })
    }
}
