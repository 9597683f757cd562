/*
 * Lists location sharing group members using the shared LocationSharingGroupMember entity.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.LocationSharingGroupMember

data class LocationSharingGroupMembersResponse(
    val locationSharingGroupMembers: List<LocationSharingGroupMember>,
)
