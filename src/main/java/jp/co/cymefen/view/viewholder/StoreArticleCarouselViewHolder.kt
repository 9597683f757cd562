/*
 * Binds a horizontal carousel of store articles nested inside a vertical list. render remembers
 * the last id and article list it received: a new id scrolls back to the start, and an equal list
 * returns early so the inner adapter is not rebuilt. Otherwise it makes the layout horizontal and
 * re-attaches its single touch listener. It then measures every article with the same text the
 * cards use, fixes the carousel height at the tallest one, and installs a fresh adapter.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.DimenIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemCarouselItemStoreArticleBinding
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import app.view.setHeightPx
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.StoreArticleCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener

class StoreArticleCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(
    parent, ResourceIdsPrimary.list_item_recycler_carousel, ListItemRecyclerCarouselBinding::bind
) {

    private var id: String? = null
    private var storeArticles: List<StoreArticle>? = null
    private val itemTouchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(
        id: String,
        storeArticles: List<StoreArticle>,
        onCarouselClick: ((scrollToTop: () -> Unit) -> Unit)?,
        onCarouselAction: ((article: StoreArticle) -> Unit)?,
        onClick: (article: StoreArticle) -> Unit
    ) {
        // The id check runs before the list check, so a new id with an equal list still resets the
        // scroll to position 0.
        if (id != this.id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }
        // Lists compare by ==, element by element, so an equal new list instance also returns
        // here; the adapter then keeps the callbacks from the call that built it.
        if (storeArticles == this.storeArticles) return
        this.storeArticles = storeArticles
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = storeArticles.size
        // This fits the explicit height set below from the measurement, since adapter changes
        // should not resize the view.
        binding.recyclerView.setHasFixedSize(true)

        // The holder's single listener is removed before being added again, so only one stays
        // attached.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)

        // Size the carousel to the tallest item
        val ctx = binding.root.context
        val margin = ctx.resources.getDimensionPixelSize(DimenIds.carousel_margin)
        val maxHeight = DisplayHelper.measureMaxHeight(ctx, ResourceIdsPrimary.list_item_carousel_item_store_article,
            storeArticles, margin,
            ListItemCarouselItemStoreArticleBinding::bind) { article: StoreArticle, childBinding: ListItemCarouselItemStoreArticleBinding ->
            with(childBinding) {
                // Only these two texts are filled for measuring, matching what
                // StoreArticleCarouselItemViewHolder sets and what drives card height.
                titleText.text = DateTextFormatter.formatDate(article.publishedAt)
                subtitleText.text = article.title
            }
        }
        binding.recyclerView.setHeightPx(maxHeight)
        // A new adapter is built for each changed list, capturing this call's onClick and
        // onCarouselAction.
        val adapter = StoreArticleCarouselAdapter(onCarouselAction, null) { onClick(it) }
        binding.recyclerView.adapter = adapter
        adapter.update(storeArticles)
    }
}
