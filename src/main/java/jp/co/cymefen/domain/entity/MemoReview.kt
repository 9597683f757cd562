/*
 * Serializable holder for a memo review with one nullable liked flag.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class MemoReview(
    val liked: Boolean?
) : Serializable
