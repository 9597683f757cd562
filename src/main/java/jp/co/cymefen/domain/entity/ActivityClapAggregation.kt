package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * How many claps one user gave an activity.
 */
data class ActivityClapAggregation(
    val activityId: Long = 0,
    val amount: Int = 0,
    val user: User?
) : Serializable
