/*
 * Wraps map save limit info; the field is nullable, so callers must handle null.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.MapSaveLimitInfo

data class MapSaveLimitInfoResponse(
    val mapSaveLimitInfo: MapSaveLimitInfo?
)
