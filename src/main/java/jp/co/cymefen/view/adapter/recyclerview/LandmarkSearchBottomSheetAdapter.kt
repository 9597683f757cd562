/*
 * Lists landmark search results in a bottom sheet, where every item type creates a landmark holder
 * that is bound with the whole item. Diffing keys landmarks by id and falls back to plain equality
 * for any other item. The view type is the type enum ordinal, which onCreateViewHolder maps back
 * to the enum.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.LandmarkListItem2
import app.ui.listitem.LandmarkListItem2.LandmarkItem
import jp.co.cymefen.view.viewholder.LandmarkSearchBottomSheetLandmarkViewHolder

class LandmarkSearchBottomSheetAdapter : ListAdapter<LandmarkListItem2, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<LandmarkListItem2>() {
        override fun areItemsTheSame(old: LandmarkListItem2, new: LandmarkListItem2): Boolean {
            // Two landmark items with the same id are one row even if other fields differ, so that
            // row is updated in place rather than removed and reinserted.
            return if (old is LandmarkItem && new is LandmarkItem) {
                old.landmark.id == new.landmark.id
            } else {
                old == new
            }
        }

        /**
         * Contents compare the whole landmark, so a landmark whose other fields change under the
         * same id is rebound.
         */
        override fun areContentsTheSame(old: LandmarkListItem2, new: LandmarkListItem2): Boolean {
            return if (old is LandmarkItem && new is LandmarkItem) {
                old.landmark == new.landmark
            } else {
                old == new
            }
        }
    }
) {
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (LandmarkListItem2.LandmarkItemType.entries[viewType]) {
        LandmarkListItem2.LandmarkItemType.Landmark -> LandmarkSearchBottomSheetLandmarkViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]

        // The holder cast assumes that a LandmarkItem always reports the Landmark type.
        when (item) {
            is LandmarkItem -> (holder as LandmarkSearchBottomSheetLandmarkViewHolder).bind(item)
        }
    }
}
