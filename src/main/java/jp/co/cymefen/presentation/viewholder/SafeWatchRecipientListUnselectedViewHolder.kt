/*
 * Hands an Unselected item of the safe-watch recipient list to the binding through b0, then calls
 * p. The holder sets no view directly.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.bc
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListItem

class SafeWatchRecipientListUnselectedViewHolder(parent: ViewGroup) : BindingHolder<bc>(parent, K_2.x6) {
    fun render(item: SafeWatchRecipientListItem.Unselected) {
        binding.b0(item)
        binding.p()
    }
}
