/*
 * Hands a Recipient item of the safe-watch recipient list to the binding through b0, then calls p.
 * The holder sets no view directly.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.Xb
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListItem

class SafeWatchRecipientListRecipientViewHolder(parent: ViewGroup) : BindingHolder<Xb>(parent, K_2.v6) {
    fun render(item: SafeWatchRecipientListItem.Recipient) {
        binding.b0(item)
        binding.p()
    }
}
