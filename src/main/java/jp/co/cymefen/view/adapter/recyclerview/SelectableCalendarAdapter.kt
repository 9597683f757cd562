/*
 * Shows calendars grouped under account-name headers and tracks a single selected calendar. items
 * mixes String headers with CalendarInfo rows, and the runtime type of each entry decides its view
 * type. When there are no calendars, one description row is shown. A click stores the new
 * selection, redraws the previously selected row through notifyItemChanged, and marks the clicked
 * row directly.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextBinding3
import app.ui.binding.SimpleTextBinding3
import jp.co.cymefen.domain.entity.CalendarInfo
import jp.co.cymefen.util.DrawableUtils
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary

class SelectableCalendarAdapter(
    val context: Context,
    calendars: List<CalendarInfo>,
    selectedCalendar: CalendarInfo?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each account name is followed by that account's calendars. groupBy keeps the order in which
     * keys first appear and the order of elements within each group.
     */
    private val items = arrayListOf<Any>()

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CALENDAR = 1
        private const val VIEW_TYPE_EMPTY = 2
    }

    /**
     * Compared by id, not by object identity.
     */
    var selectedCalendar: CalendarInfo? = selectedCalendar

    init {
        // Example: A (account x), B (account y), C (account x) give [x, A, C, y, B].
        calendars.groupBy { it.accountName }.forEach { (accountName, cals) ->
            items.add(accountName) // add as header
            items.addAll(cals)
        }
    }

    /**
     * Returns -1 for null, or when no calendar with the same id is listed.
     */
    private fun indexOf(info: CalendarInfo?): Int {
        if (info == null) {
            return -1
        }
        return items.indexOfFirst { it is CalendarInfo && it.id == info.id }
    }

    private fun isSelected(info: CalendarInfo): Boolean = selectedCalendar?.id == info.id

    /**
     * Returns the old selection's position, or -1 if there was none, so the caller can redraw that
     * row.
     */
    private fun select(calendar: CalendarInfo?): Int {
        val oldIndex = indexOf(selectedCalendar)
        selectedCalendar = calendar
        return oldIndex
    }

    /**
     * At least 1, so an empty list still shows the description row.
     */
    override fun getItemCount(): Int = items.size.coerceAtLeast(1)

    /**
     * With no items, position 0 falls through to VIEW_TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.isNotEmpty()) {
            when (items[position]) {
                is String -> return VIEW_TYPE_HEADER
                is CalendarInfo -> return VIEW_TYPE_CALENDAR
            }
        }
        return VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                val accountName = items[position] as String
                (holder as CalendarHeaderViewHolder).render(accountName)
            }

            VIEW_TYPE_CALENDAR -> {
                val calendarInfo = items[position] as CalendarInfo
                val calendarHolder = holder as CalendarViewHolder
                calendarHolder.render(calendarInfo)
                // The selection mark is worked out again on every bind, so a recycled holder does
                // not keep a stale mark.
                calendarHolder.setSelected(isSelected(calendarInfo))
                calendarHolder.setOnClickListener {
                    // The old row rebinds as unselected, while the clicked row is updated in place
                    // without a notify. Clicking the already-selected row returns its own
                    // position, and that row rebinds still selected.
                    val oldIndex = select(calendarInfo)
                    if (oldIndex != -1) {
                        notifyItemChanged(oldIndex)
                    }
                    calendarHolder.setSelected(true)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> CalendarHeaderViewHolder(parent)
            VIEW_TYPE_CALENDAR -> CalendarViewHolder(parent)
            VIEW_TYPE_EMPTY -> CalendarDescriptionViewHolder(parent)
            else -> error("This view type $viewType is not defined.")
        }
    }

    class CalendarHeaderViewHolder(val parent: ViewGroup)
        : ViewBindingHolder<SimpleTextBinding3>(parent, ResourceIdsPrimary.list_item_calendar_header, SimpleTextBinding3::bind) {
        fun render(title: String) {
            binding.labelText.text = title
        }
    }

    class CalendarViewHolder(val parent: ViewGroup)
        : ViewBindingHolder<ImageTextBinding3>(parent, ResourceIdsPrimary.list_item_calendar, ImageTextBinding3::bind) {
        fun render(calendar: CalendarInfo) {
            // Color.parseColor throws IllegalArgumentException when hexColor is not a colour
            // string it can parse.
            binding.icon.setColorFilter(Color.parseColor(calendar.hexColor))
            binding.label.text = calendar.name
        }

        fun setOnClickListener(listener: View.OnClickListener) {
            binding.root.setOnClickListener(listener)
        }

        fun setSelected(selected: Boolean) {
            val drawable = if (selected) DrawableIds.ic_selected else DrawableIds.ic_unselected
            val color = if (selected) ColorRes.selected_tint else ColorRes.unselected_tint
            binding.icon.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.context, drawable, color))
        }
    }

    /**
     * Shows a fixed layout; it is never bound.
     */
    class CalendarDescriptionViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_calendar_description, parent, false))
}
