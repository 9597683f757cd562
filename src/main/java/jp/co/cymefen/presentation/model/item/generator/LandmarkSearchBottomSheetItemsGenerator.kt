/*
 * Builds and edits the bottom sheet's landmark rows as new lists: addAll turns Landmark entities
 * into LandmarkItem rows placed ahead of the existing ones, and remove drops rows by landmark id.
 * Row taps are forwarded to the caller's Callback.
 */
package jp.co.cymefen.presentation.model.item.generator

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.presentation.model.item.LandmarkSearchBottomSheetItem

object LandmarkSearchBottomSheetItemsGenerator {

    fun addAll(
        items: List<LandmarkSearchBottomSheetItem>,
        landmarks: List<Landmark>,
        localDbRepository: LocalDbRepository,
        callback: Callback,
    ): List<LandmarkSearchBottomSheetItem> {
        // Each row's type label comes from a local DB lookup by landmarkTypeId; when no type is
        // found the label is null.
        val addItems = landmarks.map {
            LandmarkSearchBottomSheetItem.LandmarkItem(
                landmark = it,
                landmarkType = localDbRepository.getDbLandmarkType(it.landmarkTypeId)?.name,
                { callback.onLandmarkClick(it) },
                { callback.onRemoveLandmarkClick(it) },
            )
        }
        // New rows go first: adding [C] to [A, B] gives [C, A, B].
        return (addItems + items)
    }

    fun remove(
        items: List<LandmarkSearchBottomSheetItem>,
        id: Long,
    ): List<LandmarkSearchBottomSheetItem> {
        return items.mapNotNull {
            when (it) {
                is LandmarkSearchBottomSheetItem.LandmarkItem -> {
                    // A row whose landmark id equals id becomes null and is dropped by mapNotNull;
                    // other rows pass through unchanged.
                    it.takeUnless { item -> item.landmark.id == id }
                }
            }
        }.takeIf { it.isNotEmpty() } ?: emptyList()
    }

    interface Callback {
        fun onLandmarkClick(landmark: Landmark)
        fun onRemoveLandmarkClick(landmark: Landmark)
    }
}
