/*
 * Pairs an activity id with its finishAt time as a plain value.
 */
package jp.co.cymefen.domain.entity

data class MemoReviewSectionHideActivity(
    val activityId: Long,
    val finishAt: Long
)
