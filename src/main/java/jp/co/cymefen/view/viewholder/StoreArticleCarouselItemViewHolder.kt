/*
 * Binds one article card inside the store article carousel: container taps pass the article to
 * onClick, the container gets the item's UI-testing description, the thumbnail link loads into the
 * image, and the two text lines are filled.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemCarouselItemStoreArticleBinding
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.StoreArticleCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary
import app.view.loadImage
import app.view.setTestContentDescription

class StoreArticleCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemCarouselItemStoreArticleBinding>(
    parent, ResourceIdsPrimary.list_item_carousel_item_store_article, ListItemCarouselItemStoreArticleBinding::bind
) {

    fun render(item: StoreArticleCarouselAdapter.Item.Article, onClick: (article: StoreArticle) -> Unit) {
        val article = item.article
        binding.apply {
            container.setOnClickListener { onClick(article) }
            container.setTestContentDescription(item.descriptionForUITesting)

            val thumbUrl = article.thumbnailLink
            imageView.loadImage(thumbUrl)
            // The date goes in titleText and the title in subtitleText;
            // StoreArticleCarouselViewHolder measures card height with these same two assignments,
            // so changes here must be mirrored there.
            titleText.text = DateTextFormatter.formatDate(article.publishedAt)
            subtitleText.text = article.title
        }
    }
}
