/*
 * Builds a Size from pixel integers; isOriginal compares with ORIGINAL.
 */
package view.size

import androidx.annotation.Px

fun Size(@Px width: Int, @Px height: Int) = Size(Dimension(width), Dimension(height))

val Size.isOriginal get() = this == Size.ORIGINAL
