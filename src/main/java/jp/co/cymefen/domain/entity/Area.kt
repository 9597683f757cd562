/*
 * Serializable region entry holding a text resource id and its prefecture ids.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Area(val regionId: Int, val textResId: Int, val prefectureIds: List<Int>): Serializable
