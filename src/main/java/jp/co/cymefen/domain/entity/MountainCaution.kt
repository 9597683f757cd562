/*
 * Caution text for a mountain, with an optional source name and URL and a publishSince value.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class MountainCaution(
        val body: String,
        val sourceName: String?,
        val sourceUrl: String?,
        val publishSince: Long,
        val mountain: Mountain?
): Serializable
