/*
 * Models landmark list rows as a single divider object or a landmark wrapping its status.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus

sealed class LandmarkListItem(val type: LandmarkItemType) {
    enum class LandmarkItemType { Divider, Landmark }
    data object DividerItem : LandmarkListItem(type = LandmarkItemType.Divider)
    data class LandmarkItem(val badgeLandmarkStatus: BadgeLandmarkStatus) :
        LandmarkListItem(type = LandmarkItemType.Landmark)
    /**
     * Click handlers receive the status held by a LandmarkItem.
     */
    interface LandmarkClickListener {
        fun onLandmarkClick(status: BadgeLandmarkStatus)
    }
}
