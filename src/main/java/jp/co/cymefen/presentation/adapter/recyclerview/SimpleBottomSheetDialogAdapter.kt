/*
 * Shows a list of items as tappable name rows in a bottom sheet. setItems replaces the whole list
 * and redraws every row. onCreateViewHolder inflates one row layout per holder, and bindView looks
 * up the item by position through getItems, sets its name and click listener, and pads the ends of
 * the list.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.presentation.fragment.dialog.SimpleBottomSheetDialogFragment

class SimpleBottomSheetDialogAdapter : RecyclerView.Adapter<SimpleBottomSheetDialogAdapter.SimpleBottomSheetItemViewHolder>() {

    private val items: ArrayList<SimpleBottomSheetDialogFragment.Item> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it reach the
     * screen only after a notify call.
     */
    fun getItems(): ArrayList<SimpleBottomSheetDialogFragment.Item> {
        return items
    }

    fun setItems(newItems: List<SimpleBottomSheetDialogFragment.Item>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SimpleBottomSheetItemViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleBottomSheetItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_simple_bottom_sheet, parent, false)
        return SimpleBottomSheetItemViewHolder(itemView)
    }

    inner class SimpleBottomSheetItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameTextView: TextView = itemView.findViewById(R.id.simple_bottom_sheet_dialog_name_text_view)

        fun bindView(position: Int) {
            val item = getItems()[position]

            nameTextView.text = item.name
            nameTextView.setOnClickListener(item.onClickListener)

            // 8dp padding above the first item and below the last item
            val padding = DensityUtils.dpToPx(itemView.context, 8f)
            // Padding is set on every bind, zeros included, because a recycled row may still carry
            // end padding. With a single item, position 0 is also the last, so that row gets 8dp
            // on both top and bottom.
            itemView.setPadding(
                0,
                if (position == 0) padding else 0,
                0,
                if (position == itemCount - 1) padding else 0
            )
        }
    }
}
