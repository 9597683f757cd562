/*
 * Fills one store article row: loads its thumbnail with Picasso, sets the title and passes taps on
 * the row to the caller.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemStoreArticleBinding
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class StoreArticleViewHolder(val parent: ViewGroup): BindingHolder<ListItemStoreArticleBinding>(parent, R.layout.list_item_store_article) {
    fun render(storeArticle: StoreArticle, onClick: () -> Unit) {
        // An empty link starts no Picasso request at all.
        if (storeArticle.thumbnailLink.isNotEmpty()) {
            Picasso.get().load(storeArticle.thumbnailLink).placeholder(R.color.placeholder).error(R.drawable.placeholder).into(binding.thumbnail)
        }
        binding.title.text = storeArticle.title
        // Each render replaces the row's listener, so a reused row calls only the latest onClick.
        binding.layout.setOnClickListener { onClick() }
    }
}
