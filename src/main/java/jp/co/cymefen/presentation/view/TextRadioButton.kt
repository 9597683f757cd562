/*
 * A Material button with its top and bottom insets removed, whose colors switch between two sets
 * of color resources depending on isFiltered.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

class TextRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MaterialButton(ContextThemeWrapper(context, R.style.f), attrs, defStyle) {
    init {
        insetTop = 0
        insetBottom = 0
    }

    /**
     * The initial false is stored without running the setter, so the style's colors remain until
     * isFiltered is first assigned.
     */
    var isFiltered: Boolean = false
        set(value) {
            field = value
            renderFiltered(value)
        }

    private fun renderFiltered(filtered: Boolean) {
        backgroundTintList =
            ContextCompat.getColorStateList(
                context, if (filtered) R.color.f else R.color.a
            )
        strokeColor =
            ContextCompat.getColorStateList(
                context, if (filtered) R.color.f else R.color.d
            )
        setTextColor(
            ContextCompat.getColorStateList(
                context, if (filtered) R.color.y0 else R.color.e
            )
        )
        rippleColor =
            ContextCompat.getColorStateList(
                context, if (filtered) R.color.F else R.color.E
            )
    }
}
