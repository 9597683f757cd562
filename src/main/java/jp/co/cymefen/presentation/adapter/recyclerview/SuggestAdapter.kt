/*
 * Lists search suggestions and search history, each under its own header, and reports taps back
 * through Callback. The setters only store suggests, histories and location. Nothing changes on
 * screen until updateDataSet rebuilds items from them and calls notifyDataSetChanged, so callers
 * set what they need and then call it. Rows are plain Item records that hold an int view type and,
 * for entries, a SearchParameter. The same SearchItemViewHolder renders both suggest and history
 * entries.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.N_2

import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.presentation.viewholder.SearchHeadViewHolder
import jp.co.cymefen.presentation.viewholder.SearchItemViewHolder

class SuggestAdapter(
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onSearchHistoryCleared fires from the history header's action, and onSearchParameterClicked
     * fires from any entry row with that row's parameter.
     */
    interface Callback {
        fun onSearchHistoryCleared()
        fun onSearchParameterClicked(parameter: SearchParameter)
    }

    companion object {
        private const val VIEW_SUGGEST_HEAD = 0
        private const val VIEW_HISTORY_HEAD = 1
        private const val VIEW_ITEM = 2
    }

    private val items: ArrayList<Item> = ArrayList()
    private var suggests: List<SearchParameter>? = null
    private var histories: List<SearchParameter>? = null
    /**
     * Passed to every entry row at bind time. A new value shows only after the next updateDataSet
     * or rebind.
     */
    private var location: Location? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.viewType) {
            VIEW_SUGGEST_HEAD -> {
                (holder as SearchHeadViewHolder).render(N_2.ul, null)
            }
            VIEW_ITEM -> {
                // Header rows carry no parameter. An entry row without one is left unbound.
                val p = item.parameter ?: return
                (holder as SearchItemViewHolder).render(p, location) { callback.onSearchParameterClicked(p) }
            }
            VIEW_HISTORY_HEAD -> {
                (holder as SearchHeadViewHolder).render(N_2.Zj) { callback.onSearchHistoryCleared() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two headers gets an entry holder.
        return when (viewType) {
            VIEW_SUGGEST_HEAD, VIEW_HISTORY_HEAD -> SearchHeadViewHolder(parent)
            else -> SearchItemViewHolder(parent)
        }
    }

    fun setSuggests(suggests: List<SearchParameter>?) {
        this.suggests = suggests
    }

    /**
     * Takes an ArrayList but keeps only the reference as a List. Changes the caller later makes to
     * that list appear on the next updateDataSet.
     */
    fun setHistories(histories: ArrayList<SearchParameter>?) {
        this.histories = histories
    }

    fun setLocation(location: Location?) {
        this.location = location
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDataSet() {
        // Example: two suggests and one history give suggest head, two entries, history head and
        // one entry, which is five rows. A null or empty list adds neither its header nor any
        // entries.
        items.clear()
        suggests?.let {
            if (it.isNotEmpty()) {
                items.add(Item(VIEW_SUGGEST_HEAD))
                it.forEach { p ->
                    items.add(
                        Item(
                            VIEW_ITEM,
                            p
                        )
                    )
                }
            }
        }
        histories?.let {
            if (it.isNotEmpty()) {
                items.add(Item(VIEW_HISTORY_HEAD))
                it.forEach { p ->
                    items.add(
                        Item(
                            VIEW_ITEM,
                            p
                        )
                    )
                }
            }
        }
        notifyDataSetChanged()
    }

    private class Item(
        var viewType: Int,
        var parameter: SearchParameter? = null
    )
}
