/*
 * Carries a list of map downloads and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.MapDownload

class MapDownloadsResponse(
    val mapDownloads: List<MapDownload>
) : BaseObjectListResponse()
