package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A caution shown with an activity or a journal because of one of its tags.
 */
data class TagCaution(
    val body: String = "",
) : Serializable
