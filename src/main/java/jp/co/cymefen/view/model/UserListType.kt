/*
 * Lists user-list kinds, each carrying an empty-state description resource and resolving its own
 * title resource.
 */
package jp.co.cymefen.view.model

import app.res.ResourceIds

enum class UserListType(
    val emptyDescriptionResId: Int = ResourceIds.userListEmptyDescription
) {
    FOLLOW(ResourceIds.followEmptyDescription),
    FOLLOWER(ResourceIds.followerEmptyDescription),
    LIKE_ACTIVITY,
    LIKE_JOURNAL,
    LIKE_IMAGE,
    BLOCK(ResourceIds.blockEmptyDescription),
    SINGLE_SELECTABLE_SEARCH,
    MULTI_SELECTABLE_SEARCH,
    CROSSING_SEARCH,
    ACTIVITY_MEMBER,
    ACTIVITY_NEAR_BY_USER,
    LIKE_MEMO,
    LIKE_MEMO_TWEET,
    BADGE_ACQUIRED_USER,
    BADGE_CHALLENGER;

    /**
     * The when covers every constant without an else, so a new constant needs a branch here.
     * isActivityOwner matters only for the two selectable searches; without it they share the
     * plain search title.
     */
    fun getTitleResId(isActivityOwner: Boolean): Int = when (this) {
        FOLLOW -> ResourceIds.followTitle
        FOLLOWER -> ResourceIds.followerTitle
        LIKE_ACTIVITY, LIKE_JOURNAL, LIKE_IMAGE, LIKE_MEMO_TWEET -> ResourceIds.likeTitle
        BLOCK -> ResourceIds.blockTitle
        SINGLE_SELECTABLE_SEARCH -> if (isActivityOwner) ResourceIds.singleSelectSearchTitle else ResourceIds.userSearchTitle
        MULTI_SELECTABLE_SEARCH -> if (isActivityOwner) ResourceIds.multiSelectSearchTitle else ResourceIds.userSearchTitle
        CROSSING_SEARCH -> ResourceIds.userSearchTitle
        ACTIVITY_MEMBER -> ResourceIds.activityMemberTitle
        ACTIVITY_NEAR_BY_USER -> ResourceIds.nearByUserTitle
        // LIKE_MEMO gets its own title, while the other like lists share likeTitle.
        LIKE_MEMO -> ResourceIds.likeMemoTitle
        BADGE_ACQUIRED_USER -> ResourceIds.badgeAcquiredUserTitle
        BADGE_CHALLENGER -> ResourceIds.badgeChallengerTitle
    }
}
