/*
 * Serializable pair of Points, from and to.
 */
package jp.co.cymefen.domain.entity.request

import java.io.Serializable
import jp.co.cymefen.domain.entity.Point

class PointCut(
    val from: Point,
    val to: Point
) : Serializable
