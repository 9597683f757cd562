/*
 * Shows a horizontal list of rows that are either blank spacers or activity cards. The row type's
 * enum ordinal serves as the view type, and creation maps it back to a holder. Binding an activity
 * card logs an impression through the optional callback. A tap on the card runs the optional click
 * logger first, then the required click handler.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.setTestContentDescription
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.view.viewholder.ActivityCarouselItemViewHolder
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import app.ui.listitem.ActivityRowItem

class ActivityCarouselAdapter(
    private val logImp: ((Activity) -> Unit)? = null,
    private val logClick: ((Activity) -> Unit)? = null,
    private val onClick: (Activity) -> Unit
) : ListAdapter<ActivityRowItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ActivityRowItem>() {
        /**
         * Identity and content both use full equality, so a row whose data changed counts as a
         * different row and is removed and re-inserted instead of rebound in place.
         */
        override fun areItemsTheSame(oldItem: ActivityRowItem, newItem: ActivityRowItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ActivityRowItem, newItem: ActivityRowItem): Boolean {
            return oldItem == newItem
        }
    }
) {
    // The ordinal returned here is turned back into an enum value by indexing entries in
    // onCreateViewHolder, so both sides follow the enum's declaration order.
    override fun getItemViewType(position: Int): Int {
        return currentList[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ActivityRowItem.ActivityRowType.entries[viewType]) {
            ActivityRowItem.ActivityRowType.Space -> HorizontalSpaceViewHolder(parent)
            ActivityRowItem.ActivityRowType.Activity -> ActivityCarouselItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is ActivityRowItem.SpaceItem -> (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            is ActivityRowItem.ActivityContentItem -> {
                // This runs on every bind, so scrolling a card off screen and back logs another
                // impression.
                logImp?.invoke(item.activity)
                (holder as ActivityCarouselItemViewHolder).render(item) {
                    // The click logger runs before the click handler, and only when one was
                    // supplied.
                    logClick?.invoke(item.activity)
                    onClick(it)
                }
                holder.itemView.setTestContentDescription(item.contentDescription)
            }
        }
    }
}
