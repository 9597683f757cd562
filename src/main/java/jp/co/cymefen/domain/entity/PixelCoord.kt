package jp.co.cymefen.domain.entity

/**
 * A point in the global pixel grid of a Web Mercator zoom level.
 */
data class PixelCoord(val x: Int, val y: Int)
