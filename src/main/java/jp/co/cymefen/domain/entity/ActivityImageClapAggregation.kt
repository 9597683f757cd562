/*
 * Pairs an image id with a clap amount and an optional user.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class ActivityImageClapAggregation(
    val imageId: Long = 0,
    val amount: Int = 0,
    val user: User?
) : Serializable
