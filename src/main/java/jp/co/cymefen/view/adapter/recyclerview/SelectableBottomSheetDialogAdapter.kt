/*
 * Lists the choices of a bottom sheet. Each row shows a title coloured by whether the choice is
 * destructive, plus an optional description. A click on the row background runs that item's own
 * listener. setItems replaces all items and redraws. The holder is an inner class so that it can
 * read the adapter's items by position when it binds.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment.Item
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class SelectableBottomSheetDialogAdapter :
    RecyclerView.Adapter<SelectableBottomSheetDialogAdapter.SimpleBottomSheetItemViewHolder>() {

    /**
     * setItems is the path that also refreshes the rows.
     */
    val items = arrayListOf<Item>()

    override fun onBindViewHolder(holder: SimpleBottomSheetItemViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleBottomSheetItemViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.list_item_selectable_bottom_sheet, parent, false)
        return SimpleBottomSheetItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: List<Item>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Declared inner so that bindView can read the enclosing adapter's items.
     */
    inner class SimpleBottomSheetItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val bgView: View
        private val titleTextView: TextView
        private val descriptionTextView: TextView


        /**
         * The views are looked up once per holder, not on every bind.
         */
        init {
            bgView = itemView.findViewById(ViewIds.bg_view)
            titleTextView = itemView.findViewById(ViewIds.title_text_view)
            descriptionTextView = itemView.findViewById(ViewIds.description_text_view)
        }

        fun bindView(position: Int) {
            val item = items[position]
            // The colour is chosen again on every bind, so a recycled row never keeps the previous
            // item's colour.
            val color = if (item.isDestructive) ColorRes.text_destructive else ColorRes.text_primary
            titleTextView.text = item.title
            titleTextView.setTextColor(ContextCompat.getColor(itemView.context, color))

            descriptionTextView.text = item.description
            // GONE only when the description is null, so an empty string still leaves a visible,
            // blank line.
            descriptionTextView.visibility = if (item.description == null) View.GONE else View.VISIBLE
            // The listener is set again on each bind, so a recycled row runs the current item's
            // action.
            bgView.setOnClickListener(item.onClickListener)
        }
    }
}
