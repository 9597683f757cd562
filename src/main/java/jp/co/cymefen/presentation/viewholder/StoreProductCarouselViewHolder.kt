/*
 * Hosts a horizontal carousel of store products inside an outer list. On each render it returns to
 * the first item when the id changes and returns early if the product list equals the previous
 * one. Otherwise it configures the inner RecyclerView, inflates an invisible sizing cell for the
 * longest product title into measureContainer, and binds a new adapter. The stored id and list are
 * the state that carries across rebinds.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StoreCarouselBinding
import R5.StoreProductCarouselItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.StoreProductCarouselAdapter
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener

class StoreProductCarouselViewHolder(parent: ViewGroup): BindingHolder<StoreCarouselBinding>(parent, R.layout.store_carousel) {

    /**
     * Starts as null, so the first render always resets the scroll to position 0.
     */
    private var id: String? = null
    /**
     * Holds the last list rendered. Compared by content, so an equal list built again skips the
     * rebuild.
     */
    private var storeProduct: List<StoreProduct>? = null
    private val itemTouchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(
        id: String,
        storeProducts: List<StoreProduct>,
        onFirst: ((StoreProduct) -> Unit)?,
        onSecond: ((StoreProduct) -> Unit)?,
        onClick: (StoreProduct) -> Unit
    ) {
        // ID が切り替わったら必ず先頭に戻す
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }

        // データが同じ場合は更新処理をスキップする
        if (this.storeProduct == storeProducts) {
            // Leaves the adapter and sizing cell from the earlier render. A changed id with equal
            // data has still been scrolled back above.
            return
        }
        this.storeProduct = storeProducts

        // LayoutManagerの設定
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }

        // RecyclerViewの設定
        binding.recyclerView.apply {
            setHasFixedSize(true)
            removeOnItemTouchListener(itemTouchListener)
            // Removing before adding keeps this holder's single listener registered exactly once
            // across rebuilds.
            addOnItemTouchListener(itemTouchListener)
        }

        // RecyclerViewのサイズを決めるために最長タイトルでセルの描画をする
        val layoutInflater = LayoutInflater.from(binding.root.context)
        // maxOf throws on an empty list, so at least one product is required here.
        val maxTitleLength = storeProducts.maxOf { it.title.length }
        // Takes the first product whose title has the greatest length. For example, lengths 3, 7,
        // 7 pick the second product.
        storeProducts.firstOrNull { it.title.length == maxTitleLength }?.let { product ->
            val itemBinding = DataBindingUtil.inflate<StoreProductCarouselItemBinding>(layoutInflater, R.layout.store_product_carousel_item, null, false)
            itemBinding.product = product
            itemBinding.executePendingBindings()
            // The invisible cell is still measured, so measureContainer takes its size without it
            // being seen.
            itemBinding.root.visibility = View.INVISIBLE
            // Emptied first so only the current sizing cell remains.
            binding.measureContainer.removeAllViews()
            binding.measureContainer.addView(itemBinding.root)
        }

        // A new adapter is created on every data change, so onFirst, onSecond and onClick always
        // come from the latest render.
        val adapter = StoreProductCarouselAdapter(onFirst, onSecond) { onClick(it) }
        binding.recyclerView.adapter = adapter
        adapter.update(storeProducts)
    }
}
