/*
 * Unwraps a group membership down to just its location sharing group id.
 */
package jp.co.cymefen.domain.entity.response

data class LocationSharingGroupMemberResponse(
    val locationSharingGroupMember: LocationSharingGroupMember,
) {
    data class LocationSharingGroupMember(
        val locationSharingGroupId: Long,
    )
}
