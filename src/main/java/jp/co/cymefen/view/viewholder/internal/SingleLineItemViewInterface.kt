package jp.co.cymefen.view.viewholder.internal

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * A one-line row (an icon and a text) as its view and its view holder show it.
 */
interface SingleLineItemViewInterface {
    fun clearIconTintColor()
    fun setBackgroundTouchable(touchable: Boolean)
    fun setIconTintColor(@ColorRes colorResId: Int)
    fun setIconVisibility(visible: Boolean)
    fun setIcon(@DrawableRes iconResId: Int)
    fun setIcon(drawable: Drawable?)
    fun setText(text: String?)
}
