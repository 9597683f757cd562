/*
 * Feeds a carousel that alternates spacer cells with journal cells. update builds the item list,
 * and ListAdapter diffs each new list against the previous one. Each journal cell reports clicks
 * through onClick. It also passes its itemView, with a string made from
 * itemContentDescriptionForUiTesting plus the journal's index, to V_2.q.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import d6.V_2
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.presentation.viewholder.JournalCarouselItemViewHolder

class JournalCarouselAdapter(
    private val itemContentDescriptionForUiTesting: String,
    private val onClick: (jp.co.cymefen.domain.entity.Journal) -> Unit
) : ListAdapter<JournalCarouselAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<JournalCarouselAdapter.Item>() {
    /**
     * Both identity and contents use data-class equality. As a result, a journal whose fields
     * changed counts as one item removed and another inserted, not as one item changed.
     */
    override fun areItemsTheSame(oldItem: JournalCarouselAdapter.Item, newItem: JournalCarouselAdapter.Item): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: JournalCarouselAdapter.Item, newItem: JournalCarouselAdapter.Item): Boolean = oldItem == newItem
}) {
    enum class ViewType {
        Space,
        Journal,
    }

    sealed class Item(val viewType: ViewType) {
        data class Journal(
            val index: Int,
            val journal: jp.co.cymefen.domain.entity.Journal
        ) : Item(viewType = ViewType.Journal)

        data class Space(
            val widthDp: Int = 16
        ) : Item(viewType = ViewType.Space)
    }

    // The enum ordinal serves as the view type, and onCreateViewHolder maps it back through
    // ViewType.values(). Both therefore rely on the same enum order.
    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (ViewType.values()[viewType]) {
        ViewType.Space -> HorizontalSpaceViewHolder(parent)
        ViewType.Journal -> JournalCarouselItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is Item.Space -> (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            is Item.Journal -> (holder as JournalCarouselItemViewHolder).apply {
                render(item.journal) { onClick(it) }
                // For a prefix "journal" and index 2, the string passed is "journal2".
                V_2.q(holder.itemView, "${itemContentDescriptionForUiTesting}${item.index}")
            }
        }
    }

    // Places a default Space before each journal and one after the last. Journals [A, B] become
    // [Space, Journal(0, A), Space, Journal(1, B), Space], and an empty list gives just [Space].
    fun update(journals: List<jp.co.cymefen.domain.entity.Journal>) {
        val items = journals.mapIndexed { index, journal -> listOf(Item.Space(), Item.Journal(index, journal)) }.flatten() + listOf(
            Item.Space()
        )
        submitList(items)
    }
}
