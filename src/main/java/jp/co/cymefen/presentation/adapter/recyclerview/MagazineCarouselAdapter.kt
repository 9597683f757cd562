/*
 * Shows a horizontal row of magazines with spacer cells between them, and reports a tapped
 * magazine through the constructor's onClick. update turns the entities into Space and Magazine
 * items and passes them to ListAdapter. The ViewType ordinal then links each item to its view
 * holder when holders are created and bound.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import d6.setTrackingName

import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.presentation.viewholder.MagazineCarouselItemViewHolder

class MagazineCarouselAdapter(
    private val onClick: (Magazine) -> Unit,
) : ListAdapter<MagazineCarouselAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<MagazineCarouselAdapter.Item>() {
        /**
         * Items are data classes, so field equality decides both identity and content here. Two
         * Space items with the same width count as the same item.
         */
        override fun areItemsTheSame(oldItem: MagazineCarouselAdapter.Item, newItem: MagazineCarouselAdapter.Item): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: MagazineCarouselAdapter.Item, newItem: MagazineCarouselAdapter.Item): Boolean = oldItem == newItem
    },
) {

    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        /**
         * The entity type is written in full because, inside Item, the simple name Magazine means
         * this nested class.
         */
        data class Magazine(val index: Int, val magazine: jp.co.cymefen.domain.entity.Magazine) : Item(ViewType.Magazine)
    }

    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Magazine -> MagazineCarouselItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is Item.Space -> (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            is Item.Magazine -> {
                (holder as MagazineCarouselItemViewHolder).render(
                    magazine = item.magazine,
                    onClick = { onClick.invoke(it) },
                )
                // The suffix is the magazine's index in the list given to update, not its adapter
                // position. The second magazine sits at position 3 but is named
                // home_magazine_cell_1.
                holder.itemView.setTrackingName("home_magazine_cell_${item.index}")
            }
        }
    }

    // For two magazines the list becomes Space, M0, Space, M1, Space: a spacer before each
    // magazine plus one trailing spacer. An empty input still yields a single Space.
    fun update(magazines: List<Magazine>) {
        val list = mutableListOf<Item>()
        magazines.forEachIndexed { index, magazine ->
            list.add(Item.Space(16))
            list.add(Item.Magazine(index, magazine))
        }
        list.add(Item.Space(16))
        submitList(list)
    }

    enum class ViewType {
        Space,
        Magazine,
    }
}
