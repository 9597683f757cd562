/*
 * Lists categories beneath a single header row and reports taps on a category to the callback.
 * Position 0 is the header and category i sits at position i + 1, which getItemCount,
 * getItemViewType and onBindViewHolder all rely on. addAll appends to the adapter's own list,
 * optionally after clearing it, and redraws every row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Category
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.SingleLineItemViewHolder

class CategoryListAdapter(private val context: Context, private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    interface Callback {
        fun onCategoryClicked(category: Category)
    }

    enum class ViewType { Header, Category }

    private val categories = ArrayList<Category>()

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<*>?, clear: Boolean) {
        if (clear) categories.clear()
        if (list != null) {
            // The unchecked cast means every element of the page must be a Category.
            categories.addAll(list as List<Category>)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // The header is shown only when there are categories, so zero categories give zero rows
        // and three give four.
        return if (categories.isEmpty()) 0 else categories.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Header gives 0 and Category gives 1, and onCreateViewHolder and onBindViewHolder map
        // these back through ViewType.entries.
        return (if (position == 0) ViewType.Header else ViewType.Category).ordinal
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Header -> HeadlineViewHolder(parent)
            ViewType.Category -> SingleLineItemViewHolder(parent)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (ViewType.entries[getItemViewType(position)]) {
            ViewType.Header -> (holder as HeadlineViewHolder).render(context.getString(R.string.category_header))
            ViewType.Category -> {
                // Shifted by one for the header, so position 3 binds categories[2].
                categories[position - 1].also { category ->
                    (holder as SingleLineItemViewHolder).apply {
                        setText(category.name)
                        itemView.setOnClickListener { callback.onCategoryClicked(category) }
                    }
                }
            }
        }
    }
}
