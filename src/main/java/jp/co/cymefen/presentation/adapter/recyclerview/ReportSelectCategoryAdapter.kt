/*
 * Shows a flat list of report categories and passes the tapped one to onClickItem. Rows arrive
 * through the paging addAll, which either appends to or replaces the current contents.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.presentation.viewholder.ReportCategoryViewHolder

class ReportSelectCategoryAdapter(private val onClickItem: (ReportCategory) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    private val contents = ArrayList<ReportCategory>()

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(newContents: List<*>?, clearOld: Boolean) {
        if (clearOld) {
            contents.clear()
        }
        newContents?.let {
            @Suppress("UNCHECKED_CAST")
            contents.addAll(it as List<ReportCategory>)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = contents.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = contents[position]
        (holder as ReportCategoryViewHolder).render(category) {
            onClickItem(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReportCategoryViewHolder(parent)
    }
}
