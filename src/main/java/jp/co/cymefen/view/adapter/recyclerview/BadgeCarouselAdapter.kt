/*
 * Shows BadgeRow entries in which badge cells display a badge and space cells add gaps of widthDp.
 * The type ordinal chooses the holder, and a tap on a badge cell is passed to the onClick function
 * given at construction.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.BadgeRow
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.viewholder.BadgeCarouselItemViewHolder
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder

class BadgeCarouselAdapter(
    private val onClick: (Badge) -> Unit,
) : ListAdapter<BadgeRow, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<BadgeRow>() {
        /**
         * Equality serves as both the identity and the content check, so any changed row is
         * swapped rather than rebound.
         */
        override fun areItemsTheSame(oldItem: BadgeRow, newItem: BadgeRow): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: BadgeRow, newItem: BadgeRow): Boolean = oldItem == newItem
    }
) {
    override fun getItemViewType(position: Int): Int {
        return currentList[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the ordinal set in getItemViewType, so it maps straight back into
        // BadgeRowType.entries.
        return when (BadgeRow.BadgeRowType.entries[viewType]) {
            BadgeRow.BadgeRowType.Space -> HorizontalSpaceViewHolder(parent)
            BadgeRow.BadgeRowType.Badge -> BadgeCarouselItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each row's subclass and type must agree; otherwise the plain casts throw
        // ClassCastException.
        when (val row = currentList[position]) {
            is BadgeRow.BadgeCell  -> (holder as BadgeCarouselItemViewHolder).render(row) { badge -> onClick(badge) }
            is BadgeRow.SpaceCell  -> (holder as HorizontalSpaceViewHolder).render(row.widthDp)
        }
    }
}
