/*
 * Binds the store search entry row, which carries no data of its own: render only wires a tap on
 * the container to the given callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemStoreSearchViewBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreSearchViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemStoreSearchViewBinding>(parent, R.layout.list_item_store_search_view, ListItemStoreSearchViewBinding::bind) {
    fun render(onClick: () -> Unit) {
        binding.container.setOnClickListener { onClick() }
    }
}
