/*
 * Drives a single-line row with an optional icon and text through SingleLineItemViewInterface. The
 * icon view can stay hidden until an icon or tint is applied, and the icon setters re-show it if
 * it was GONE. A tint only takes effect once a drawable is set, so setIcon must come before
 * setIconTintColor.
 */
package jp.co.cymefen.view.viewholder.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import jp.co.cymefen.util.DisplayHelper
import res.R

class SingleLineItemViewPresenter(private val context: Context, rootView: View) : SingleLineItemViewInterface {

    private val bgLayout: View = rootView.findViewById(R.id.singleLineItemLayout)
    private val imageView = rootView.findViewById<View>(R.id.singleLineImageView) as ImageView
    private val textView = rootView.findViewById<View>(R.id.singleLineTextView) as TextView

    override fun clearIconTintColor() {
        imageView.clearColorFilter()
    }

    override fun setBackgroundTouchable(touchable: Boolean) {
        // DisplayHelper picks the background resource from the touchable flag, with
        // R.color.item_background passed as the base color.
        bgLayout.setBackgroundResource(DisplayHelper.touchableBackgroundRes(context, touchable, R.color.item_background))
    }

    override fun setIconTintColor(@ColorRes colorResId: Int) {
        // With no drawable yet, the tint call does nothing, so call setIcon first.
        if (imageView.drawable != null) {
            showImageViewIfNeed()
            imageView.setColorFilter(ContextCompat.getColor(context, colorResId))
        }
    }

    override fun setIconVisibility(visible: Boolean) {
        // false makes the icon GONE, which the next setIcon or tint call undoes.
        imageView.isVisible = visible
    }

    override fun setIcon(@DrawableRes iconResId: Int) {
        showImageViewIfNeed()
        imageView.setImageResource(iconResId)
    }

    override fun setIcon(drawable: Drawable?) {
        showImageViewIfNeed()
        imageView.setImageDrawable(drawable)
    }

    private fun showImageViewIfNeed() {
        // Only GONE is reversed, so an INVISIBLE icon stays invisible.
        if (imageView.visibility == View.GONE) imageView.isVisible = true
    }

    override fun setText(text: String?) {
        textView.text = text
    }
}
