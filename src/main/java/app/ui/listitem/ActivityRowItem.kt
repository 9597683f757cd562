/*
 * Models the rows of an activity list as a sealed hierarchy. Each subclass passes a fixed
 * ActivityRowType to the base, so code can branch on type to tell an Activity content row from a
 * spacer given in dp width.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.Activity

sealed class ActivityRowItem(val type: ActivityRowType) {
    enum class ActivityRowType {
        Space,
        Activity,
    }

    data class ActivityContentItem(
        val index: Int,
        val activity: Activity,
        val showUserInfo: Boolean,
        val showBottomDateText: Boolean,
        val contentDescription: String,
    ) : ActivityRowItem(ActivityRowType.Activity) {
        /**
         * The text labels contentDescription as itemContentDescriptionForUiTestingWithId.
         */
        override fun toString(): String =
            "Activity(index=$index, activity=$activity, showUserInfo=$showUserInfo, showBottomDateText=$showBottomDateText, itemContentDescriptionForUiTestingWithId=$contentDescription)"
    }

    data class SpaceItem(val widthDp: Int = 16) : ActivityRowItem(ActivityRowType.Space) {
        override fun toString(): String = "Space(widthDp=$widthDp)"
    }
}
