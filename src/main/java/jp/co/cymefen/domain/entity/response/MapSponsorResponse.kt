/*
 * Wraps the map sponsor as a User, which may be null.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.User

data class MapSponsorResponse(
    val mapSponsor: User?
)
