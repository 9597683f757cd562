package jp.co.cymefen.weardatalayer.data

import java.io.Serializable

/** A route line's points as the map line holds them, and whether it is drawn dashed. */
class MapLine(val points: Array<DoubleArray>, val isDashed: Boolean) : Serializable
