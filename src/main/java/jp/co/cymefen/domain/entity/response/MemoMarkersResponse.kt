/*
 * Carries a list of memo markers and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.MemoMarker

class MemoMarkersResponse(
    val memoMarkers: List<MemoMarker>
) : BaseObjectListResponse()
