/*
 * Hands the add-button item of the safe-watch recipient list to the binding through b0, then calls
 * p. The holder sets no view itself.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.Tb
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListItem

class SafeWatchRecipientListAddButtonViewHolder(parent: ViewGroup) : BindingHolder<Tb>(parent, K_2.t6) {
    fun render(item: SafeWatchRecipientListItem.AddButton) {
        binding.b0(item)
        binding.p()
    }
}
