/*
 * Provides a single-line list row that satisfies SingleLineItemViewInterface. Each interface
 * method is forwarded unchanged to a SingleLineItemViewPresenter built over the inflated item
 * view. The holder keeps no state of its own, so the icon, tint, text, icon visibility and
 * touchable background are all handled by the presenter.
 */
package jp.co.cymefen.view.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.viewholder.internal.SingleLineItemViewInterface
import jp.co.cymefen.view.viewholder.internal.SingleLineItemViewPresenter
import app.res.ResourceIdsPrimary

class SingleLineItemViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_single_line_item, parent, false)),
        SingleLineItemViewInterface {

    /**
     * The presenter is built once per holder with the parent's context and reused for every bind,
     * so each setter call reaches the same item view.
     */
    private val presenter = SingleLineItemViewPresenter(parent.context, itemView)

    override fun clearIconTintColor() = presenter.clearIconTintColor()

    override fun setBackgroundTouchable(isTouchable: Boolean) = presenter.setBackgroundTouchable(isTouchable)

    override fun setIcon(@DrawableRes iconRes: Int) = presenter.setIcon(iconRes)

    override fun setIcon(icon: Drawable?) = presenter.setIcon(icon)

    override fun setIconTintColor(color: Int) = presenter.setIconTintColor(color)

    override fun setIconVisibility(visibility: Boolean) = presenter.setIconVisibility(visibility)

    override fun setText(text: String?) = presenter.setText(text)
}
