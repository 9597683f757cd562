/*
 * Binds the magazine headline row with a fixed padding of 32 on the background view; the only
 * input that changes per render is the callback run when the click area is tapped.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import ec.ListItemHomeMagazineHeadlineBinding
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import sc.setPaddingDp

class HomeMagazineHeadlineViewHolder(val parent: ViewGroup) : BindingHolder<ListItemHomeMagazineHeadlineBinding>(parent, R.layout.list_item_home_magazine_headline) {

    fun render(
        onItemClick: () -> Unit
    ) {
        binding.backgroundView.setPaddingDp(32)
        binding.clickArea.setOnClickListener { onItemClick() }
    }
}
