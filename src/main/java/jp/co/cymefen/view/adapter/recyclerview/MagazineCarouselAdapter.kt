/*
 * Shows magazines as a carousel backed by ListAdapter. update turns the magazine list into
 * alternating spacer and magazine items and submits them, and DiffUtil works out the changes. Each
 * bind then renders either a spacer width or a magazine card wired to onClick.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.setTestContentDescription
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.MagazineCarouselItemViewHolder

class MagazineCarouselAdapter(private val onClick: (Magazine) -> Unit) : ListAdapter<MagazineCarouselAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<MagazineCarouselAdapter.Item>() {

        override fun areContentsTheSame(old: MagazineCarouselAdapter.Item, new: MagazineCarouselAdapter.Item): Boolean {
            return old == new
        }

        /**
         * Identity and content both use data-class equality, so a magazine item matches only when
         * its index and magazine are equal, and any two default spacers count as the same item.
         */
        override fun areItemsTheSame(old: MagazineCarouselAdapter.Item, new: MagazineCarouselAdapter.Item): Boolean {
            return old == new
        }
    }
) {

    enum class ViewType {
        Space,
        Magazine,
    }

    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        data class Magazine(val index: Int, val magazine: jp.co.cymefen.domain.entity.Magazine) : Item(ViewType.Magazine)
    }

    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is Item.Space) {
            (holder as HorizontalSpaceViewHolder).render(item.widthDp)
        } else {
            (holder as MagazineCarouselItemViewHolder).render((item as Item.Magazine).magazine, onClick)
            // The index is the magazine's place in the list passed to update, not its adapter
            // position; the second magazine has index 1 but sits at adapter position 3.
            holder.itemView.setTestContentDescription("recommend_top_magazine_cell_${item.index}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Magazine -> MagazineCarouselItemViewHolder(parent)
        }
    }

    // Each magazine card is preceded by a spacer, with a trailing spacer at the end
    fun update(magazines: List<Magazine>) {
        val items = mutableListOf<Item>()
        magazines.forEachIndexed { index, magazine ->
            items.add(Item.Space())
            items.add(Item.Magazine(index, magazine))
        }
        // Two magazines give five items: spacer, magazine 0, spacer, magazine 1, spacer. An empty
        // list still yields one spacer.
        items.add(Item.Space())
        submitList(items)
    }
}
