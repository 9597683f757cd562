/*
 * Holds a list of Mountain items and inherits from BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Mountain

class MountainsResponse(
        val mountains: List<Mountain>,
        ) : BaseObjectListResponse() {
}
