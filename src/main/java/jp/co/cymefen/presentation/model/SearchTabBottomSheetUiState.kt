/*
 * Derives the search tab bottom sheet's display values from one item and a loading flag. The vals
 * are fixed when the state is built, while getters and functions read item on each call.
 * Summit-only values come back null, empty or GONE for any other kind of item.
 */
package jp.co.cymefen.presentation.model

import N5.N_2

import android.content.Context
import android.location.Location
import android.view.View

import jp.co.cymefen.domain.entity.SummitLabel
import jp.co.cymefen.presentation.model.item.SearchBottomSheetItem

data class SearchTabBottomSheetUiState(
    val isLoading: Boolean,
    val item: SearchBottomSheetItem,
) {

    val nameText: String = item.nameText
    val summitSectionVisibility: Int = item.summitSectionVisibility
    /**
     * Calling a function from this initializer works because it reads only the constructor
     * properties item and isLoading.
     */
    val isButtonProgressBarVisible: Boolean = !isButtonHorizontalScrollViewVisible()
    val isMapButtonVisible: Boolean = item.hasMap
    /**
     * When there is a map, exactly one of the two detail buttons shows: the mountain one if the
     * item has a mountain, otherwise the map one.
     */
    val isDetailMountainButtonVisible: Boolean = item.hasMountain && item.hasMap
    val isDetailMapButtonVisible: Boolean = !item.hasMountain && item.hasMap
    val isBookmarkButtonVisible: Boolean = item.isBookmarkButtonVisible
    val isWatershedMapButtonVisible: Boolean = item.isWatershedMapButtonVisible
    val isClimbedSectionVisible: Boolean = item.isClimbedSectionVisible

    fun isButtonHorizontalScrollViewVisible(): Boolean {
        // NOTE: 山アイテムの読み込み中はボタン一覧を非表示
        return (item !is SearchBottomSheetItem.SummitItem) || !isLoading
    }

    fun getCountText(context: Context): String {
        return if (isLoading) {
            context.getString(item.loadingCountTextResId)
        } else {
            context.getString(item.countTextResId, item.count)
        }
    }

    fun getSummitDescriptionText(context: Context): String? {
        return (item as? SearchBottomSheetItem.SummitItem)?.let {
            // While loading, a resource string followed by " -m" takes the place of the
            // prefectures and altitude.
            if (isLoading) "${context.getString(N_2.fd)} -m"
            else it.summit.getPrefecturesSlashAltitudeText(context)
        }
    }

    fun getSummitDistanceText(context: Context, location: Location?): String? {
        return (item as? SearchBottomSheetItem.SummitItem)?.let {
            it.summit.getDistanceText(context, location)
        }
    }

    val summitLabels: List<SummitLabel>
        get() = (item as? SearchBottomSheetItem.SummitItem)?.let {
            it.summit.summitLabels
        } ?: emptyList()

    val summitTextVisibility: Int
        get() = (item as? SearchBottomSheetItem.SummitItem)?.let {
            // Labels take priority even while loading. With no labels, INVISIBLE keeps the space
            // during loading, and GONE applies after.
            when {
                it.summit.summitLabels.isNotEmpty() -> View.VISIBLE
                isLoading -> View.INVISIBLE
                else -> View.GONE
            }
        } ?: View.GONE
}
