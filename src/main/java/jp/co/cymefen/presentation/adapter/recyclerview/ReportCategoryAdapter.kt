/*
 * Lists report categories and passes a tapped row's category to the constructor callback. Rows
 * come only through addAll, which fills the adapter's own list and redraws every row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.presentation.viewholder.ReportCategoryViewHolder

class ReportCategoryAdapter(
    private val onClickItem: (reportCategory: ReportCategory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    IPagingAdapter<Any> {

    private val contents: ArrayList<ReportCategory> = arrayListOf()

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Any>?, clear: Boolean) {
        // With clear true, a first page replaces the rows and later pages append; a null list with
        // clear true just empties the view.
        if (clear) contents.clear()
        list?.let { contents.addAll(it as List<ReportCategory>) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast relies on onCreateViewHolder building only ReportCategoryViewHolder.
        val item = contents[position]
        (holder as ReportCategoryViewHolder).render(item) { onClickItem.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReportCategoryViewHolder(parent)
    }
}
