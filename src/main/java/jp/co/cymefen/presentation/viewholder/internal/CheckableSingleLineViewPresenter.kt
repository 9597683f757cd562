/*
 * Drives a single-line row with text, a check mark and a divider, looking up the three views once
 * at construction. The check state is stored only in the check image's visibility. Hiding the
 * check mark uses INVISIBLE, so the row keeps its layout, and isChecked reads that visibility
 * back.
 */
package jp.co.cymefen.presentation.viewholder.internal

import N5.J_2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class CheckableSingleLineViewPresenter(
    private val context: Context,
    rootView: View
) : CheckableSingleLineViewInterface {

    private val textView: TextView = rootView.findViewById(J_2.Vf)
    private val checkImageView: ImageView = rootView.findViewById(J_2.Tf)
    private val divider: View = rootView.findViewById(J_2.Uf)

    override fun hideDivider() {
        divider.visibility = View.GONE
    }

    override fun setCheckMarkVisibility(visible: Boolean) {
        checkImageView.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun setDividerVisibility(visible: Boolean) {
        divider.visibility = if (visible) {
            View.VISIBLE
        } else {
            // The divider uses GONE here, unlike the check mark, so a hidden divider takes no
            // space.
            View.GONE
        }
    }

    override fun setText(text: String?) {
        textView.text = text
    }

    override fun isChecked(): Boolean {
        // Only VISIBLE counts as checked, so INVISIBLE from setCheckMarkVisibility(false) reads as
        // unchecked.
        return checkImageView.visibility == View.VISIBLE
    }

    override fun showCheckMark() {
        checkImageView.visibility = View.VISIBLE
    }

    override fun showDivider() {
        divider.visibility = View.VISIBLE
    }
}
