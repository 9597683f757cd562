/*
 * Holds an optional code and plan id, each null when the caller omits it.
 */
package jp.co.cymefen.domain.entity.request

data class LocationSharingGroupMemberPost(
    val code: String? = null,
    val planId: Long? = null,
)
