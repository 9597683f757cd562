/*
 * Lets the user pick prefectures from a list grouped by region, with a header row for each region
 * followed by its prefectures. addAll flattens countries into Header and Content items. Binding a
 * Content row shows whether its prefecture is selected and attaches a click handler that runs
 * select and refreshes the affected rows. With limit 1 a tap replaces the previous pick and
 * redraws its old row; otherwise taps toggle prefectures up to limit and show a toast once it is
 * full. Selection is matched by prefecture id, and selectedItems can be read or replaced from
 * outside.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extension.showFormattedToast
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Country
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.view.viewholder.SelectionHeadViewHolder
import jp.co.cymefen.view.viewholder.SelectionViewHolder

class CountryListAdapter(
    private val context: Context,
    selectedItems: List<Prefecture>?,
    private val limit: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null initial selection starts empty; entries are compared by id, not by identity.
     */
    var selectedItems: List<Prefecture> = selectedItems ?: listOf()

    private sealed class Item {
        abstract val viewType: ViewType

        data class Header(
            override val viewType: ViewType = ViewType.Header,
            val title: String,
        ) : Item()

        data class Content(
            override val viewType: ViewType = ViewType.Content,
            val prefecture: Prefecture,
        ) : Item()
    }

    enum class ViewType {
        Header,
        Content,
    }

    /**
     * Starts empty, because getItems on an empty list returns an empty list; rows come only from
     * addAll.
     */
    private val items = getItems(mutableListOf())

    /**
     * Linear scan that counts header rows too, so the result is an adapter position; returns -1
     * for null or an id that is not listed.
     */
    private fun getItemPosition(prefecture: Prefecture?): Int {
        var position = 0
        for (item in items) {
            if ((item is Item.Content) && (prefecture != null) && (item.prefecture.id == prefecture.id)) {
                return position
            }
            position++
        }
        return -1
    }

    /**
     * For example, one country whose two regions hold 3 and 2 prefectures gives 7 items: header, 3
     * rows, header, 2 rows.
     */
    private fun getItems(countries: List<Country>): ArrayList<Item> {
        val items = ArrayList<Item>()
        for (country in countries) {
            for (region in country.regions) {
                items.add(Item.Header(title = region.name))
                items.addAll(region.prefectures.map { Item.Content(prefecture = it) })
            }
        }
        return items
    }

    private fun isSelected(prefecture: Prefecture): Boolean {
        return selectedItems.any { it.id == prefecture.id }
    }

    /**
     * Returns the position of another row that must be redrawn, or -1 when only the tapped row
     * changes.
     */
    private fun select(prefecture: Prefecture): Int {
        val selected = isSelected(prefecture)
        return if (limit == 1) {
            // In single mode, tapping the current pick again changes nothing, so it cannot be
            // cleared this way.
            if (selected) {
                return -1
            }
            // The old pick's position is found before it is replaced, so its row can be redrawn as
            // unselected.
            val before = getItemPosition(selectedItems.getOrNull(0))
            selectedItems = listOf(prefecture)
            before
        } else {
            if (selected) {
                selectedItems = selectedItems.filter { it.id != prefecture.id }
                return -1
            }
            // For example, with limit 3 and three picks, a fourth tap only shows the toast;
            // removing a pick still works because that case is handled first.
            if (selectedItems.size >= limit) {
                context.showFormattedToast(ResourceIds.selectionLimitReached)
                return -1
            }
            selectedItems = selectedItems + prefecture
            -1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(countries: List<Country>) {
        // Appends to the existing rows rather than replacing them.
        items.addAll(getItems(countries))
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.Header -> {
                (holder as SelectionHeadViewHolder).setText(item.title)
            }

            is Item.Content -> {
                val contentHolder = holder as SelectionViewHolder
                contentHolder.setMaterialDialogPadding()
                contentHolder.setText(item.prefecture.name)
                contentHolder.setSelected(isSelected(item.prefecture))

                // The listener captures this bind's prefecture and is replaced when the holder is
                // rebound.
                holder.itemView.setOnClickListener {
                    val before = select(item.prefecture)
                    if (before != -1) {
                        notifyItemChanged(before)
                    }
                    // The tapped row is updated in place instead of through a notify call.
                    contentHolder.setSelected(isSelected(item.prefecture))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Header -> SelectionHeadViewHolder(parent)
            // The second argument tells the row whether more than one pick is allowed.
            ViewType.Content -> SelectionViewHolder(parent, limit != 1)
        }
    }
}
