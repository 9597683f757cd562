/*
 * Builds a RecyclerView list of history rows from pages passed to update(). Each row is an Item
 * pairing a view type with optional content, and getItemCount, getItemViewType and
 * onBindViewHolder all read the same items list by position. A call with offset 0 rebuilds the
 * list, putting an optional support-text header first and, for a null or empty page, one
 * empty-state row after it; any other offset appends rows.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ItemDomoHistorySupportTextBinding
import jp.co.cymefen.domain.entity.PointTransaction
import jp.co.cymefen.domain.entity.SupportProjectProductOffering
import jp.co.cymefen.presentation.viewholder.DomoHistoryViewHolder
import jp.co.cymefen.presentation.viewholder.EmptyOrErrorViewHolder

class DomoHistoryAdapter(
    private val emptyTitleResId: Int = 0,
    private val emptyDescriptionResId: Int = 0,
    private val showSupportText: Boolean = false,
    private val callback: DomoHistoryViewHolder.Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {

    /**
     * The type picks the holder; content is null for the header and empty rows and holds the
     * entity only for normal rows.
     */
    private class Item(val type: Int, val content: Any? = null)

    companion object {
        const val VIEW_TYPE_SUPPORT_TEXT = 1
        const val VIEW_TYPE_NORMAL_ITEM = 2
        const val VIEW_TYPE_EMPTY_ITEM = 3
    }

    private val items = arrayListOf<Item>()
    /**
     * Replaced on every update call, appends included, and read only when the empty-state row is
     * bound.
     */
    private var errorThrowable: Throwable? = null


    /**
     * Unknown view types throw; the support-text holder is never bound later, so it shows only its
     * layout.
     */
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
            VIEW_TYPE_NORMAL_ITEM -> {
                items[position].also {
                    when (it.content) {
                        is PointTransaction -> (holder as DomoHistoryViewHolder).render(it.content, callback)
                        is SupportProjectProductOffering -> (holder as DomoHistoryViewHolder).render(it.content, callback)
                    }
                }
            }
            VIEW_TYPE_EMPTY_ITEM -> {
                // If either resource id is still its default of 0, the row gets no texts and no
                // error state.
                if (emptyTitleResId == 0 || emptyDescriptionResId == 0) {
                    return
                }
                (holder as EmptyOrErrorViewHolder).setTexts(holder.itemView.context.getString(emptyTitleResId), emptyDescriptionResId)
                holder.render(errorThrowable)
            }
        }
    }

    fun update(offset: Int, list: List<Any>? = null, errorThrowable: Throwable? = null) {
        this.errorThrowable = errorThrowable
        val newItemList = arrayListOf<Item>()
        // Example: with showSupportText true, offset 0 and three entries give four rows, the
        // header at 0 and the entries at 1 to 3; offset 0 with an empty list gives two rows, the
        // header then the empty row.
        if (offset == 0) {
            items.clear()
            if (showSupportText) newItemList.add(Item(VIEW_TYPE_SUPPORT_TEXT))
            if (list.isNullOrEmpty()) {
                newItemList.add(Item(VIEW_TYPE_EMPTY_ITEM))
                items.addAll(newItemList)
                notifyDataSetChanged()
                return
            }
        }
        // At a non-zero offset a null or empty list adds nothing, yet the whole list is still
        // refreshed below.
        list?.forEach {
            newItemList.add(Item(VIEW_TYPE_NORMAL_ITEM, it))
        }
        items.addAll(newItemList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    // Items are supplied through update() instead
    override fun addAll(list: List<Any>?, hasNext: Boolean) = Unit

    override fun getItemViewType(position: Int) = items[position].type

    class DomoHistorySupportTextViewHolder(val parent: ViewGroup): BindingHolder<ItemDomoHistorySupportTextBinding>(parent, R.layout.item_domo_history_support_text)

}
