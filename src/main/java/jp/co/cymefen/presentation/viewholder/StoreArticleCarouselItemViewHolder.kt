/*
 * Binds one store article card through data binding: the article, its formatted publish date and
 * the click callback.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StoreArticleCarouselItemBinding
import W5.TimeFormatter
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class StoreArticleCarouselItemViewHolder(parent: ViewGroup) : BindingHolder<StoreArticleCarouselItemBinding>(parent, R.layout.store_article_carousel_item) {

    fun render(article: StoreArticle, onClick: (StoreArticle) -> Unit) {
        binding.article = article
        binding.dateText.text = TimeFormatter.formatDate(article.publishedAt)
        binding.onClick = onClick
        // Applies the bindings now rather than on the next frame, so the card is laid out with
        // this article's data.
        binding.executePendingBindings()
    }
}
