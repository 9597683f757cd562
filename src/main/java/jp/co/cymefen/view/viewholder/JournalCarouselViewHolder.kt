/*
 * Renders a horizontally scrolling row of journal cards inside a vertical list. render compares
 * the incoming entry's id and journal list with the last ones kept in the holder's fields. A new
 * id only resets the scroll to the first card. A changed list reconfigures the layout manager and
 * the touch listener, pins the row to the tallest measured card, and installs a fresh adapter. An
 * equal list skips all of that.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.badge.ui.JournalListBuilder
import app.view.setHeightPx
import extension.setInvisibleOrVisible
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemCarouselItemJournalBinding
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.JournalCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener
import app.ui.listitem.JournalCarouselEntry

class JournalCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, R.layout.list_item_recycler_carousel, ListItemRecyclerCarouselBinding::bind) {

    /**
     * Id of the last rendered entry. It starts null, so the first render with a non-null id
     * scrolls to the start.
     */
    private var id: String? = null
    /**
     * The last bound list, compared with List equality. An equal list from a new entry skips the
     * whole rebuild, so the views keep their adapter and height.
     */
    private var journals: List<Journal>? = null
    private val itemTouchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(item: JournalCarouselEntry) {
        // A different id means another carousel has reused this holder, so the scroll offset it
        // left behind is cleared.
        if (this.id != item.id) {
            this.id = item.id

            binding.recyclerView.scrollToPosition(0)
        }

        if (this.journals != item.journals) {
            this.journals = item.journals

            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = item.journals.size

            // The row height is fixed by setHeightPx below, so adapter changes need not resize the
            // RecyclerView itself.
            binding.recyclerView.setHasFixedSize(true)
            // A single listener instance is kept; removing it before adding keeps exactly one
            // attached.
            binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
            binding.recyclerView.addOnItemTouchListener(itemTouchListener)

            // Height of the tallest card, so the carousel does not jump while scrolling
            val measuredMaxHeight = DisplayHelper.measureMaxHeight(binding.root.context, R.layout.list_item_carousel_item_journal, item.journals, binding.root.context.resources.getDimensionPixelSize(R.dimen.contacts_page_spacing), ListItemCarouselItemJournalBinding::bind) { journal, childBinding ->
                childBinding.headerLayout.isVisible = item.isHeaderVisible
                // Each measured card is filled with the same user, date and text content that
                // decides its height.
                childBinding.userNameView.setUserWithBadge(journal.user)
                childBinding.distanceText.text = DateTextFormatter.getTimeAgo(binding.root.context, journal.publicAt)

                childBinding.cardLayout.setInvisibleOrVisible(if (item.isHeaderVisible) 4 else 0)

                // The description shows only when the journal has text and is not text-only. For
                // example, hasText true with hasOnlyText true hides it.
                childBinding.descriptionTextView.isVisible = !journal.hasOnlyText && journal.hasText
                childBinding.descriptionTextView.text = journal.text

                childBinding.bottomDateTextView.isVisible = item.isBottomDateVisible
                childBinding.bottomDateTextView.text = DateTextFormatter.getTimeAgo(binding.root.context, journal.publicAt)
            }
            // Pins the RecyclerView to the measured maximum, so every card fits without the row
            // resizing as cards scroll in.
            binding.recyclerView.setHeightPx(measuredMaxHeight)

            // A new adapter is built per changed list. Clicks are forwarded to the onClick of the
            // entry that built it.
            val adapter = JournalCarouselAdapter(item.itemContentDescriptionForUiTesting) { item.onClick(it) }
            binding.recyclerView.adapter = adapter
            adapter.submitList(JournalListBuilder.buildItems(item.journals, item.isHeaderVisible, item.isBottomDateVisible))
        }
    }
}
