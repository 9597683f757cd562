/*
 * Carries a list of map lines as a single response body.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.MapLine

class MapLinesResponse(
    val mapLines: List<MapLine>
)
