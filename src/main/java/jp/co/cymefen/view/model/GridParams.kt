/*
 * A grid cell's content width and height and its left, right, top and bottom values, all settable
 * Ints.
 */
package jp.co.cymefen.view.model

abstract class GridParams {
    abstract var bottom: Int
    abstract var contentHeight: Int
    abstract var contentWidth: Int
    abstract var left: Int
    abstract var right: Int
    abstract var top: Int
}
