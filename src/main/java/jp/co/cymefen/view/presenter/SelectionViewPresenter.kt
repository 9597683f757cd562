/*
 * Wraps one selection row by looking up its padding, icon and text views once by id. The caller
 * then sets padding, label and the selected flag. isMultiple is fixed at construction and picks
 * the icon family, and setSelected picks the on or off icon in that family, tinted with the
 * selected or unselected color.
 */
package jp.co.cymefen.view.presenter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.cymefen.util.DrawableUtils
import res.R

class SelectionViewPresenter(
    private val context: Context,
    rootView: View,
    private val isMultiple: Boolean
) {
    private val paddingView: View = rootView.findViewById(R.id.selection_padding_view)
    private val imageView: ImageView = rootView.findViewById(R.id.selection_image_view)
    private val textView: TextView = rootView.findViewById(R.id.selection_text_view)

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingView.setPadding(left, top, right, bottom)
    }

    fun setSelected(isSelected: Boolean) {
        // For example, isMultiple false with isSelected true gives ic_map_selection_single_on
        // tinted with selected_tint.
        val drawableId = when {
            isMultiple && isSelected -> R.drawable.ic_map_selection_multiple_on
            isMultiple && !isSelected -> R.drawable.ic_map_selection_multiple_off
            !isMultiple && isSelected -> R.drawable.ic_map_selection_single_on
            else -> R.drawable.ic_map_selection_single_off
        }
        val color = if (isSelected) R.color.selected_tint else R.color.unselected_tint
        imageView.setImageDrawable(DrawableUtils.getTintedDrawable(context, drawableId, color))
    }

    fun setText(text: String) {
        textView.text = text
    }
}
