/*
 * Models landmark search bottom sheet rows; its only subclass holds a landmark, an optional icon
 * URL and separate tap and remove callbacks.
 */
package jp.co.cymefen.presentation.model.item

import jp.co.cymefen.domain.entity.Landmark

sealed class LandmarkSearchBottomSheetItem(
    val viewType: ViewType,
) {
    enum class ViewType {
        Landmark,
    }

    data class LandmarkItem(
        val landmark: Landmark,
        val iconUrl: String?,
        val onLandmarkClick: () -> Unit,
        val onLandmarkRemoveClick: () -> Unit
    ) : LandmarkSearchBottomSheetItem(ViewType.Landmark)
}
