/*
 * Pairs an optional landmark with the times it was entered and left.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class CourseLandmark(
    val landmark: Landmark? = null,
    val enteredAt: Long = 0L,
    val leftAt: Long = 0L,
) : Serializable
