/*
 * Draws one landmark row in a badge landmark bottom sheet: its name, an icon for its status, and a
 * tap that returns the landmark status to the caller.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeLandmarkBottomSheetLandmarkBinding
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatusType
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.LandmarkListItem

class BadgeLandmarkBottomSheetLandmarkViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemBadgeLandmarkBottomSheetLandmarkBinding>(
    parent = parent,
    layoutId = R.layout.list_item_badge_landmark_bottom_sheet_landmark,
    bind = ListItemBadgeLandmarkBottomSheetLandmarkBinding::bind
) {

    fun render(item: LandmarkListItem.LandmarkItem, onClick: (BadgeLandmarkStatus) -> Unit) {
        binding.captionText.text = item.badgeLandmarkStatus.name
        // At most one icon shows. CLIMBED shows the achieved icon, INELIGIBLE shows the pending
        // one, and any other status shows neither. GONE removes the hidden icons from the layout.
        binding.achievedImageView.visibility =
            if (item.badgeLandmarkStatus.status == BadgeLandmarkStatusType.CLIMBED) View.VISIBLE else View.GONE
        binding.pendingImageView.visibility =
            if (item.badgeLandmarkStatus.status == BadgeLandmarkStatusType.INELIGIBLE) View.VISIBLE else View.GONE
        binding.innerLayout.setOnClickListener { onClick(item.badgeLandmarkStatus) }
    }
}
