/*
 * Feeds a horizontal carousel of store articles, with a spacer before each article and one after
 * the last. `update` builds that interleaved list and submits it. Binding then renders either a
 * spacer of the given width or an article card. An optional impression logger runs on each article
 * bind. Taps run the optional click logger and then `onClick`.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.h_2
import androidx.recyclerview.widget.p_2
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.presentation.viewholder.StoreArticleCarouselItemViewHolder

class StoreArticleCarouselAdapter(
    private val logImp: ((StoreArticle) -> Unit)?,
    private val logClick: ((StoreArticle) -> Unit)?,
    private val onClick: (StoreArticle) -> Unit
) : p_2<StoreArticleCarouselAdapter.Item, RecyclerView.D_2>(object : h_2.f_2<StoreArticleCarouselAdapter.Item>() {
    /**
     * Items are compared whole. Spacers of equal width are all equal, and an article matches only
     * at the same index.
     */
    override fun areItemsTheSame(
        oldItem: StoreArticleCarouselAdapter.Item,
        newItem: StoreArticleCarouselAdapter.Item
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: StoreArticleCarouselAdapter.Item,
        newItem: StoreArticleCarouselAdapter.Item
    ): Boolean {
        return oldItem == newItem
    }
}) {
    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        /**
         * The index is the article's position in the list passed to `update`, so reordering makes
         * every moved article a new item.
         */
        data class Article(val index: Int, val article: StoreArticle) : Item(ViewType.Article)
    }

    enum class ViewType {
        Space,
        Article
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {

        val item = getItem(position)

        if (item is Item.Space) {
            (holder as HorizontalSpaceViewHolder).render(item.widthDp)
        } else if (item is Item.Article) {
            // This runs on every bind, so the same article is logged again whenever its row is
            // rebound, for example after scrolling back.
            logImp?.invoke(item.article)
            (holder as StoreArticleCarouselItemViewHolder).render(item.article) {
                // The click logger runs before the action, so it still fires if `onClick`
                // navigates away.
                logClick?.invoke(it)
                onClick.invoke(it)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.D_2 {
        // This mirrors `getItemViewType`: the ordinal maps back to the enum constant.
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Article -> StoreArticleCarouselItemViewHolder(parent)
        }
    }

    // For 3 articles the result is S, A0, S, A1, S, A2, S, which is 7 items. An empty list still
    // yields a single default-width spacer.
    fun update(articles: List<StoreArticle>) {
        val list = mutableListOf<Item>()
        articles.forEachIndexed { index, storeArticle ->
            list.add(Item.Space())
            list.add(Item.Article(index, storeArticle))
        }
        list.add(Item.Space())
        submitList(list)
    }
}
