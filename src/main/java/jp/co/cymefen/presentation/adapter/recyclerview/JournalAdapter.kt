/*
 * Shows a paged feed of journals in a RecyclerView and can insert native ad slots between them.
 * Each page is wrapped into Item entries tagged with a view type, so positions mix journals and
 * ads, and lookups by journal id scan the items and skip ad slots. Ad slots are bound through an
 * AdgProvider keyed by position: binding requests an ad if none was requested, and the provider's
 * receive or fail callback rebinds that position to show the result. Edits from elsewhere are
 * applied in place with item-level notifications.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.presentation.viewholder.ADGViewHolder
import jp.co.cymefen.presentation.viewholder.JournalViewHolder

class JournalAdapter(
    context: Context,
    private val recyclerView: RecyclerView?,
    private val localUserId: Long,
    private val callback: JournalViewHolder.Callback,
    private val enableAd: Boolean,
    subscriptionStatus: String,
) : RecyclerView.Adapter<ViewHolder>(), IPagingAdapter<Any>, AdgProvider.Listener {
    /**
     * Pairs a view type with its journal. Ad slots keep journal null, and journal is a var so that
     * update can swap in a new instance at the same position.
     */
    private class Item(val type: Int, var journal: Journal? = null)

    private val items = mutableListOf<Item>()
    private val adgProvider = AdgProvider(context, this, subscriptionStatus)

    override fun addAll(list: List<Any>?, clear: Boolean) {
        if (clear) items.clear()
        val newList = mutableListOf<Item>()
        /**
         * The index counts within this page only, so a page of 12 journals gets slots after the
         * 5th and 10th and none for the last two. A non-Journal element makes the cast throw.
         */
        list?.let {
            // An ad slot follows every fifth journal
            for ((index, obj) in list.withIndex()) newList.add(Item(VIEW_TYPE_JOURNAL, obj as Journal))
                .also { if (enableAd && (index + 1).rem(5) == 0) newList.add(Item(VIEW_TYPE_SSP)) }
        }
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first item whose journal has the given journal's id, or whose user
     * id differs from userId. A missing user id counts as 0, as it does for ad slots. Returns -1
     * when the list is empty or no item qualifies.
     */
    fun getFirstItemToShowDomoToolTip(userId: Long, journal: Journal?): Int {
        if (items.isEmpty()) return -1
        items.forEachIndexed { index, it ->
            val journalId = journal?.id
            val journalUserId = it.journal?.user?.id ?: 0
            if (journalId == it.journal?.id) return index
            if (journalUserId != userId) return index
        }
        return -1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val viewType = getItemViewType(position)) {
            VIEW_TYPE_JOURNAL -> {
                val journal = items[position].journal!!
                val user = journal.user
                val isLocalUser = user != null && localUserId == user.id
                (holder as JournalViewHolder).render(journal, isLocalUser, callback)
            }
            VIEW_TYPE_SSP -> {
                val adgHolder = holder as ADGViewHolder
                // Holders are recycled, so this removes content left from an earlier bind.
                // Statuses not listed below leave the slot empty.
                adgHolder.clear()
                // 0: not requested yet, 1 and 4: no ad to show, 2: ad loaded
                when (adgProvider.getAdStatus(position)) {
                    0 -> adgProvider.requestAd(position)
                    1, 4 -> adgHolder.renderNoAd()
                    2 -> adgHolder.renderNativeAd(adgProvider.getNativeAd(position))
                }
            }
            else -> throw IllegalStateException("This view type is not allowed here.")
        }
    }

    override fun onCreateViewHolder(p: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_JOURNAL -> JournalViewHolder(p)
            VIEW_TYPE_SSP -> ADGViewHolder(p)
            else -> throw IllegalStateException("This view type is not allowed here.")
        }
    }

    /**
     * The rebind lets onBindViewHolder read the new status. RecyclerView throws if notified while
     * it computes layout, so the refresh is skipped then, and also for a position past the end or
     * a null recyclerView.
     */
    override fun onFailedToReceiveAd(position: Int) {
        if (position < itemCount && recyclerView?.isComputingLayout == false) notifyItemChanged(position)
    }

    override fun onReceiveAd(position: Int) {
        if (position < itemCount && recyclerView?.isComputingLayout == false) notifyItemChanged(position)
    }

    fun remove(journalId: Long) {
        items.forEachIndexed { index, item ->
            if (item.type != VIEW_TYPE_JOURNAL) return@forEachIndexed
            if (item.journal!!.id == journalId) {
                items.removeAt(index)
                notifyItemRemoved(index)
                // Returning right after removeAt ends the loop before it walks the shortened list.
                return
            }
        }
    }

    fun revertDomoUiToBefore(journalId: Long) {
        items.forEachIndexed { index, item ->
            if (item.type != VIEW_TYPE_JOURNAL) return@forEachIndexed
            if (item.journal!!.id == journalId) {
                val journal = items[index].journal!!
                journal.restorePointProvidedStatus()
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Stops at the first match. pointProvidedBefore is set even when the journal was already
     * provided, but a rebind follows only when isPointProvided was false.
     */
    fun turnOnPointProvidedStatus(event: PointProvidedEvent) {
        items.forEachIndexed { index, item ->
            if (event.matches(item.journal)) {
                val journal = item.journal!!
                val pointProvided = journal.isPointProvided
                journal.apply {
                    pointProvidedBefore = true
                    turnOnPointProvidedStatus()
                }
                if (!pointProvided) notifyItemChanged(index)
                return
            }
        }
    }

    fun update(journal: Journal) {
        items.forEachIndexed { index, item ->
            if (item.type != VIEW_TYPE_JOURNAL) return@forEachIndexed
            if (item.journal!!.id == journal.id) {
                items[index].journal = journal
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    companion object {
        private const val VIEW_TYPE_JOURNAL = 1
        private const val VIEW_TYPE_SSP = 2
    }
}
