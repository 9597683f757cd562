package jp.co.cymefen.weardatalayer.data

import java.io.Serializable

/** The landmarks of one map that the watch shows. */
class LandmarkInfo(val mapId: Long, val landmarks: Array<Landmark>) : Serializable
