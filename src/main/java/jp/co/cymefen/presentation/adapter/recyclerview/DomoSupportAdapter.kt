/*
 * Supplies a RecyclerView with SupportProject rows, each drawn by DomoSupportViewHolder. addAll
 * appends to or replaces the list and redraws every row. A row tap goes to the onClickItem lambda
 * passed in at construction.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.viewholder.DomoSupportViewHolder

class DomoSupportAdapter(
    private val onClickItem: (SupportProject) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IAdapter<SupportProject> {
    private var contents = ArrayList<SupportProject>()
    var callback: Callback? = null

    /**
     * With clear=true and a null list the adapter becomes empty. With clear=false and a null list
     * the rows are only redrawn.
     */
    override fun addAll(list: List<SupportProject>?, clear: Boolean) {
        if (clear) {
            contents.clear()
        }
        if (list != null) {
            contents.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only DomoSupportViewHolder.
        val project = contents[position];
        (holder as DomoSupportViewHolder).render(project) { onClickItem(project) }
    }

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DomoSupportViewHolder(parent)

    interface Callback {
        fun onClickItem(project: SupportProject)
    }
}
