/*
 * Feeds a horizontal carousel of store articles, with a spacer cell between and around the article
 * cards. update wraps the articles into Items and passes them to ListAdapter, whose equality-based
 * DiffUtil callback works out the changes. getItemViewType stores each Item's ViewType ordinal,
 * and onCreateViewHolder turns that back into a holder class. Binding an article logs an
 * impression, and wires a tap to log the click before calling onClick.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.DescribableItem
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.StoreArticleCarouselItemViewHolder

class StoreArticleCarouselAdapter(
    private val logImp: ((StoreArticle) -> Unit)?,
    private val logClick: ((StoreArticle) -> Unit)?,
    private val onClick: (StoreArticle) -> Unit,
) : ListAdapter<StoreArticleCarouselAdapter.Item, RecyclerView.ViewHolder>(ItemCallback) {

    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        data class Article(val index: Int, val article: StoreArticle) : Item(ViewType.Article), DescribableItem {
            override val itemIndex: Int = index
        }
    }

    enum class ViewType {
        Space,
        Article,
    }
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Article -> StoreArticleCarouselItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Space -> {
                (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            }
            is Item.Article -> {
                // This runs on every bind, so a card scrolled off and back, or bound again after a
                // list change, is logged again.
                logImp?.invoke(item.article)
                (holder as StoreArticleCarouselItemViewHolder).render(item) {
                    logClick?.invoke(it)
                    onClick(it)
                }
            }
        }
    }

    /**
     * For n articles this builds 2n + 1 items: a Space before each article and one at the end. For
     * example, two articles give Space, Article 0, Space, Article 1, Space, and an empty list
     * gives one Space.
     */
    fun update(articles: List<StoreArticle>) {
        val newList = mutableListOf<Item>()
        articles.forEachIndexed { i, article ->
            newList.add(Item.Space())
            newList.add(Item.Article(i, article))
        }
        newList.add(Item.Space())
        submitList(newList)
    }

    companion object {
        private val ItemCallback = object : DiffUtil.ItemCallback<Item>() {
            // Items match only when fully equal, so an article whose index or data changes counts
            // as removed and re-added.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }
    }
}
