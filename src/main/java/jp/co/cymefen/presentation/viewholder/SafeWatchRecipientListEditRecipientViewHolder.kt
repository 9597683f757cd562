/*
 * Hands a Recipient item to the binding through b0, then calls p. The item comes from
 * SafeWatchRecipientListEditItem, not SafeWatchRecipientListItem, and the holder sets no view
 * itself.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.Vb
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListEditItem

class SafeWatchRecipientListEditRecipientViewHolder(parent: ViewGroup) : BindingHolder<Vb>(parent, K_2.u6) {
    fun render(item: SafeWatchRecipientListEditItem.Recipient) {
        binding.b0(item)
        binding.p()
    }
}
