/*
 * Builds a paged history list that mixes three row kinds: an optional support-text header, one row
 * per history entry, and an empty or error placeholder. update() drives all changes: page 0 clears
 * the list and re-adds the header when showSupportText is set, and an empty first page adds only
 * the placeholder. Later pages append entries. The throwable passed to the latest update is what
 * the placeholder renders. The paging interface's addAll does nothing, so callers must go through
 * update.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemDomoHistorySupportTextBinding
import jp.co.cymefen.domain.entity.PointTransaction
import jp.co.cymefen.domain.entity.SupportProjectProductOffering
import jp.co.cymefen.view.viewholder.DomoHistoryViewHolder
import jp.co.cymefen.view.viewholder.EmptyOrErrorViewHolder
import app.res.ResourceIdsPrimary

class DomoHistoryAdapter(
    private val emptyTitleResId: Int = 0,
    private val emptyDescriptionResId: Int = 0,
    private val showSupportText: Boolean = false,
    private val callback: DomoHistoryViewHolder.Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {

    /**
     * type holds one of the VIEW_TYPE constants; content is the history entry for normal rows and
     * null for the header and placeholder.
     */
    private inner class Item(val type: Int, val content: Any? = null)

    private val items = mutableListOf<Item>()
    /**
     * Replaced on every update call, including later pages, so a later call without a throwable
     * clears it; only the placeholder binding reads it.
     */
    private var errorThrowable: Throwable? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    class DomoHistorySupportTextViewHolder(val parent: ViewGroup) :
        ViewBindingHolder<ListItemDomoHistorySupportTextBinding>(
            parent,
            ResourceIdsPrimary.list_item_domo_history_support_text,
            ListItemDomoHistorySupportTextBinding::bind
        )

    @SuppressLint("NotifyDataSetChanged")
    fun update(
        nextPage: Int,
        list: List<Any>? = null,
        throwable: Throwable? = null,
    ) {
        errorThrowable = throwable
        /**
         * New rows are gathered here and appended in one step, so the header lands before the
         * entries. For example, page 0 with showSupportText and 3 entries gives header plus 3
         * rows, 4 items; an empty page 0 gives header plus placeholder, 2 items.
         */
        val itemList = mutableListOf<Item>()
        // On the first page the list is reset; an empty result shows only the placeholder item
        if (nextPage == 0) {
            items.clear()
            if (showSupportText) {
                itemList += Item(VIEW_TYPE_SUPPORT_TEXT)
            }
            if (list.isNullOrEmpty()) {
                itemList += Item(VIEW_TYPE_EMPTY_ITEM)
                items += itemList
                notifyDataSetChanged()
                return
            }
        }
        /**
         * On a later page, a null or empty list appends nothing but still triggers a full redraw.
         */
        list?.forEach {
            itemList += Item(VIEW_TYPE_NORMAL_ITEM, it)
        }
        items += itemList
        notifyDataSetChanged()
    }

    /**
     * Intentionally empty; this adapter's contents change only through update.
     */
    override fun addAll(list: List<Any>?, reset: Boolean) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SUPPORT_TEXT -> DomoHistorySupportTextViewHolder(parent)
            VIEW_TYPE_NORMAL_ITEM -> DomoHistoryViewHolder(parent)
            VIEW_TYPE_EMPTY_ITEM -> EmptyOrErrorViewHolder(parent)
            else -> throw IllegalStateException("This view type is not allowed here.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The header layout is static, so there is nothing to bind.
            VIEW_TYPE_SUPPORT_TEXT -> { }
            VIEW_TYPE_NORMAL_ITEM -> {
                val item = items[position].content
                when (item) {
                    is PointTransaction -> {
                        (holder as DomoHistoryViewHolder).render(item, callback)
                    }
                    is SupportProjectProductOffering -> {
                        (holder as DomoHistoryViewHolder).render(item, callback)
                    }
                    else -> {}
                }
            }
            VIEW_TYPE_EMPTY_ITEM -> {
                // Texts and error are applied only when both resource ids are set; with the
                // default 0 the placeholder row shows its layout as inflated and errorThrowable is
                // not rendered.
                if (emptyTitleResId != 0 && emptyDescriptionResId != 0) {
                    (holder as EmptyOrErrorViewHolder).setEmptyTexts(holder.itemView.context.getString(emptyTitleResId), emptyDescriptionResId)
                    holder.render(errorThrowable)
                }
            }
        }
    }

    companion object {
        /**
         * These are the only values getItemViewType returns, because update creates items only
         * with them; onCreateViewHolder throws for anything else.
         */
        const val VIEW_TYPE_SUPPORT_TEXT = 1
        const val VIEW_TYPE_NORMAL_ITEM = 2
        const val VIEW_TYPE_EMPTY_ITEM = 3
    }
}
