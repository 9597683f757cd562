/*
 * Lists the contexts an activity list can appear in, each with an optional from string; TAG,
 * OFFICIAL_ACCOUNT and MOUNTAIN have none. The members below sort these contexts for ad display,
 * ownership, bookmarks and filtering.
 */
package jp.co.cymefen.view.model

enum class ActivityListType(val from: String? = null) {
    MINE("user_detail:all"),
    OTHER("user_detail:all"),
    MAP("map_detail:all"),
    TAG,
    OFFICIAL_ACCOUNT,
    SEARCH("cross_search"),
    USER_SUMMIT("mountain_detail:all"),
    BOOKMARK("bookmark"),
    MODEL_COURSE("model_course_detail:all"),
    LANDMARK("landmark_detail:all"),
    SEARCH_TAB("search_tab"),
    MOUNTAIN,
    RECOMMENDED("home_recommended_activity:all"),
    LANDMARK_SEARCH_FROM_LANDMARK_SEARCH("landmark_search"),
    LANDMARK_SEARCH_FROM_PLAN("plan_detail:all"),
    LANDMARK_SEARCH_ONLY_MINE("badge_landmark");

    /**
     * Returns true only for the user's own list, bookmarks and own-badge landmark search.
     */
    fun disableAd(): Boolean {
        return this == MINE || this == BOOKMARK || this == LANDMARK_SEARCH_ONLY_MINE
    }

    val isMyActivityList: Boolean
        get() = this == MINE

    val isBookmark: Boolean
        get() = this == BOOKMARK

    /**
     * True only for these four contexts.
     */
    val isFilterActivityList: Boolean
        get() = when (this) {
            MINE,
            SEARCH,
            LANDMARK_SEARCH_FROM_LANDMARK_SEARCH,
            LANDMARK_SEARCH_FROM_PLAN -> true
            else -> false
        }
}
