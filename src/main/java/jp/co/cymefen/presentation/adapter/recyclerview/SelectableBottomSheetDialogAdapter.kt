/*
 * Lists bottom-sheet options, each with a title, an optional description and its own click action,
 * in a RecyclerView. setItems replaces the list and redraws every row, and each holder reads its
 * item from the adapter's items by position when bound.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2
import N5.J_2
import N5.K_2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.presentation.fragment.dialog.SelectableBottomSheetDialogFragment.Item

class SelectableBottomSheetDialogAdapter :
    RecyclerView.Adapter<SelectableBottomSheetDialogAdapter.SimpleBottomSheetItemViewHolder>() {

    /**
     * Public and mutable, so entries changed here without setItems are not redrawn until a notify
     * call.
     */
    val items = arrayListOf<Item>()

    override fun onBindViewHolder(holder: SimpleBottomSheetItemViewHolder, position: Int) =
        holder.bindView(position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleBottomSheetItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                K_2.E6,
                parent,
                false
            )
        return SimpleBottomSheetItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: List<Item>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    inner class SimpleBottomSheetItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val bgView: View = itemView.findViewById(J_2.i1)
        private val titleTextView: TextView = itemView.findViewById(J_2.ev)
        private val descriptionTextView: TextView = itemView.findViewById(J_2.u6)

        /**
         * Inner class so it can read the adapter's items directly.
         */
        fun bindView(position: Int) {
            val item = items[position]
            // Destructive items get a different text colour resource from normal items.
            val textColor = if (item.isDestructive) F_2.e0 else F_2.l0
            titleTextView.text = item.title
            titleTextView.setTextColor(ContextCompat.getColor(itemView.context, textColor))

            descriptionTextView.apply {
                text = item.description
                // A null description is hidden with GONE, so the row takes no space for it.
                visibility = if (item.description != null) View.VISIBLE else View.GONE
            }

            // Set again on every bind, so a recycled row never keeps the action of the item it
            // showed before.
            bgView.setOnClickListener(
                item.onClickListener
            )
        }
    }
}
