/*
 * Shows categories in a RecyclerView, with one headline row in front of them. addAll fills the
 * backing list. getItemCount and getItemViewType map position 0 to the header and every later
 * position to a category. onCreateViewHolder turns the returned ordinal back into the enum to
 * build a holder. onBindViewHolder renders the row and sends category clicks to the Callback.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Category
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.SingleLineItemViewHolder

class CategoryListAdapter(
    private val context: Context,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Category> {

    /**
     * Category at index i is shown at adapter position i + 1, because the header takes position 0.
     */
    private val categories = ArrayList<Category>()

    enum class ViewType {
        Header,
        Category
    }

    interface Callback {
        fun onCategoryClicked(category: Category)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Category>?, clear: Boolean) {
        // A null list with clear empties the data and still refreshes the view.
        if (clear) {
            categories.clear()
        }
        list?.let {
            categories.addAll(it)
        }
        if (clear || list != null) notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when {
            // With no categories there are no rows, so the header never appears alone; three
            // categories give four rows.
            categories.isEmpty() -> 0
            else -> categories.size + 1
        }
    }

    /**
     * Returns the enum ordinal because view types are ints. onCreateViewHolder reads it back
     * through ViewType.values(), so both depend on the enum's declaration order.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position == 0) {
            true -> ViewType.Header
            else -> ViewType.Category
        }.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.Header.ordinal -> {
                (holder as HeadlineViewHolder).render(context.getString(ResourceIds.categoryListHeadline))
            }

            ViewType.Category.ordinal -> {
                // The first row is the header, so categories start one position later
                val category = categories[position - 1]
                (holder as SingleLineItemViewHolder).setText(category.name)
                // The listener is set again on every bind because holders are recycled, and it
                // captures the category bound this time.
                holder.itemView.setOnClickListener {
                    callback.onCategoryClicked(category)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.Header -> {
                HeadlineViewHolder(parent)
            }

            ViewType.Category -> {
                SingleLineItemViewHolder(parent)
            }
        }
    }
}
