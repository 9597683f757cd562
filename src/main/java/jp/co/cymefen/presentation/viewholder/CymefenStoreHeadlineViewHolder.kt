/*
 * Binds a store headline row: render sets the container padding (zero unless given), passes the
 * optional see-all label to the button, and sends taps to the caller's onClick.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import ec.ListItemStoreHeadlineBinding
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import sc.setPaddingDp
import sc.setTextOrGone

class CymefenStoreHeadlineViewHolder(val parent: ViewGroup) : BindingHolder<ListItemStoreHeadlineBinding>(parent, R.layout.list_item_store_headline) {

    fun render(
        dpPadding: Int = 0,
        seeAllText: String? = null,
        onClick: () -> Unit
    ) {
        binding.container.setPaddingDp(dpPadding)
        binding.seeAllButton.setTextOrGone(seeAllText)
        // Each render replaces the earlier listener, so a recycled holder never runs another row's
        // callback.
        binding.seeAllButton.setOnClickListener { onClick() }
    }
}
