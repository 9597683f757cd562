/*
 * Wraps a single Map entity as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Map

class MapResponse(
    val map: Map
)
