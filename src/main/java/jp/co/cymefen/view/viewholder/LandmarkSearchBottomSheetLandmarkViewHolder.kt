/*
 * Binds one landmark row in the landmark search bottom sheet: it wires the row's click to
 * item.onLandmarkClick, loads item.iconUrl into the icon, shows the landmark name and wires the
 * left image to item.onLandmarkRemoveClick.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemLandmarkSearchBottomSheetLandmarkBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.LandmarkListItem2
import res.R
import app.view.loadImage

class LandmarkSearchBottomSheetLandmarkViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLandmarkSearchBottomSheetLandmarkBinding>(
        parent, R.layout.list_item_landmark_search_bottom_sheet_landmark,
        ListItemLandmarkSearchBottomSheetLandmarkBinding::bind) {
    fun bind(item: LandmarkListItem2.LandmarkItem) {
        // Taps on the content layout and taps on the left image go to different callbacks on the
        // same item.
        binding.contentLayout.setOnClickListener { item.onLandmarkClick() }

        val icon = binding.landmarkIcon
        icon.loadImage(item.iconUrl, null, null)

        binding.labelText.text = item.landmark.name
        binding.leftImage
            .setOnClickListener { item.onLandmarkRemoveClick() }
    }
}
