/*
 * Wraps landmarks into list rows and takes each row's icon URL from the local database entry for
 * that landmark's type. Edit and remove clicks are sent to a LandmarkCallback.
 */
package app.badge.ui

import app.ui.listitem.LandmarkListItem2
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Landmark

object LandmarkItems {
    fun makeItems(
        items: List<LandmarkListItem2>,
        landmarks: List<Landmark>,
        localDbRepository: LocalDbRepository,
        callback: LandmarkCallback
    ): List<LandmarkListItem2> {
        // The new landmark rows come first and the given existing items follow them. A type
        // missing from the local database leaves iconUrl null.
        return landmarks.map { landmark ->
            LandmarkListItem2.LandmarkItem(
                landmark = landmark,
                iconUrl = localDbRepository.getDbLandmarkType(landmark.landmarkTypeId)?.iconUrl,
                onLandmarkClick = { callback.onEditLandmark(landmark) },
                onLandmarkRemoveClick = { callback.onRemoveLandmark(landmark) }
            )
        } + items
    }

    fun excludeSelf(items: List<LandmarkListItem2>, userId: Long): List<LandmarkListItem2> {
        return items.map {
            when (it) {
                is LandmarkListItem2.LandmarkItem -> {
                    // Keeps a row unless its landmark id equals userId. Dropped rows become null
                    // and filterNotNull removes them.
                    if (it.landmark.id != userId) it else null
                }
            }
        }.filterNotNull().ifEmpty { emptyList() }
    }

    interface LandmarkCallback {
        fun onEditLandmark(landmark: Landmark)
        fun onRemoveLandmark(landmark: Landmark)
    }
}
