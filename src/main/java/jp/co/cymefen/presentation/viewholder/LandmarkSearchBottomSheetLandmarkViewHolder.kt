/*
 * Binds one landmark result of the search bottom sheet to its data-binding layout.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ItemLandmarkSearchBottomSheetLandmarkBinding
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.LandmarkSearchBottomSheetItem

class LandmarkSearchBottomSheetLandmarkViewHolder(parent: ViewGroup) : BindingHolder<ItemLandmarkSearchBottomSheetLandmarkBinding>(parent, R.layout.item_landmark_search_bottom_sheet_landmark) {
    /**
     * executePendingBindings applies the item immediately instead of on the next frame, so a
     * recycled row never shows stale data.
     */
    fun bind(item: LandmarkSearchBottomSheetItem.LandmarkItem) {
        binding.item = item
        binding.executePendingBindings()
    }
}
