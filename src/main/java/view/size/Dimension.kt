package view.size

import androidx.annotation.Px

/**
 * One side of a [Size]: a number of pixels, or Original, the image's own size on that side.
 */
sealed interface Dimension {

    data class Pixels(@Px val px: Int) : Dimension

    object Original : Dimension
}

fun Dimension(@Px px: Int): Dimension = Dimension.Pixels(px)
