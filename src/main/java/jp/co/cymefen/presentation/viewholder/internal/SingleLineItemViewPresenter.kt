/*
 * Drives a single-line row made of a background, an optional icon and text, with the three views
 * found once at construction. Setting an icon, or a tint on an existing drawable, makes a GONE
 * icon visible, so callers need not call setIconVisibility first. setIconVisibility(false)
 * collapses the icon with GONE.
 */
package jp.co.cymefen.presentation.viewholder.internal

import N5.F_2
import N5.J_2

import W5.E0_2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.a_2

class SingleLineItemViewPresenter(
    private val context: Context,
    rootView: View
): SingleLineItemViewInterface {

    private val bgLayout: View = rootView.findViewById(J_2.mx)
    private val imageView: ImageView = rootView.findViewById(J_2.nx)
    private val textView: TextView = rootView.findViewById(J_2.ox)

    override fun setBackgroundTouchable(touchable: Boolean) {
        bgLayout.setBackgroundResource(E0_2.a.l(context, touchable, F_2.y0))
    }

    override fun setIcon(iconResId: Int) {
        showImageViewIfNeed()
        imageView.setImageResource(iconResId)
    }

    override fun setIcon(icon: Drawable?) {
        showImageViewIfNeed()
        imageView.setImageDrawable(icon)
    }

    /**
     * iconが非表示になっていれば、そのときに限り表示
     */
    private fun showImageViewIfNeed() {
        if (imageView.visibility == View.GONE) {
            imageView.visibility = View.VISIBLE
        }
    }

    override fun clearIconTintColor() {
        // Removes the filter set by setIconTintColor and leaves the icon's visibility unchanged.
        imageView.clearColorFilter()
    }

    override fun setIconTintColor(colorResId: Int) {
        // Without a drawable the call does nothing and the tint is not remembered, so tint an icon
        // only after setIcon.
        if (imageView.drawable != null) {
            showImageViewIfNeed()
            imageView.setColorFilter(a_2.getColor(context, colorResId))
        }
    }

    override fun setIconVisibility(visible: Boolean) {
        if (visible) {
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    override fun setText(text: String?) {
        textView.text = text
    }
}
