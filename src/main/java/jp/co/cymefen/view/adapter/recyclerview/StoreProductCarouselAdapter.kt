/*
 * Feeds a horizontal carousel of store products, placing spacer cells between and around the
 * product cards. update builds the Item list and submits it to ListAdapter, which diffs old and
 * new lists by plain equality. The ViewType ordinal returned by getItemViewType is read back
 * through ViewType.entries when holders are created, and onBindViewHolder dispatches on the Item
 * subclass. A product bind logs an impression, and a tap is logged before onClick runs.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.DescribableItem
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.StoreProductCarouselItemViewHolder

class StoreProductCarouselAdapter(
    private val logImp: ((StoreProduct) -> Unit)?,
    private val logClick: ((StoreProduct) -> Unit)?,
    private val onClick: (StoreProduct) -> Unit,
) : ListAdapter<StoreProductCarouselAdapter.Item, RecyclerView.ViewHolder>(ItemCallback) {

    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        data class Product(val index: Int, val product: StoreProduct) : Item(ViewType.Product), DescribableItem {
            override val itemIndex: Int = index
        }
    }

    enum class ViewType {
        Space,
        Product,
    }
    /**
     * onCreateViewHolder indexes ViewType.entries with this ordinal, so both sides agree as long
     * as they use the same enum.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Product -> StoreProductCarouselItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Space -> {
                (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            }
            is Item.Product -> {
                // This fires on each bind, not once per product, so rebinding the same card logs
                // it again.
                logImp?.invoke(item.product)
                (holder as StoreProductCarouselItemViewHolder).render(item) {
                    logClick?.invoke(it)
                    onClick(it)
                }
            }
        }
    }

    /**
     * This yields 2n + 1 items. Three products give Space, Product 0, Space, Product 1, Space,
     * Product 2, Space, and no products give a lone Space.
     */
    fun update(products: List<StoreProduct>) {
        val newList = mutableListOf<Item>()
        products.forEachIndexed { i, product ->
            newList.add(Item.Space())
            newList.add(Item.Product(i, product))
        }
        newList.add(Item.Space())
        submitList(newList)
    }

    companion object {
        private val ItemCallback = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }
    }
}
