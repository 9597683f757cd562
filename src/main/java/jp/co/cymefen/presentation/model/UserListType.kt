/*
 * The kinds of user list screen, each with an empty-state text resource and a title resource.
 */
package jp.co.cymefen.presentation.model

import N5.N_2

import androidx.annotation.StringRes

/**
 * Entries given no argument use the default N_2.Mh.
 */
enum class UserListType(@StringRes val emptyDescriptionResId: Int = N_2.Mh) {
    FOLLOW(emptyDescriptionResId = N_2.h6),
    FOLLOWER(emptyDescriptionResId = N_2.j6),
    LIKE_ACTIVITY,
    LIKE_JOURNAL,
    LIKE_IMAGE,
    BLOCK(emptyDescriptionResId = N_2.a6),
    SINGLE_SELECTABLE_SEARCH,
    MULTI_SELECTABLE_SEARCH,
    CROSSING_SEARCH,
    ACTIVITY_MEMBER,
    ACTIVITY_NEAR_BY_USER,
    LIKE_MEMO,
    LIKE_MEMO_TWEET;

    @StringRes
    fun getTitleResId(hasSearchCondition: Boolean): Int {
        return when (this) {
            FOLLOW -> N_2.p7
            FOLLOWER -> N_2.r7
            LIKE_ACTIVITY, LIKE_JOURNAL, LIKE_IMAGE, LIKE_MEMO_TWEET -> N_2.H9
            // The search types choose their title by hasSearchCondition, and without a condition
            // they share N_2.Nn with CROSSING_SEARCH.
            SINGLE_SELECTABLE_SEARCH -> if (hasSearchCondition) {
                N_2.nk
            } else {
                N_2.Nn
            }
            MULTI_SELECTABLE_SEARCH -> if (hasSearchCondition) {
                N_2.vk
            } else {
                N_2.Nn
            }
            CROSSING_SEARCH -> N_2.Nn
            BLOCK -> N_2.Qn
            ACTIVITY_MEMBER -> N_2.tb
            ACTIVITY_NEAR_BY_USER -> N_2.md
            LIKE_MEMO -> N_2.Qb
        }
    }
}
