/*
 * Shows support projects in a two-column grid, taking layout params for each position from
 * GridParamsProvider. setAll replaces every item and redraws the whole list. Clicks are forwarded
 * to an optional callback.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.viewholder.GridSupportViewHolder

class GridSupportAdapter(
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val DEFAULT_SPAN_SIZE = 2
    }

    private val gridParamsProvider = GridParamsProvider(context)
    private val contents = ArrayList<SupportProject>()

    /**
     * Read when a click happens, so it can be set or changed after binding; while it is null,
     * clicks are dropped.
     */
    var callback: Callback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GridSupportViewHolder(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAll(list: List<SupportProject>) {
        contents.clear()
        contents.addAll(list)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        // The params depend only on position, so an item's placement follows its index in the
        // list.
        val gridParams = gridParamsProvider.getTwoGridParams(position)
        (holder as GridSupportViewHolder).render(content, gridParams, onClickItem = {
            callback?.onClickItem(content)
        })
    }

    override fun getItemCount() = contents.size

    /**
     * Returns DEFAULT_SPAN_SIZE when there are no items and 1 otherwise: 0 items give 2, and 5
     * items give 1.
     */
    fun getSpanSize(): Int {
        return if (itemCount == 0) DEFAULT_SPAN_SIZE else 1
    }

    interface Callback {
        fun onClickItem(content: SupportProject)
    }
}
