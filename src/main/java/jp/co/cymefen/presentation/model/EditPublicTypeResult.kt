/*
 * Serializable result pairing a public type with an optional allow-users list and a
 * comment-permission flag.
 */
package jp.co.cymefen.presentation.model

import java.io.Serializable

import jp.co.cymefen.domain.entity.AllowUsersList

data class EditPublicTypeResult(
    val publicType: PublicType,
    val allowUsersList: AllowUsersList?,
    val allowComment: Boolean,
) : Serializable
