/*
 * Projects a point onto a line segment and returns the distance to the nearest point of the
 * segment, together with that point's position along the segment as a fraction from 0 to 1.
 */
package jp.co.cymefen.util

import android.graphics.PointF
import kotlin.math.sqrt

/**
 * 直線と点の距離と、直線上の最短距離の点を求める
 */
object LineSegmentDistance {
    /**
     * 点と線分の最短距離とその割合を求める
     *
     * @param from 直線の開始点
     * @param to 直線の終了点
     * @param point 点
     * @return 点と線分の最短距離と、線分へ垂線を降ろした際の線分の長さに対する比率
     */
    fun distanceToSegment(from: PointF, to: PointF, point: PointF): Pair<Float, Float> {
        // 始点から点への矢印
        val v1 = PointF(point.x - from.x, point.y - from.y)
        // 始点から終点への矢印
        val v2 = PointF(to.x - from.x, to.y - from.y)
        // 終点から始点への矢印
        val v3 = PointF(from.x - to.x, from.y - to.y)
        // 終点から点へ矢印
        val v4 = PointF(point.x - to.x, point.y - to.y)

        // 始点から終点の長さ
        val lineLen = sqrt((v2.x * v2.x) + (v2.y * v2.y))

        // 始点より左にある場合
        return when {
            ((v1.x * v2.x) + (v1.y * v2.y) < 0) || lineLen < 0.000001 -> Pair((sqrt((v1.x * v1.x) + (v1.y * v1.y))), 0.0f)
            // 終点より右にある場合
            ((v4.x * v3.x) + (v4.y * v3.y) < 0) -> {
                // Past the end point the end itself is nearest, so the ratio is fixed at 1; on
                // (0,0)-(4,0), point (5,0) gives distance 1.
                Pair(sqrt((v4.x * v4.x) + (v4.y * v4.y)), 1.0f)
            }
            else -> {
                // Dividing the dot product by the squared length gives the projection fraction; on
                // (0,0)-(4,0), point (1,3) gives 4/16 = 0.25, nearest point (1,0), distance 3.
                val ratio = ((v1.x * v2.x) + (v1.y * v2.y)) / lineLen / sqrt((v2.x * v2.x) + (v2.y * v2.y))
                val lineNearest = PointF(from.x + (v2.x * ratio), from.y + (v2.y * ratio))
                val shortestVector = PointF(lineNearest.x - point.x, lineNearest.y - point.y)
                Pair(sqrt((shortestVector.x * shortestVector.x) + (shortestVector.y * shortestVector.y)), ratio)
            }
        }
    }
}
