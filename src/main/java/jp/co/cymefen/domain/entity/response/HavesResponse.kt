package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Have

/**
 * Wraps a list of Have entities in a BaseObjectListResponse subclass.
 */
class HavesResponse(

    val haves: List<Have>

) : BaseObjectListResponse()
