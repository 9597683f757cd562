/*
 * Shows a search-section heading whose text comes from a string resource id carried by the
 * TitleItem.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemStoreSearchTitleBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.StoreListItem2 as StoreSearchListItem

class StoreSearchTitleViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemStoreSearchTitleBinding>(parent, R.layout.list_item_store_search_title, ListItemStoreSearchTitleBinding::bind) {
    fun render(item: StoreSearchListItem.TitleItem) {
        // The id is resolved through the row's context on every render, so the text follows the
        // current resource configuration.
        binding.messageText.text = binding.root.context.getString(item.titleResId)
    }
}
