/*
 * Serializable wrapper that holds only the id of a completed landmark.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class CompletedLandmark(
    val id: Long
) : Serializable
