/*
 * Data class pairing a reason string with its activities; traceId defaults to null when omitted.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Activity

data class ActivityRecommendation(
    val reason: String,
    val activities: List<Activity>,
    val traceId: String? = null
)
