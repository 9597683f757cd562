/*
 * Shows a list of insurance product names as radio rows, mixed with blank spacer rows, from
 * InsuranceItem lists submitted through ListAdapter. The type ordinal of each item selects the
 * holder class. A tap only passes the product id to the constructor's onClick; the checked state
 * comes from each item's isSelected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.viewholder.RadioViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import app.ui.listitem.InsuranceItem
import app.ui.listitem.InsuranceItem.InsuranceItemType
import app.ui.listitem.InsuranceItem.InsuranceNameItem
import app.ui.listitem.InsuranceItem.InsuranceSpaceItem

class InsuranceNameSelectAdapter(
    private val onClick: (insuranceProductId: Long) -> Unit
) : ListAdapter<InsuranceItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<InsuranceItem>() {
        /**
         * Name rows match by product id and spacer rows by full equality. Rows of different kinds
         * never match, so changing a row's kind replaces it instead of updating it.
         */
        override fun areItemsTheSame(oldItem: InsuranceItem, newItem: InsuranceItem): Boolean {
            return if (oldItem is InsuranceNameItem && newItem is InsuranceNameItem) {
                oldItem.popularInsuranceProduct.id == newItem.popularInsuranceProduct.id
            } else if (oldItem is InsuranceSpaceItem && newItem is InsuranceSpaceItem) {
                oldItem == newItem
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItem: InsuranceItem, newItem: InsuranceItem): Boolean {
            return oldItem == newItem
        }
    }
) {

    // onCreateViewHolder maps this ordinal back through InsuranceItemType.entries.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (InsuranceItemType.entries[viewType]) {
            InsuranceItemType.InsuranceName -> RadioViewHolder(parent)
            InsuranceItemType.Space -> SpaceViewHolder(parent)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The radio's checked state is taken only from item.isSelected, so a tap changes nothing
        // visible until a list with updated selection is submitted.
        when (val item = getItem(position)) {
            is InsuranceNameItem -> {
                (holder as RadioViewHolder).bind(
                    text = item.popularInsuranceProduct.name,
                    checked = item.isSelected,
                    onClick = {
                        onClick(item.popularInsuranceProduct.id)
                    }
                )
            }

            is InsuranceSpaceItem -> {
                (holder as SpaceViewHolder).render(
                    height = item.height
                )
            }
        }
    }
}
