/*
 * Nests one isInactive flag under a locationSharingGroupMember field.
 */
package jp.co.cymefen.domain.entity.request

data class LocationSharingGroupMemberPut(
    val locationSharingGroupMember: LocationSharingGroupMember
) {
    data class LocationSharingGroupMember(val isInactive: Boolean)
}
