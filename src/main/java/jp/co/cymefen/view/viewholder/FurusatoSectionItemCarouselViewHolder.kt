/*
 * Shows a horizontal carousel of FurusatoProject items inside a list row, with the inner list
 * sized to its tallest item. render keeps the last id and item list in the holder: a new id
 * scrolls the carousel back to the start, and an equal list returns early, so layout, height and
 * adapter are rebuilt only when the contents change. The height comes from
 * DisplayHelper.measureMaxHeight at the carousel frame width and is applied before a fresh adapter
 * gets the items. Taps from the adapter are passed on to the caller's onClick.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setHeightPx
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemCarouselItemFurusatoSectionItemBinding
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import jp.co.cymefen.domain.entity.response.FurusatoProject
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.FurusatoSectionItemCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener

class FurusatoSectionItemCarouselViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemRecyclerCarouselBinding>(
        parent,
        R.layout.list_item_recycler_carousel,
        ListItemRecyclerCarouselBinding::bind,
    ) {
    /**
     * Section id from the last render. It decides whether the scroll position goes back to the
     * first item.
     */
    private var id: String? = null
    /**
     * Items from the last render. They are compared with ==, so a list that is equal element by
     * element counts as unchanged.
     */
    private var items: List<FurusatoProject>? = null
    /**
     * One listener per holder, reused on every render.
     */
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(
        id: String,
        items: List<FurusatoProject>,
        onClick: (FurusatoProject) -> Unit,
    ) {
        // IDが変わったときのみスクロール位置をリセットする
        if (this.id != id) {
            this.id = id
            // This runs before the items check, so a new id with equal items still scrolls to 0
            // but is not redrawn.
            binding.recyclerView.scrollToPosition(0)
        }
        // 内容が変わっていないときは再描画しない
        if (this.items == items) return
        this.items = items

        // If the layout manager is not a LinearLayoutManager, the cast gives null and the
        // orientation and prefetch settings are skipped.
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.orientation = RecyclerView.HORIZONTAL
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = items.size
        binding.recyclerView.setHasFixedSize(true)
        // Runs on every render whose items changed; the single listener is removed first so it
        // is registered only once on this RecyclerView.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // アイテムの高さを計測
        val measuredMaxHeight =
            DisplayHelper.measureMaxHeight(
                binding.root.context,
                R.layout.list_item_carousel_item_furusato_section_item,
                items,
                binding.root.context.resources.getDimensionPixelSize(R.dimen.item_carousel_frame_width),
                ListItemCarouselItemFurusatoSectionItemBinding::bind,
            ) { item, binding ->
                binding.titleText.text = item.location
                // Only location and title are filled in, as these texts set each item's measured
                // height.
                binding.subtitleText.text = item.title
            }
        // The list is pinned to the tallest measured item, e.g. items of 180 and 220 px give 220
        // px.
        binding.recyclerView.setHeightPx(measuredMaxHeight)

        // A new adapter is built on each changed render. It replaces the old adapter and the
        // onClick that adapter held.
        val adapter =
            FurusatoSectionItemCarouselAdapter { item ->
                onClick(item)
            }
        binding.recyclerView.adapter = adapter
        adapter.update(items)
    }
}
