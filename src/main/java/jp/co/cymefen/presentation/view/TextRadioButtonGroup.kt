/*
 * A horizontally scrolling row of TextRadioButtons in which at most one is highlighted at a time.
 * All buttons live in a single horizontal LinearLayout, the one child the scroll view holds, and
 * setup rebuilds them from a list of labels.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.children
import d6.q_2

class TextRadioButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val linearLayout: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        addView(
            linearLayout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    fun setInnerHorizontalPadding(padding: Float) {
        linearLayout.setPadding(q_2.a(padding), 0, q_2.a(padding), 0)
    }

    fun setup(strings: List<String>, selectedIndex: Int = 0, spaceDp: Float = 8f, onClick: (Int) -> Unit) {
        linearLayout.removeAllViews()
        strings.forEachIndexed { index, s ->
            val isFirst = (index == 0)
            val v = TextRadioButton(context).apply {
                // The click handler compares this stored index with child positions. They match
                // because buttons are added in list order.
                tag = index
                text = s
                // A selectedIndex outside the list leaves every button unhighlighted until one is
                // tapped.
                isFiltered = (index == selectedIndex)
                setOnClickListener {
                    // Only the clicked button stays highlighted
                    linearLayout.children.forEachIndexed { i, view ->
                        (view as TextRadioButton).isFiltered = (it.tag == i)
                    }
                    onClick(index)
                }
            }
            linearLayout.addView(v)
            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // addView gave the button LinearLayout's default params, which extend
                // MarginLayoutParams, so the cast holds. Reassigning them makes the new margin
                // take effect.
                leftMargin = if (isFirst) 0 else q_2.a(spaceDp)
                v.layoutParams = this
            }
        }
    }
}
