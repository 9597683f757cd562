/*
 * Builds a horizontal carousel of FurusatoProject cards separated by spacer rows. update places a
 * 16 dp Space before each project and one after the last, then submits the list to ListAdapter's
 * diffing. View types are ViewType ordinals, mapped back in onCreateViewHolder. A tap on a card
 * passes its project to the onClick given to the constructor.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.setTestContentDescription
import jp.co.cymefen.domain.entity.response.FurusatoProject
import jp.co.cymefen.view.viewholder.FurusatoSectionItemCarouselItemViewHolder
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder

class FurusatoSectionItemCarouselAdapter(private val onClick: (FurusatoProject) -> Unit) :
    ListAdapter<FurusatoSectionItemCarouselAdapter.Item, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Items are matched by full equality. Spacers of equal width are therefore the
                // same item, and a project with changed data counts as a different item.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.FurusatoSectionItem -> FurusatoSectionItemCarouselItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Space -> {
                (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            }
            is Item.FurusatoSectionItem -> {
                (holder as FurusatoSectionItemCarouselItemViewHolder).render(item.furusatoSectionItem) {
                    onClick.invoke(it)
                }
                // The index comes from the project's position in the list passed to update, not
                // from the adapter position.
                holder.itemView.setTestContentDescription("recommend_top_furusato_cell_${item.index}")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.ordinal
    }

    // For example, 3 projects give S, P0, S, P1, S, P2, S, which is 7 items. An empty list gives
    // one Space.
    fun update(furusatoSectionItems: List<FurusatoProject>) {
        val items = mutableListOf<Item>()
        furusatoSectionItems.forEachIndexed { index, furusatoProject ->
            items.add(Item.Space())
            items.add(Item.FurusatoSectionItem(index, furusatoProject))
        }
        items.add(Item.Space())
        submitList(items)
    }

    sealed class Item(val viewType: ViewType) {
        /**
         * 16 dp is used for every spacer, because update never passes a width.
         */
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        data class FurusatoSectionItem(val index: Int, val furusatoSectionItem: FurusatoProject) : Item(ViewType.FurusatoSectionItem)
    }

    enum class ViewType {
        Space, FurusatoSectionItem
    }
}
