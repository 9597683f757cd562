/*
 * Drives a single-line row with text, a check mark and a divider through the
 * CheckableSingleLineViewInterface methods, and the check mark's visibility is itself the checked
 * state rather than a separate field.
 */
package jp.co.cymefen.view.viewholder.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import res.R

class CheckableSingleLineViewPresenter(rootView: View) : CheckableSingleLineViewInterface {
    private val textView = rootView.findViewById<View>(R.id.checkableTextView) as TextView
    private val checkImageView = rootView.findViewById<View>(R.id.isCheckedImageView) as ImageView
    private val divider: View = rootView.findViewById(R.id.dividerView)

    /**
     * Checked means the check image is VISIBLE, so both INVISIBLE and GONE read as unchecked.
     */
    override fun isChecked() = checkImageView.isVisible

    override fun setText(text: String?) {
        textView.text = text
    }

    override fun showCheckMark() {
        checkImageView.isVisible = true

    }

    // Hidden check mark keeps its space (INVISIBLE, not GONE)
    override fun setCheckMarkVisibility(visible: Boolean) {
        checkImageView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * isVisible = false makes the divider GONE, so unlike a hidden check mark it frees its space.
     */
    override fun hideDivider() {
        divider.isVisible = false
    }

    override fun setDividerVisibility(visible: Boolean) {
        divider.isVisible = visible
    }

    override fun showDivider() {
        divider.isVisible = true
    }
}
