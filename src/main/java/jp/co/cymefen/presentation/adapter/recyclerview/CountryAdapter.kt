/*
 * Lists prefectures grouped under region headers and lets the user pick one of them, or several up
 * to limit. addAll flattens each Country's regions into a Header item followed by one Content item
 * per prefecture. getItemViewType passes the ViewType ordinal so that onCreateViewHolder can map
 * it back to a head or selection holder. Tapping a Content row runs select, which reassigns
 * selectedItems, the selection callers read back. The row then redraws its own checked state. With
 * limit 1 it acts as single choice; otherwise it is multi choice capped at limit.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Country
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.presentation.viewholder.SelectionHeadViewHolder
import jp.co.cymefen.presentation.viewholder.SelectionViewHolder

/**
 * list seeds the selection, and null means nothing is selected; limit 1 switches to single choice.
 */
class CountryAdapter(
    private val context: Context,
    list: List<Prefecture>?,
    private val limit: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder indexes values() with the view type, so only ordinals produced by
     * getItemViewType are valid.
     */
    enum class ViewType {
        Header,
        Content,
    }

    private sealed class Item {
        abstract val viewType: ViewType

        class Header(override val viewType: ViewType = ViewType.Header, val title: String) : Item()
        class Content(override val viewType: ViewType = ViewType.Content, val prefecture: Prefecture) : Item()
    }

    /**
     * Starts empty because getItems gets an empty country list; rows appear only once addAll is
     * called.
     */
    private val items = arrayListOf<Item>().also { items ->
        items.addAll(getItems(arrayListOf()))
    }
    /**
     * Matched by prefecture id, not by instance. select replaces this list rather than mutating
     * it.
     */
    var selectedItems = list ?: emptyList()

    /**
     * One country with region A of two prefectures and region B of one gives Header A, Content,
     * Content, Header B, Content: five rows.
     */
    private fun getItems(countries: ArrayList<Country>): ArrayList<Item> =
        arrayListOf<Item>().also { items ->
            countries.forEach { country ->
                country.regions.forEach { region ->
                    items.add(Item.Header(title = region.name))
                    val subItems = arrayListOf<Item>()
                    region.prefectures.forEach { prefecture ->
                        subItems.add(Item.Content(prefecture = prefecture))
                    }
                    items.addAll(subItems)
                }
            }
        }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(countries: ArrayList<Country>) {
        items.addAll(getItems(countries))
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.Header -> (holder as SelectionHeadViewHolder).setText(item.title)
            is Item.Content -> {
                val selectionHolder = holder as SelectionViewHolder
                selectionHolder.setMaterialDialogPadding()
                selectionHolder.setText(item.prefecture.name)
                selectionHolder.setSelected(isSelected(item.prefecture))
                // In single choice, select returns the row of the previously chosen prefecture;
                // that row is refreshed so its check clears. This row is updated directly below
                // instead of through a notify call.
                selectionHolder.itemView.setOnClickListener {
                    val position = select(item.prefecture)
                    if (position != -1) {
                        notifyItemChanged(position)
                    }
                    selectionHolder.setSelected(isSelected(item.prefecture))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 gives a header and 1 gives a selection row; the flag passed is true for multi
        // choice.
        return when (ViewType.values()[viewType]) {
            ViewType.Header -> SelectionHeadViewHolder(parent)
            ViewType.Content -> SelectionViewHolder(parent, limit != 1)
        }
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items[position].viewType.ordinal

    private fun isSelected(prefecture: Prefecture) = selectedItems.any { p ->
        p.id == prefecture.id
    }

    /**
     * Returns the row whose selection was lost, or -1. Single choice: tapping the chosen
     * prefecture keeps it; tapping another replaces the selection and returns the old row, or -1
     * when nothing was chosen. Multi choice: a tap toggles the prefecture, but with limit 3 and
     * three chosen, a fourth only shows the reach_max toast.
     */
    private fun select(prefecture: Prefecture): Int {
        val isSelected = isSelected(prefecture)
        var position = -1
        if (limit == 1) {
            if (!isSelected) {
                position = getItemPosition(selectedItems.getOrNull(0))
                selectedItems = listOf(prefecture)
            }
        } else {
            if (isSelected) {
                selectedItems = selectedItems.filter { p ->
                    p.id != prefecture.id
                }
            } else if (selectedItems.size >= limit) {
                Toast.makeText(context, R.string.reach_max, Toast.LENGTH_LONG).show()
            } else {
                selectedItems = selectedItems + prefecture
            }
        }
        return position
    }

    /**
     * Linear scan that returns the first Content row whose prefecture id matches, or -1.
     */
    private fun getItemPosition(prefecture: Prefecture?): Int {
        items.forEachIndexed { index, item ->
            if (item is Item.Content && item.prefecture.id == prefecture?.id) {
                return index
            }
        }
        return -1
    }
}
