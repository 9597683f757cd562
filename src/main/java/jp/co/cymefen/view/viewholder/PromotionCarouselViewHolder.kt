/*
 * Renders a horizontal carousel of promotions inside the list. It remembers the last item id and
 * promotion list. A change of id scrolls back to the first card. The layout, height and adapter
 * are rebuilt only when the list differs from the last one. Height is set from the measured cards
 * before a new adapter receives the built items.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.badge.ui.PromotionItemBuilder
import app.res.DimenIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemCarouselItemPromotionBinding
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import app.ui.listitem.MyPageItem
import app.view.setHeightPx
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.PromotionCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener

class PromotionCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, ResourceIdsPrimary.list_item_recycler_carousel, { ListItemRecyclerCarouselBinding.bind(it) }) {
    // Id of the last bound item. A different id means the reused holder now shows another
    // carousel, so the scroll position resets.
    private var id: String? = null

    // Last bound list, compared with ==, so an equal list skips all setup below.
    private var promotions: List<OfficialPromotion>? = null

    // One instance per holder, so the same listener can be removed before it is added again.
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(item: MyPageItem.OfficialPromotionCarouselItem) {
        if (id != item.id) {
            id = item.id
            binding.recyclerView.scrollToPosition(0)
        }

        // Checked after the id, so a new item with equal promotions still scrolls to the start but
        // keeps the existing adapter.
        if (promotions == item.promotions) {
            return;
        }

        promotions = item.promotions;

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = item.promotions.size
        binding.recyclerView.setHasFixedSize(true)
        // This runs on every change of promotions, so the single touch listener is removed before
        // being added again to keep only one on the RecyclerView.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        val context = binding.root.context
        // Before measuring, each card is filled only with its title in the caption, at the
        // carousel_item_width dimension.
        val measuredMaxHeight = DisplayHelper.measureMaxItemHeight(context, ResourceIdsPrimary.list_item_carousel_item_promotion, item.promotions, context.resources.getDimensionPixelSize(DimenIds.carousel_item_width), { ListItemCarouselItemPromotionBinding.bind(it) }) { promotion, childBinding ->
            childBinding.caption.setText(promotion.title)
        }
        // 最も高いアイテムに合わせてリストの高さをセットする
        binding.recyclerView.setHeightPx(measuredMaxHeight)

        // A fresh adapter is created each time the list changes, and its clicks go to this item's
        // onClick.
        val adapter = PromotionCarouselAdapter { item.onClick(it) }
        binding.recyclerView.setAdapter(adapter)

        adapter.submitList(PromotionItemBuilder.buildPromotionItems(item.promotions, item.itemContentDescriptionForUiTesting))
    }
}
