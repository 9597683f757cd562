package jp.co.cymefen.weardatalayer.data

import java.io.Serializable

/** The route lines of one map. */
class RegularRoute(val mapId: Long, val mapLines: Array<MapLine>) : Serializable
