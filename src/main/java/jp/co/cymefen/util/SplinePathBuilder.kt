/*
 * Turns sample points into one Path of cubic Bézier segments whose tangents follow a monotone
 * scheme, so the curve does not overshoot between points that rise or fall together.
 */
package jp.co.cymefen.util

import android.graphics.Path

/**
 * Builds a smooth monotone cubic spline [Path] from x/y coordinate arrays.
 */
object SplinePathBuilder {

    fun build(xs: FloatArray, ys: FloatArray): Path {
        // Mismatched or empty arrays throw IllegalStateException from check.
        check(xs.size == ys.size) { "xs.size and ys.size must be same." }
        check(xs.isNotEmpty()) { "xs.size is empty." }

        val isTwoPoint = xs.size == 2
        // For two points, append a third point so tangents can be computed; only the first segment is drawn
        val adjustedXs = if (isTwoPoint) floatArrayOf(xs[0], xs[1], xs[1] * 2f) else xs
        val adjustedYs = if (isTwoPoint) floatArrayOf(ys[0], ys[1], ys[1] * 2f) else ys

        return Path().apply {
            moveTo(adjustedXs[0], adjustedYs[0])
            // A single point yields a path that holds only the moveTo.
            if (adjustedXs.size == 1) return@apply

            // slopes between consecutive points
            val secants = FloatArray(adjustedXs.size)
            // x differences between consecutive points
            val dxs = FloatArray(adjustedXs.size)

            // This is the index of the last segment; only the first n-1 slots of secants and dxs
            // are filled.
            val secantsSize = secants.size - 2
            for (i in 0..secantsSize) {
                secants[i] = adjustedYs[i + 1] - adjustedYs[i]
                dxs[i] = adjustedXs[i + 1] - adjustedXs[i]
                secants[i] /= dxs[i]
            }

            val tangents = FloatArray(adjustedXs.size)
            tangents[0] = secants[0]
            tangents[tangents.size - 1] = secants[secants.size - 2]
            for (i in 1..secantsSize) {
                // A flat neighbour or a sign change marks a local extremum, so the tangent is set
                // to zero to keep the curve from overshooting.
                if (secants[i] == 0f || secants[i - 1] == 0f) {
                    tangents[i] = 0f
                } else if (secants[i - 1] > 0f == (secants[i] > 0f)) {
                    // same sign
                    val collinearityScalar1 =
                        (2f * dxs[i] + dxs[i - 1]) / secants[i - 1]
                    val collinearityScalar2 =
                        (2f * dxs[i - 1] + dxs[i]) / secants[i]
                    // This is a weighted harmonic mean of the two secants. For example, points
                    // (0,0), (1,1), (2,3) give secants 1 and 2, scalars 3 and 1.5, and a tangent
                    // of 6/4.5 ≈ 1.33.
                    tangents[i] = 3 * (dxs[i - 1] + dxs[i]) / (collinearityScalar1 + collinearityScalar2)
                    // The negated comparison is also true for NaN, so both infinite and NaN
                    // tangents become 0.
                    if (!(Math.abs(tangents[i]) <= Float.MAX_VALUE)) {
                        tangents[i] = 0f
                    }
                } else {
                    tangents[i] = 0f
                }
            }

            for (i in 0..secantsSize) {
                // Control points sit a third of the way along each segment, on each endpoint's
                // tangent, which turns the Hermite form into a cubic Bézier.
                val cp1x = adjustedXs[i] + dxs[i] / 3f
                val cp1y = adjustedYs[i] + tangents[i] * dxs[i] / 3f

                val cp2x = adjustedXs[i + 1] - dxs[i] / 3f
                val cp2y = adjustedYs[i + 1] - tangents[i + 1] * dxs[i] / 3f

                cubicTo(cp1x, cp1y, cp2x, cp2y, adjustedXs[i + 1], adjustedYs[i + 1])

                if (isTwoPoint) break
            }
        }
    }
}
