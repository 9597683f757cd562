package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * Tags offered together under one heading.
 */
data class TagGroup(
    val name: String = "",
    val tags: List<Tag> = emptyList(),
) : Serializable
