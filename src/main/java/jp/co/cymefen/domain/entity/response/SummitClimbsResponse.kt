/*
 * Wraps the list of summit climbs in the shared list-response base type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SummitClimb

class SummitClimbsResponse(
    val summits: List<SummitClimb>
) : BaseObjectListResponse()
