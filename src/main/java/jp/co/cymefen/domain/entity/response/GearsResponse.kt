package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Gear

/**
 * Wraps a list of Gear entities in a BaseObjectListResponse subclass.
 */
class GearsResponse (

    val gears: List<Gear>

) : BaseObjectListResponse()
