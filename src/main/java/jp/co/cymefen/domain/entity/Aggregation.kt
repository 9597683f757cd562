/*
 * Holds a geographic aggregation: a document count, a centroid stored as longitude then latitude,
 * and a bounding box stored as the west/north corner followed by the east/south corner.
 */
package jp.co.cymefen.domain.entity

class Aggregation(
    private val docCount: Int = 0,
    private val centroid: DoubleArray,
    private val bound: Array<DoubleArray>
) {
    val count: Int
        get() = docCount

    val longitude: Double
        get() = centroid[0]

    val latitude: Double
        get() = centroid[1]

    val west: Double
        get() = bound[0][0]

    val north: Double
        get() = bound[0][1]

    val east: Double
        get() = bound[1][0]

    val south: Double
        get() = bound[1][1]
}
