/*
 * Binds a horizontally scrolling list of memo cards inside an outer list row. Render keeps the
 * last item id and memo list. A new id scrolls back to the start. An unchanged list returns early,
 * before any rebuild. Otherwise it re-registers the touch listener, resizes the list to its
 * tallest card, and creates a fresh adapter fed with content items built from the memos.
 */
package jp.co.cymefen.view.viewholder

import app.ui.listitem.ContentItem
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.badge.ui.MemoListBuilder
import jp.co.cymefen.databinding.ListItemCarouselItemMemoBinding
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.MemoCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener
import app.ui.listitem.MyPageItem
import app.res.DimenIds
import res.LayoutIds
import app.view.setHeightPx

class MemoCarouselViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(
    parent,
    LayoutIds.list_item_recycler_carousel,
    ListItemRecyclerCarouselBinding::bind
) {

    /**
     * Last bound item id. A different id means a different carousel, so the scroll position is
     * reset even if its memos compare equal.
     */
    private var id: String? = null
    /**
     * Compared with == in render, so an equal list skips layout, measuring and adapter work
     * entirely.
     */
    private var memos: List<Memo>? = null
    /**
     * One instance per holder, so removing it before adding cannot leave duplicates.
     */
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(item: MyPageItem.MemoCarouselItem) {
        if (this.id != item.id) {
            this.id = item.id
            binding.recyclerView.scrollToPosition(0)
        }
        if (this.memos == item.memos) return
        this.memos = item.memos

        (binding.recyclerView.layoutManager as? LinearLayoutManager)
            ?.orientation = LinearLayoutManager.HORIZONTAL

        (binding.recyclerView.layoutManager as? LinearLayoutManager)
            ?.initialPrefetchItemCount = item.memos.size

        // Item changes inside the carousel do not resize it, since its height is set explicitly
        // below.
        binding.recyclerView.setHasFixedSize(true)

        // Runs on every memo change, so the holder's single touch listener is removed before
        // being added again.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // Size the carousel to the tallest item so cards don't jump while scrolling
        val measuredMaxHeight = DisplayHelper.measureMaxHeight(
            binding.root.context,
            LayoutIds.list_item_carousel_item_memo,
            item.memos,
            binding.root.context.resources.getDimensionPixelSize(DimenIds.carousel_item_width),
            ListItemCarouselItemMemoBinding::bind
        ) { memo, childBinding ->
            childBinding.descriptionTextView.text = memo.memo
        }

        // The measurement fills only each card's description text, so the height follows how many
        // lines the longest memo text needs at the fixed carousel item width.
        binding.recyclerView.setHeightPx(measuredMaxHeight)

        // A new adapter is built per memo change, so clicks always report through the current
        // item's callback.
        val adapter = MemoCarouselAdapter(
            onClick = { memo -> item.onClick(memo) }
        )

        binding.recyclerView.adapter = adapter

        // The builder's output may hold other entry types; only ContentItem entries reach the
        // adapter.
        adapter.submitList(
            MemoListBuilder.buildMemoItems(
                memos = item.memos,
                itemContentDescriptionForUiTesting = item.itemContentDescriptionForUiTesting
            ).filterIsInstance<ContentItem>()
        )
    }
}
