/*
 * Holds a replaceable list of maps and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Map

class MapsResponse(
    var maps: List<Map>
) : BaseObjectListResponse()
