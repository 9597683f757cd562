/*
 * Binds the landmark search button item from the activity detail list to its data-binding layout.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ItemLandmarkSearchButtonBinding
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.ActivityDetailItem

class LandmarkSearchButtonViewHolder(parent: ViewGroup) : BindingHolder<ItemLandmarkSearchButtonBinding>(parent, R.layout.item_landmark_search_button) {
    /**
     * The pending bindings are run at once so the reused row reflects this item before it is
     * drawn.
     */
    fun render(item: ActivityDetailItem.LandmarkSearchButton) {
        binding.item = item
        binding.executePendingBindings()
    }
}
