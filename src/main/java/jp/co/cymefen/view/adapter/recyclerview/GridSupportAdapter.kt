/*
 * Shows SupportProject items in a grid. Layout params for each position come from
 * GridParamsProvider's two-column params. setAll replaces all items and redraws. A tap on a cell
 * reports the item through callback, if one is set.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.model.GridParams
import jp.co.cymefen.view.model.GridParamsProvider
import jp.co.cymefen.view.viewholder.GridSupportViewHolder

class GridSupportAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Callback {
        fun onClickItem(project: SupportProject)
    }

    companion object {
        const val DEFAULT_SPAN_SIZE = 2
    }

    var callback: Callback? = null
    private val contents = ArrayList<SupportProject>()
    private val gridParamsProvider = GridParamsProvider(context)

    fun getSpanSize(): Int {
        // For example, 0 items gives 2, which is DEFAULT_SPAN_SIZE, and 5 items gives 1.
        return if (itemCount == 0) DEFAULT_SPAN_SIZE else 1
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GridSupportViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: SupportProject = contents.get(position)
        // Params depend only on the position, so they are recomputed on each bind.
        val gridParams: GridParams = gridParamsProvider.getTwoGridParams(position)
        (holder as GridSupportViewHolder).render(item, gridParams) {
            // callback is read at tap time, so a callback set after binding still receives the
            // click.
            if (callback != null) {
                callback!!.onClickItem(item)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAll(list: List<SupportProject>) {
        contents.clear()
        contents.addAll(list)
        notifyDataSetChanged()
    }
}
