/*
 * Lists report categories in a plain adapter fed page by page through addAll, and passes the
 * tapped category to onClickItem.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.view.viewholder.ReportCategoryViewHolder

class ReportSelectCategoryAdapter(
    private val onClickItem: (ReportCategory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<ReportCategory> {

    /**
     * The backing list is owned by the adapter; only addAll changes it.
     */
    private val contents = arrayListOf<ReportCategory>()

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(new: List<ReportCategory>?, isReset: Boolean) {
        // With isReset true and a null list, the rows end up empty; with isReset false, new items
        // are appended after the existing ones.
        if (isReset) contents.clear()
        new?.let { contents.addAll(it) }
        // No changed range is reported, so every visible row is rebound after each call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contents.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = contents[position]
        val viewHolder = holder as ReportCategoryViewHolder

        viewHolder.render(item) {
            onClickItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one row type, so viewType is ignored.
        return ReportCategoryViewHolder(parent)
    }
}
