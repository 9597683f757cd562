/*
 * Pair of width and height; ORIGINAL uses Dimension.Original for both.
 */
package view.size

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        @JvmField
        val ORIGINAL = Size(Dimension.Original, Dimension.Original)
    }

}
