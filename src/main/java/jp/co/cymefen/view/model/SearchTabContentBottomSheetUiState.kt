/*
 * Derives bottom-sheet texts and visibility flags from one list item and a loading flag. Summit
 * items add labels and summit text, and while loading they hide the button row and show
 * placeholders. Text methods need a Context to resolve resources.
 */
package jp.co.cymefen.view.model

import app.format.getDistanceFromLocationText
import app.format.getPrefectureSubtitle
import android.content.Context
import android.location.Location
import android.view.View
import app.res.ResourceIds
import app.ui.listitem.ListItem3
import jp.co.cymefen.domain.entity.SummitLabel

data class SearchTabContentBottomSheetUiState(
    val isLoading: Boolean,
    val item: ListItem3
) {

    val nameText = item.name

    val summitSectionVisibility = item.viewType

    /**
     * This is computed once at construction from a getter that reads only constructor values, so
     * the progress bar shows exactly when the button row is hidden.
     */
    val isButtonProgressBarVisible = !isButtonHorizontalScrollViewVisible

    val isButtonHorizontalScrollViewVisible: Boolean
        get() = when (item) {
            is ListItem3.SummitItem -> !isLoading
            else -> true
        }

    val isMapButtonVisible = item.isMapAvailable

    val isDetailMountainButtonVisible = item.isMountainAvailable

    /**
     * Shown only when a map exists and the mountain button is hidden, so the two detail buttons
     * never appear together.
     */
    val isDetailMapButtonVisible = !item.isMountainAvailable && item.isMapAvailable

    val isBookmarkButtonVisible = item.isSummitAvailable

    val isWatershedMapButtonVisible = item.isRestrictPublish

    val isClimbedSectionVisible = item.isClimbedVisible

    /**
     * While loading, the icon resource's string is shown without a count; otherwise the title
     * resource is formatted with activityCount.
     */
    fun getCountText(context: Context): String =
        if (isLoading) context.getString(item.iconResId)
        else context.getString(item.titleResId, item.activityCount)

    fun getSummitDescriptionText(context: Context): String? {
        if (item !is ListItem3.SummitItem) {
            return null
        }

        // While loading, a prefix plus a dashed metre placeholder stands in for the prefecture
        // subtitle.
        return if (isLoading) "${context.getString(ResourceIds.summitDescriptionLoadingPrefix)} -m"
        else item.summit.getPrefectureSubtitle(context)
    }

    fun getSummitDistanceText(context: Context, location: Location?): String? {
        if (item !is ListItem3.SummitItem) {
            return null
        }

        return item.summit.getDistanceFromLocationText(context, location)
    }

    fun getSummitLabels(): List<SummitLabel> =
        if (item is ListItem3.SummitItem) item.summit.summitLabels
        else emptyList()

    /**
     * Labels win over loading: a summit with labels is VISIBLE even while loading. Without labels,
     * loading keeps the space as INVISIBLE, and otherwise it is GONE.
     */
    fun getSummitTextVisibility(): Int = when {
        item !is ListItem3.SummitItem -> View.GONE
        item.summit.summitLabels.isNotEmpty() -> View.VISIBLE
        isLoading -> View.INVISIBLE
        else -> View.GONE
    }
}
