/*
 * Wraps a list of landmark badge statuses so the whole list can be serialized.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

data class BadgeLandmarkStatuses(
    val badgeLandmarkStatuses: List<BadgeLandmarkStatus>
) : Serializable
