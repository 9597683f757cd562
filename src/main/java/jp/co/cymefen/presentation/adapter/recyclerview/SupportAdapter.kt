/*
 * Lists support projects and passes a tapped row's project to the constructor callback. addAll
 * appends to the adapter's own list, or replaces it when clear is true, and redraws all rows;
 * update swaps in one changed project and redraws only its row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.viewholder.SupportViewHolder

class SupportAdapter(private val onClickItem: (supportProject: SupportProject) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    private var contents: ArrayList<SupportProject> = arrayListOf()

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<*>?, clear: Boolean) {
        if (clear) contents.clear()
        list?.let { contents.addAll(it as List<SupportProject>) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = contents[position]
        // Relies on onCreateViewHolder building only SupportViewHolder.
        val holder = holder as SupportViewHolder
        holder.render(item) { onClickItem.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SupportViewHolder(parent)
    }

    fun update(supportProject: SupportProject) {
        if (contents.isEmpty()) return
        // Matches on id: with ids [4, 7, 9] and an incoming id 7, position 1 is replaced and
        // rebound, while an absent id gives -1 and nothing changes.
        val position = contents.indexOfFirst { it.id == supportProject.id }
        if (position == -1) return
        contents[position] = supportProject
        notifyItemChanged(position)
    }
}
