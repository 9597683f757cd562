/*
 * One selectable row whose view work is delegated to a SelectionViewPresenter. The presenter is
 * built once per holder from the inflated view and the isMaterialDialog flag. The holder only
 * forwards text, selection state and padding to it.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import d6.t_2
import jp.co.cymefen.presentation.presenter.SelectionViewPresenter

class SelectionViewHolder(parent: ViewGroup, isMaterialDialog: Boolean) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(K_2.I6, parent, false)) {

    private val presenter = SelectionViewPresenter(itemView.context, itemView, isMaterialDialog)

    fun setMaterialDialogPadding() {
        // Only the first setPadding argument gets the 24 value, and the other three get 16. Each
        // value is converted through t_2.b before use.
        val verticalPadding = t_2.b(16)
        val horizontalPadding = t_2.b(24)
        presenter.setPadding(horizontalPadding, verticalPadding, verticalPadding, verticalPadding)
    }

    fun setSelected(selected: Boolean) {
        presenter.setSelected(selected)
    }

    fun setText(text: String) {
        presenter.setText(text)
    }
}
