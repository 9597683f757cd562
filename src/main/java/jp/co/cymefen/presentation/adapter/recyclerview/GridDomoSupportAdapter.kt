/*
 * Supplies a RecyclerView grid with SupportProject cells, each rendered by
 * GridDomoSupportViewHolder. The layout params for each cell come from GridParamsProvider, based
 * on its position. setAll replaces the whole list and taps go to the optional callback.
 * getSpanSize tells the grid how many columns a cell spans.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.viewholder.GridDomoSupportViewHolder

class GridDomoSupportAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * This span is returned only while the list is empty.
         */
        const val DEFAULT_SPAN_SIZE = 2
    }

    private val gridParamsProvider: GridParamsProvider = GridParamsProvider(context)
    private val contents = ArrayList<SupportProject>()
    var callback: Callback? = null

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        (viewHolder as GridDomoSupportViewHolder).render(
            content,
            gridParamsProvider.getTwoGridParams(position)
        ) {
            // When no callback is set, a tap does nothing.
            callback?.onClickItem(content)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAll(list: List<SupportProject>) {
        contents.clear()
        contents.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GridDomoSupportViewHolder(parent)

    /**
     * The result depends only on the item count, not the position. For example, 0 items gives 2
     * and 5 items gives 1 for each cell.
     */
    fun getSpanSize(): Int {
        return if (itemCount == 0) {
            DEFAULT_SPAN_SIZE
        } else {
            1
        }
    }

    interface Callback {
        fun onClickItem(project: SupportProject)
    }
}
