package jp.co.cymefen.weardatalayer.data

import java.io.Serializable

/** A recorded track point: its id, [latitude, longitude] and time in milliseconds. */
class MyRoutePoint(val id: Long, val latLng: DoubleArray, val time: Long) : Serializable
