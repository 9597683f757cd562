/*
 * Wraps a selection row whose view logic lives in SelectionViewPresenter. The holder builds the
 * presenter once over its inflated view, passing the selectable flag, and forwards selection
 * state, text and padding to it.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.presenter.SelectionViewPresenter
import app.res.ResourceIdsPrimary
import jp.co.cymefen.util.DensityUtils

class SelectionViewHolder(parent: ViewGroup, selectable: Boolean)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_selection, parent, false)) {

    private val presenter = SelectionViewPresenter(itemView.context, itemView, selectable)

    /**
     * Converts dp to pixels first: the first padding argument gets 24dp and the other three get
     * 16dp.
     */
    fun setMaterialDialogPadding() {
        val paddingTopBottom = DensityUtils.dpToPx(16)
        val paddingLeft = DensityUtils.dpToPx(24)
        presenter.setPadding(paddingLeft, paddingTopBottom, paddingTopBottom, paddingTopBottom)
    }

    fun setSelected(selected: Boolean) {
        presenter.setSelected(selected)
    }

    fun setText(text: String) {
        presenter.setText(text)
    }
}
