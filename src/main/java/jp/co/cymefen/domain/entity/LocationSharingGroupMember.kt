/*
 * Pairs a group member's user with an optional inactivation time and an optional last location
 * fix.
 */
package jp.co.cymefen.domain.entity

data class LocationSharingGroupMember(val user: User,
                                      val inactivatedAt: Long?,
                                      val locationTrack: LocationTrack?) {

    data class LocationTrack(val longitude: Double,
                             val latitude: Double,
                             val timestamp: Long)
}
