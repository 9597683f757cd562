/*
 * Lists the screens where an activity list appears. Each has a from string, which is null for TAG,
 * OFFICIAL_ACCOUNT and MOUNTAIN. Derived flags pick per-screen behaviour such as filtering, ads
 * and bookmark handling.
 */
package jp.co.cymefen.presentation.model

enum class ActivityListType(val from: String? = null){
    MINE("user_detail:all"),
    /**
     * OTHER shares MINE's from value, so only the constant itself tells them apart.
     */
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
    LANDMARK_SEARCH_FROM_PLAN("plan_detail:all");

    /**
     * True for MINE, SEARCH and both landmark-search types.
     */
    val isFilterActivityList: Boolean
        get() = this == MINE || this == SEARCH || this == LANDMARK_SEARCH_FROM_LANDMARK_SEARCH
                || this == LANDMARK_SEARCH_FROM_PLAN

    val isMyActivityList: Boolean
        get() = this == MINE

    /**
     * Ads are turned off only for MINE and BOOKMARK.
     */
    fun disableAd(): Boolean = this == MINE || this == BOOKMARK

    val isBookmark: Boolean
        get() = this == BOOKMARK
}
