/*
 * Inflates the single-line item layout as a RecyclerView holder and passes each interface call it
 * overrides, unchanged, to a SingleLineItemViewPresenter built on that same item view. The holder
 * keeps no display state itself; icon, tint, text and touch feedback are all applied by the
 * presenter.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.viewholder.internal.SingleLineItemViewInterface
import jp.co.cymefen.presentation.viewholder.internal.SingleLineItemViewPresenter

class SingleLineItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.single_line_item, parent, false)
), SingleLineItemViewInterface {

    /**
     * Built once per holder, so the presenter stays tied to this itemView through every rebind.
     */
    private val presenter = SingleLineItemViewPresenter(parent.context, itemView)

    override fun setIconVisibility(isVisible: Boolean) = presenter.setIconVisibility(isVisible)
    override fun setIcon(iconRes: Int) = presenter.setIcon(iconRes)
    override fun setIcon(drawable: Drawable) = presenter.setIcon(drawable)
    override fun setIconTintColor(colorRes: Int) = presenter.setIconTintColor(colorRes)
    override fun clearIconTintColor() = presenter.clearIconTintColor()
    override fun setText(text: String) = presenter.setText(text)
    override fun setBackgroundTouchable(isTouchable: Boolean) = presenter.setBackgroundTouchable(isTouchable)
}
