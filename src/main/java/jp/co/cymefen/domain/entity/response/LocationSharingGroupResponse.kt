/*
 * Holds a single LocationSharingGroup as this response's only field.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.LocationSharingGroup

data class LocationSharingGroupResponse(
    val locationSharingGroup: LocationSharingGroup,
)
