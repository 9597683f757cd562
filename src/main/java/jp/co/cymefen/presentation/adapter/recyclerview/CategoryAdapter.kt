/*
 * Lists categories under one header row, with the header always at adapter position 0. A
 * category's data sits one index below its adapter position. addAll() fills the backing list page
 * by page, or replaces it on refresh. View types are the ordinals of ViewType, and
 * onCreateViewHolder turns them back into enum values, so the enum's order must stay in step with
 * getItemViewType.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Category
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.SingleLineItemViewHolder

class CategoryAdapter(private val context: Context,
                      private val callback: Callback):
    RecyclerView.h_2<RecyclerView.d0_2>(), IPagingAdapter<Category> {

    enum class ViewType {
        Header,
        Category
    }

    interface Callback {
        fun onCategoryClicked(category: Category)
    }

    private val categories = ArrayList<Category>()

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Category?>?, pullToRefresh: Boolean) {
        // A refresh clears the list before the null check. A null page on refresh therefore
        // empties the stored list, and the view is notified of it.
        if (pullToRefresh) categories.clear()
        if (list == null) { notifyDataSetChanged(); return }

        // Null entries in a page are skipped.
        categories.addAll(list.filterNotNull())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.d0_2 {
        // Indexing values() by the view type only works because getItemViewType returns ordinals
        // of this same enum.
        return when (ViewType.values()[viewType]) {
            ViewType.Header -> HeadlineViewHolder(parent)
            ViewType.Category -> SingleLineItemViewHolder(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ViewType.Header.ordinal else ViewType.Category.ordinal
    }

    /**
     * The header counts as an extra row only when there is at least one category. An empty list
     * shows nothing, not a lone header. With 3 categories there are 4 rows.
     */
    override fun getItemCount() = categories.run { if (isEmpty()) 0 else size + 1 }

    override fun onBindViewHolder(holder: RecyclerView.d0_2, position: Int) {
        when (getItemViewType(position)) {
            ViewType.Header.ordinal -> (holder as HeadlineViewHolder).render(title = context.getString(R.string.select_from_category))
            ViewType.Category.ordinal -> {
                // Shifted by one for the header: with 3 categories, adapter position 2 binds
                // categories[1].
                val category = categories[position - 1]

                (holder as SingleLineItemViewHolder).run {
                    setText(category.name)
                    itemView.setOnClickListener { callback.onCategoryClicked(category) }
                }
            }
        }
    }
}
