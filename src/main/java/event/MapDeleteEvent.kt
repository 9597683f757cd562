package event

import jp.co.cymefen.domain.entity.Map

/**
 * Posted when downloaded maps have been deleted, with the maps that were.
 */
class MapDeleteEvent(val maps: List<Map>)
