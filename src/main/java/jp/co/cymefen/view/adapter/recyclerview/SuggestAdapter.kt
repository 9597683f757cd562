/*
 * Lists search suggestions and search history in one list, with each group under its own header.
 * Callers set location, suggests and histories, then call updateDataSet, which rebuilds the flat
 * items list and redraws every row. The setters alone change nothing on screen, though location is
 * read again at each later bind. The history header offers a clear action and item rows report
 * taps, both through Callback.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.view.viewholder.SearchHeadViewHolder
import jp.co.cymefen.view.viewholder.SearchItemViewHolder

class SuggestAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onSearchParameterClicked(parameter: SearchParameter)
        fun onSearchHistoryCleared()
    }

    companion object {
        private const val VIEW_SUGGEST_HEAD = 0
        private const val VIEW_HISTORY_HEAD = 1
        private const val VIEW_ITEM = 2
    }

    /**
     * Handed to each item row at bind time; a null value is forwarded unchanged.
     */
    private var location: Location? = null
    private var suggests: List<SearchParameter>? = null
    private var histories: List<SearchParameter>? = null

    /**
     * These are the flattened rows built by updateDataSet, and the only source for count, view
     * type and binding.
     */
    private val items = ArrayList<Item>()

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
                (holder as SearchHeadViewHolder).render(
                    ResourceIds.suggestHeadTitle,
                    null
                )
            }

            // Only the history header gets a click action, which calls onSearchHistoryCleared; the
            // suggest header passes null.
            VIEW_HISTORY_HEAD -> {
                (holder as SearchHeadViewHolder).render(
                    ResourceIds.historyHeadTitle
                ) { callback.onSearchHistoryCleared() }
            }

            VIEW_ITEM -> {
                val holder1 = holder as SearchItemViewHolder
                val parameter = item.parameter
                // updateDataSet gives every VIEW_ITEM row a parameter, so this check only skips
                // rows built some other way.
                if (parameter != null) {
                    holder1.render(parameter, location) { callback.onSearchParameterClicked(parameter) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both header types share SearchHeadViewHolder, and any unknown type gets an item holder.
        return when (viewType) {
            VIEW_SUGGEST_HEAD, VIEW_HISTORY_HEAD -> SearchHeadViewHolder(parent)
            VIEW_ITEM -> SearchItemViewHolder(parent)
            else -> SearchItemViewHolder(parent)
        }
    }

    fun setLocation(location: Location?) {
        this.location = location
    }

    fun setSuggests(suggests: List<SearchParameter>?) {
        this.suggests = suggests
    }

    fun setHistories(histories: ArrayList<SearchParameter>?) {
        this.histories = histories
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDataSet() {
        items.clear()
        if (suggests != null && !suggests!!.isEmpty()) {
            items.add(Item(VIEW_SUGGEST_HEAD))
            for (suggest in suggests!!) {
                items.add(Item(VIEW_ITEM, suggest))
            }
        }
        if (histories != null && !histories!!.isEmpty()) {
            items.add(Item(VIEW_HISTORY_HEAD))
            for (history in histories!!) {
                items.add(Item(VIEW_ITEM, history))
            }
        }
        notifyDataSetChanged()
    }

    private class Item(var viewType: Int, var parameter: SearchParameter? = null)
}
