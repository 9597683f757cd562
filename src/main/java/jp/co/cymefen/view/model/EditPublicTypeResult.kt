/*
 * Bundles a public type, an optional allowed-users list and a comment flag, and is Serializable.
 */
package jp.co.cymefen.view.model

import java.io.Serializable
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.PublicType

data class EditPublicTypeResult(
    val publicType: PublicType,
    val allowUsersList: AllowUsersList?,
    val allowComment: Boolean
) : Serializable
