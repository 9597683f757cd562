package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mc.e0_2 as colors
import mc.g0_2 as drawables
import mc.i0_2 as ids
import mc.j0_2 as layouts
import xc.o1_2 as DrawableHelper

/**
 * A row in a user list whose check image, action button and divider are switched between two
 * modes, with a check image that shows either the selected or the unselected drawable.
 */
class AllowUserListViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layouts.v3, parent, false)
) {
    private val imageView: ImageView = itemView.findViewById(ids.bd)
    private val textView: TextView = itemView.findViewById(ids.su)
    private val divider: View = itemView.findViewById(ids.V6)

    /**
     * Public so that the adapter can attach its own click handling.
     */
    val button: Button = itemView.findViewById(ids.W1)

    fun setMode(mode: Int) {
        // Only modes 1 and 2 are handled; any other value leaves the visibilities a recycled
        // holder already has.
        when (mode) {
            1 -> {
                imageView.visibility = View.GONE
                button.visibility = View.GONE
                divider.visibility = View.VISIBLE
            }
            2 -> {
                imageView.visibility = View.VISIBLE
                button.visibility = View.VISIBLE
                divider.visibility = View.GONE
            }
        }
    }

    fun setSelected(isSelected: Boolean) {
        // The drawable and the color change together, so selected and unselected each keep a
        // matching pair.
        val resourceId = if (isSelected) drawables.M0 else drawables.L0
        val colorResourceId = if (isSelected) colors.c else colors.d
        imageView.setImageDrawable(DrawableHelper.g(itemView.context, resourceId, colorResourceId))
    }

    fun setText(text: String) {
        textView.text = text
    }
}
