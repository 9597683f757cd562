/*
 * Shows landmark items in a RecyclerView and lets ListAdapter diff each new list against the old
 * one. getItemViewType reports each item's ViewType ordinal, onCreateViewHolder turns that number
 * back into the enum entry to build a holder, and onBindViewHolder casts the holder by the item's
 * subtype and binds it. Callback decides row identity and when a row must be rebound.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.model.item.LandmarkSearchBottomSheetItem
import jp.co.cymefen.presentation.viewholder.LandmarkSearchBottomSheetLandmarkViewHolder

class LandmarkSearchBottomSheetAdapter : ListAdapter<LandmarkSearchBottomSheetItem, RecyclerView.ViewHolder>(Callback()) {

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type number, so it must stay the index that onCreateViewHolder
        // reads back from entries.
        return getItem(position).viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is LandmarkSearchBottomSheetItem.LandmarkItem -> {
                // The cast holds because this position's type was Landmark, for which
                // onCreateViewHolder built this holder class.
                val landmarkHolder = holder as LandmarkSearchBottomSheetLandmarkViewHolder
                landmarkHolder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses the ordinal from getItemViewType; a number outside the enum's range throws.
        return when (LandmarkSearchBottomSheetItem.ViewType.entries[viewType]) {
            LandmarkSearchBottomSheetItem.ViewType.Landmark -> LandmarkSearchBottomSheetLandmarkViewHolder(parent)
        }
    }

    private class Callback : DiffUtil.ItemCallback<LandmarkSearchBottomSheetItem>() {

        override fun areItemsTheSame(oldItem: LandmarkSearchBottomSheetItem, newItem: LandmarkSearchBottomSheetItem): Boolean {
            return if (oldItem is LandmarkSearchBottomSheetItem.LandmarkItem && newItem is LandmarkSearchBottomSheetItem.LandmarkItem) {
                // Same id means the same row, so DiffUtil keeps or moves it instead of removing
                // and inserting.
                oldItem.landmark.id == newItem.landmark.id
            } else {
                // Other pairs, including mixed subtypes, fall back to equals.
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: LandmarkSearchBottomSheetItem, newItem: LandmarkSearchBottomSheetItem): Boolean {
            return if (oldItem is LandmarkSearchBottomSheetItem.LandmarkItem && newItem is LandmarkSearchBottomSheetItem.LandmarkItem) {
                // Contents compare the whole landmark, so a landmark whose other fields change
                // but keeps its id is rebound.
                oldItem.landmark == newItem.landmark
            } else {
                oldItem == newItem
            }
        }
    }
}
