/*
 * Inflates the checkable single-line layout for a RecyclerView row without attaching it to the
 * parent. Every CheckableSingleLineViewInterface call is handed straight to a presenter built on
 * the same itemView, so the holder keeps no display state of its own.
 */
package jp.co.cymefen.view.viewholder

import app.res.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.viewholder.internal.CheckableSingleLineViewInterface
import jp.co.cymefen.view.viewholder.internal.CheckableSingleLineViewPresenter

class CheckableSingleLineViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.part_checkable_single_line, parent, false)), CheckableSingleLineViewInterface {
    /**
     * Created once per holder, so the same presenter serves each rebind of this row.
     */
    private val presenter = CheckableSingleLineViewPresenter(itemView)

    override fun setText(text: String?) = presenter.setText(text)
    override fun isChecked() = presenter.isChecked()
    override fun setCheckMarkVisibility(visible: Boolean) = presenter.setCheckMarkVisibility(visible)
    override fun setDividerVisibility(visible: Boolean) = presenter.setDividerVisibility(visible)
    override fun showDivider() = presenter.showDivider()
    override fun hideDivider() = presenter.hideDivider()
    override fun showCheckMark() = presenter.showCheckMark()
}
