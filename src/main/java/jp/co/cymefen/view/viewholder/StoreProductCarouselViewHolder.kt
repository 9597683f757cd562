/*
 * Hosts a horizontal nested RecyclerView of store products inside a parent list row. render
 * scrolls back to the start when the row id changes. It returns early when the same product list
 * is already bound. Otherwise it configures the layout manager and touch handling, sizes the list,
 * and attaches a fresh adapter.
 */
package jp.co.cymefen.view.viewholder

import app.view.setHeightPx
import jp.co.cymefen.databinding.ListItemCarouselItemStoreProductBinding
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import res.R
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.StoreProductCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener
import android.view.ViewGroup

class StoreProductCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, R.layout.list_item_recycler_carousel, ListItemRecyclerCarouselBinding::bind) {

    /**
     * Last bound row id, so a recycled holder does not keep another row's scroll position.
     */
    private var id: String? = null

    /**
     * Compared with ==, so list equality applies: a new list holding equal products also counts as
     * unchanged and skips the rebind.
     */
    private var storeProduct: List<StoreProduct>? = null

    private val itemTouchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(
        id: String,
        storeProducts: List<StoreProduct>,
        onMoreClick: ((StoreProduct) -> Unit)?,
        onProductClick: ((StoreProduct) -> Unit)?,
        onClick: ((StoreProduct) -> Unit),
    ) {
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }
        // Skip rebinding when the same products are already shown
        if (this.storeProduct == storeProducts) return
        this.storeProduct = storeProducts
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = storeProducts.size
        binding.recyclerView.setHasFixedSize(true)
        // A single touch listener is kept; it is removed before being added again on each full rebind.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)

        // Size the carousel to its tallest item
        val measuredMaxHeight = DisplayHelper.measureMaxHeight(
            binding.root.context,
            R.layout.list_item_carousel_item_store_product,
            storeProducts,
            binding.root.context.resources.getDimensionPixelSize(R.dimen.carousel_item_width),
            ListItemCarouselItemStoreProductBinding::bind,
        ) { product, childBinding ->
            childBinding.title.text = product.brand
            childBinding.footer.text = product.title
            childBinding.caption.text = product.getPriceText()
            childBinding.discountRateTextView.isVisible = product.outlet
            childBinding.discountRateTextView.text = binding.root.context.getString(R.string.discount_rate_format, product.discountRate)
        }
        // The measuring lambda fills only the text views, so the height follows text length at the
        // fixed carousel item width.
        binding.recyclerView.setHeightPx(measuredMaxHeight)
        val adapter = StoreProductCarouselAdapter(onMoreClick, onProductClick) { onClick(it) }
        // A new adapter is built on each full rebind so it holds the current callbacks.
        binding.recyclerView.adapter = adapter
        adapter.update(storeProducts)
    }

}
