/*
 * Lays out activities as rows with a space row before each one and one more at the end, so n
 * activities give 2n+1 items and an empty list gives a single space item.
 */
package app.badge.ui

import app.ui.listitem.ActivityRowItem
import jp.co.cymefen.domain.entity.Activity

object ActivityItemBuilder {
    fun buildItems(
        activities: List<Activity>,
        showUserInfo: Boolean,
        showBottomDateText: Boolean,
        itemContentDescriptionForUiTesting: String,
    ): List<ActivityRowItem> {
        val items = mutableListOf<ActivityRowItem>()
        activities.forEachIndexed { index, activity ->
            items.add(
                ActivityRowItem.SpaceItem(),
            )
            // The index is the activity's position in the input, so with the prefix "row" the
            // third activity gets the contentDescription "row2".
            items.add(
                ActivityRowItem.ActivityContentItem(
                    index = index,
                    activity = activity,
                    showUserInfo = showUserInfo,
                    showBottomDateText = showBottomDateText,
                    contentDescription = "${itemContentDescriptionForUiTesting}$index",
                ),
            )
        }
        items.add(
            ActivityRowItem.SpaceItem(),
        )
        return items
    }
}
