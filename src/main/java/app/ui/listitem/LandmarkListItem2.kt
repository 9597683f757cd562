/*
 * Wraps a Landmark, an optional icon URL and two no-argument callbacks as the single row kind,
 * tagged LandmarkItemType.Landmark.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.Landmark

sealed class LandmarkListItem2(val type: LandmarkItemType) {
    enum class LandmarkItemType {
        Landmark
    }

    data class LandmarkItem(
        val landmark: Landmark,
        val iconUrl: String?,
        val onLandmarkClick: () -> Unit,
        val onLandmarkRemoveClick: () -> Unit
    ) : LandmarkListItem2(LandmarkItemType.Landmark)
}
