/*
 * Hosts a horizontal nested carousel of magazines. It remembers the last id and list so it can
 * reset the scroll position and skip rebuilding. When the list changes, it configures the layout
 * manager, attaches the horizontal touch listener, and sizes the view to the tallest measured
 * card. It then installs a fresh adapter fed with the list.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.R
import app.view.setHeightPx
import jp.co.cymefen.databinding.ListItemCarouselItemMagazineBinding
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.MagazineCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener

class MagazineCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, R.layout.list_item_recycler_carousel, ListItemRecyclerCarouselBinding::bind) {

    /**
     * The last rendered id and list. They start as null, so the first render always resets the
     * scroll and builds the carousel.
     */
    private var id: String? = null
    private var magazines: List<Magazine>? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(
        id: String,
        magazines: List<Magazine>,
        onClick: (Magazine) -> Unit,
    ) {
        // The scroll resets only when the id changes. It runs before the list check, so a new id
        // with an equal list still scrolls back to the start.
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }

        // Uses List equality, so an equal list returns early. That early return keeps the current
        // adapter, height and scroll position.
        if (this.magazines == magazines) return
        this.magazines = magazines

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = magazines.size
        binding.recyclerView.setHasFixedSize(true)
        // Each rebuild reinstalls the one touch listener, so only one is ever attached.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // Size the carousel to the tallest rendered item
        val maxHeight = DisplayHelper.measureMaxHeight(
            binding.root.context,
            R.layout.list_item_carousel_item_magazine,
            magazines,
            binding.root.context.resources.getDimensionPixelSize(R.dimen.magazine_carousel_item_width),
            ListItemCarouselItemMagazineBinding::bind,
            { magazine, childBinding ->
                childBinding.labelText.setText(magazine.title)
            }
        )
        // Measurement binds only each title at the card width, so the height follows the longest
        // wrapped title.
        binding.recyclerView.setHeightPx(maxHeight)

        // A new adapter is built on each rebuild. It closes over this render's onClick, which
        // replaces any earlier callback.
        val adapter = MagazineCarouselAdapter {
            onClick(it)
        }
        binding.recyclerView.adapter = adapter
        adapter.update(magazines)
    }
}
