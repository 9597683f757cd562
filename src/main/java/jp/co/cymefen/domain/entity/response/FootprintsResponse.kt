package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Footprint

/**
 * Holds a list of Footprint entities without the BaseObjectListResponse base class.
 */
class FootprintsResponse (

    val footprints: List<Footprint>
)
