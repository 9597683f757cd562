/*
 * A single-choice row of TextRadioButtons inside a horizontal scroller. The buttons sit in one
 * horizontal LinearLayout, the scroller's only child. setup rebuilds them from a list of labels
 * and marks one as selected. On each click only the clicked button is marked before its index is
 * reported.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.children
import jp.co.cymefen.util.DensityUtils

class TextRadioButtonGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(
    context, attrs, defStyleAttr
) {
    private val linearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }

    init {
        addView(linearLayout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    fun setInnerHorizontalPadding(paddingDp: Float) {
        // Padding goes on the inner row, so it scrolls with the buttons and insets the first and
        // last ones.
        DensityUtils.dpToPx(paddingDp).let { padding ->
            linearLayout.setPadding(padding, 0, padding, 0)
        }
    }

    fun setup(
        strings: List<String>,
        selectedIndex: Int = 0,
        marginDp: Float = 8F,
        onClick: (index: Int) -> Unit,
    ) {
        linearLayout.removeAllViews()
        strings.forEachIndexed { index, string ->
            TextRadioButton(context).also { radioButton ->
                radioButton.tag = index
                radioButton.text = string
                // A selectedIndex outside the list leaves every button unselected at first.
                radioButton.isFiltered = index == selectedIndex
                radioButton.setOnClickListener {
                    // Example: with three labels, tapping the third sets children 0 and 1
                    // unfiltered and child 2 filtered, then calls onClick(2).
                    linearLayout.children.forEachIndexed { i, child ->
                        (child as TextRadioButton).isFiltered = it.tag == i
                    }
                    onClick.invoke(index)
                }
                // addView gives the button LinearLayout params, which are MarginLayoutParams, so
                // the cast holds; reassigning them applies the margin. The first button gets no
                // left margin, so spacing appears only between buttons.
                linearLayout.addView(radioButton)
                (radioButton.layoutParams as ViewGroup.MarginLayoutParams).also { params ->
                    params.leftMargin = if (index == 0) 0 else DensityUtils.dpToPx(marginDp)
                    radioButton.layoutParams = params
                }
            }
        }
    }
}
