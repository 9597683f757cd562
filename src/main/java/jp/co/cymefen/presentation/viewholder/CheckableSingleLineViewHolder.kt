/*
 * Wraps a checkable single-line row for a RecyclerView. The constructor inflates
 * item_checkable_single_line without attaching it, and every interface method forwards unchanged
 * to a presenter built around the inflated view. The holder keeps no state of its own; check mark,
 * divider and text state are handled through the presenter.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.viewholder.internal.CheckableSingleLineViewInterface
import jp.co.cymefen.presentation.viewholder.internal.CheckableSingleLineViewPresenter

class CheckableSingleLineViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_checkable_single_line, parent, false)
    ),
    CheckableSingleLineViewInterface {

    /**
     * Created once per holder from the parent's context and itemView, so it lives as long as the
     * recycled row.
     */
    private val presenter = CheckableSingleLineViewPresenter(parent.context, itemView)

    override fun hideDivider() {
        presenter.hideDivider()
    }

    override fun isChecked(): Boolean {
        return presenter.isChecked()
    }

    override fun setCheckMarkVisibility(visible: Boolean) {
        presenter.setCheckMarkVisibility(visible)
    }

    override fun setDividerVisibility(visible: Boolean) {
        presenter.setDividerVisibility(visible)
    }

    override fun setText(text: String) {
        presenter.setText(text)
    }

    override fun showCheckMark() {
        presenter.showCheckMark()
    }

    override fun showDivider() {
        presenter.showDivider()
    }
}
