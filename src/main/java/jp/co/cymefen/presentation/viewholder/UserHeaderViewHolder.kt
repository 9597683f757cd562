/*
 * Binds a journal detail header to user view B: it renders the journal with the isMe flag, passes
 * user taps to item.onClick and hides the popup image.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Xc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.JournalDetailItem

class UserHeaderViewHolder(parent: ViewGroup) : BindingHolder<Xc>(parent, K_2.e7) {
    fun render(item: JournalDetailItem.Header) {
        binding.B.render(item.journal, item.isMe)
        binding.B.setOnClickUser { item.onClick(it) }
        binding.B.hidePopupImageView()
    }
}
