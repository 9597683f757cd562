/*
 * Builds a horizontal carousel of store products in which spacer entries and product cards
 * alternate. update wraps the products into Item entries and passes them to ListAdapter, whose
 * DiffUtil callback compares entries by data-class equality. getItemViewType reports each entry's
 * ViewType ordinal, and onCreateViewHolder turns that ordinal back into the enum to pick the
 * holder. On bind, each product card reports an impression through logImp and gets a click handler
 * that logs through logClick before forwarding to onClick.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.presentation.viewholder.StoreProductCarouselItemViewHolder

class StoreProductCarouselAdapter(
    private val logImp: ((StoreProduct) -> Unit)?,
    private val logClick: ((StoreProduct) -> Unit)?,
    private val onClick: (StoreProduct) -> Unit
) : ListAdapter<StoreProductCarouselAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Data-class equality makes every default Space() equal to every other one, so spacers
            // count as the same item. A Product matches only when both its index and its product
            // are equal.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }
) {

    // The ordinals double as RecyclerView view type ints, and onCreateViewHolder indexes values()
    // with them, so both methods must use this same enum.
    enum class ViewType {
        Space,
        Product
    }

    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        data class Product(val index: Int, val product: StoreProduct) : Item(ViewType.Product)
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        if (item is Item.Space) {
            (holder as HorizontalSpaceViewHolder).render(item.widthDp)
        } else if (item is Item.Product) {
            // Runs on every bind, so a card that is recycled and bound again reports another
            // impression.
            logImp?.invoke(item.product)
            (holder as StoreProductCarouselItemViewHolder).render(item.product) {
                logClick?.invoke(it)
                onClick(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.Space -> {
                HorizontalSpaceViewHolder(parent)
            }
            ViewType.Product -> {
                StoreProductCarouselItemViewHolder(parent)
            }
        }
    }

    fun update(products: List<StoreProduct>) {
        // Each product is preceded by a spacer, and one more spacer closes the row
        val items = mutableListOf<Item>()
        // Example: two products give Space, Product(0), Space, Product(1), Space, which is five
        // entries. An empty list still yields one lone spacer.
        products.forEachIndexed { index, product ->
            items.add(Item.Space())
            items.add(Item.Product(index, product))
        }
        items.add(Item.Space())
        submitList(items)
    }
}
