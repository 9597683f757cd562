/*
 * Shows calendars grouped under account-name headers in a RecyclerView and tracks the one calendar
 * the user has chosen. The constructor flattens the calendars into items, where each account name
 * is followed by its calendars, and the view type of each position comes from whether the entry is
 * a String or a CalendarInfo. A tap on a calendar row records it as selectedCalendar, redraws the
 * previously selected row and marks the tapped row at once. With no calendars, the list shows a
 * single description row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2
import N5.H_2
import N5.K_2

import R5.H7
import R5.J7

import W5.n0_2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.CalendarInfo

class SelectableCalendarAdapter(
    val context: Context,
    calendars: List<CalendarInfo>,
    selected: CalendarInfo?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as the constructor's selected value; matched to rows by id, not by identity.
     */
    var selectedCalendar: CalendarInfo? = selected

    private val items = ArrayList<Any>()

    // This Int is indexOf(`items`)
    private fun indexOf(info: CalendarInfo?): Int {
        return when (info) {
            null -> -1
            else -> items.indexOfFirst { (it is CalendarInfo && it.id == info.id) }
        }
    }

    init {
        // groupBy keeps keys in first-appearance order: calendars A(x), B(y), C(x) give items [x,
        // A, C, y, B].
        val accounts = calendars.groupBy { it.accountName }
        accounts.forEach { (key, value) ->
            items.add(key)
            items.addAll(value)
        }
    }

    /**
     * Compared by id, so a different CalendarInfo object with the same id still shows as selected.
     */
    private fun isSelected(info: CalendarInfo): Boolean =
        selectedCalendar != null && selectedCalendar?.id == info.id

    // return old indexOf
    private fun select(info: CalendarInfo): Int {
        // Looked up before the assignment so the row that must lose its highlight can be found.
        val oldIndex = indexOf(selectedCalendar)
        selectedCalendar = info
        return oldIndex
    }

    /**
     * Never zero, so an empty list still gets one row to show the empty description.
     */
    override fun getItemCount() = items.size.coerceAtLeast(1)

    override fun getItemViewType(position: Int) =
        when {
            // Checked first because items[position] would throw on an empty list.
            items.isEmpty() -> VIEW_TYPE_EMPTY
            items[position] is String -> VIEW_TYPE_HEADER
            items[position] is CalendarInfo -> VIEW_TYPE_CALENDAR
            else -> VIEW_TYPE_EMPTY
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                val header = items[position] as String
                (holder as CalendarHeaderViewHolder).render(header)
            }
            VIEW_TYPE_CALENDAR -> {
                val calendar = items[position] as CalendarInfo
                (holder as CalendarViewHolder).apply {
                    render(calendar)
                    setSelected(isSelected(calendar))
                    setOnClickListener {
                        // The old row is redrawn through notifyItemChanged and shows as unselected
                        // on rebind, while this row is updated directly without a notify.
                        val oldIndex = select(calendar)
                        if (oldIndex != -1) {
                            notifyItemChanged(oldIndex)
                        }
                        setSelected(true)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> CalendarHeaderViewHolder(parent)
            VIEW_TYPE_CALENDAR -> CalendarViewHolder(parent)
            // Used only for the single row shown when there are no calendars.
            VIEW_TYPE_EMPTY -> CalendarDescriptionViewHolder(parent)
            else -> error("This view type $viewType is not defined.")
        }

    class CalendarDescriptionViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(K_2.F6, parent, false)
        )

    class CalendarHeaderViewHolder(
        val parent: ViewGroup
    ) : BindingHolder<J7>(parent, K_2.F3) {
        fun render(title: String) {
            binding.apply {
                B.text = title
            }
        }
    }

    class CalendarViewHolder(val parent: ViewGroup) : BindingHolder<H7>(parent, K_2.E3) {
        fun render(calendar: CalendarInfo) {
            binding.apply {
                // Color.parseColor throws IllegalArgumentException if hexColor is not a colour
                // string it accepts.
                B.setColorFilter(Color.parseColor(calendar.hexColor))
                C.text = calendar.name
            }
        }

        fun setOnClickListener(listener: View.OnClickListener) {
            binding.root.setOnClickListener(listener)
        }

        fun setSelected(selected: Boolean) {
            // Selected and unselected rows each use their own pair of drawable and colour
            // resources.
            val drawableRes = if (selected) H_2.P0 else H_2.O0
            val colorRes = if (selected) F_2.c else F_2.d
            binding.B.setImageDrawable(n0_2.a.g(itemView.context, drawableRes, colorRes))
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CALENDAR = 1
        private const val VIEW_TYPE_EMPTY = 2
    }
}
