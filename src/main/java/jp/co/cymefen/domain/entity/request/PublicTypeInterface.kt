package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.PublicType

interface PublicTypeInterface {
    var allowUsersList: AllowUsersList

    val id: Long

    val preHashCode: Int

    var publicType: PublicType
}
